package clubs.zerotwo.com.miclubapp.wrappers.restaurants;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The restaurants module's configuration as the server sends it; the list reads none of its keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestaurantsConfiguration {
}

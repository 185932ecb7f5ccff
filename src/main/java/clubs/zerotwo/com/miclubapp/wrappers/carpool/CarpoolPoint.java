/*
 * A named place of a route, with latitude and longitude kept as the strings received, to be parsed
 * before any numeric use.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A place of a carpool route
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolPoint {
    public String name;
    public String latitude;
    public String longitude;

    public CarpoolPoint() {
    }
}

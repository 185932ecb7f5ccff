package clubs.zerotwo.com.miclubapp.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The value the server calculates for a guest about to be added to the shopping cart.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGuestValue {

    @JsonProperty("Valor")
    public String value;
}

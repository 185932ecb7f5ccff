package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A day pass (no night) at the hotel: how many people it takes and whether additional guests are
 * allowed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelOnlyDay {

    @JsonProperty("Capacidad")
    public String size;
    @JsonProperty("PermiteAdicional")
    public String allowAditional;
}

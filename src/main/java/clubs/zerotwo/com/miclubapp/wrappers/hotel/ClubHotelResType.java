package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of hotel reservation (a stay, a day pass ...) and its label.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelResType {

    @JsonProperty("Tipo")
    public String type;
    @JsonProperty("Label")
    public String label;

    public ClubHotelResType() {
    }

    public ClubHotelResType(String type, String label) {
        this.type = type;
        this.label = label;
    }
}

package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field the hotel asks for each guest: its name (also the key it is sent under) and the value
 * entered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelField {

    @JsonProperty("Campo")
    public String field;

    public String valueSelected;

    public void cleanData() {
        valueSelected = null;
    }
}

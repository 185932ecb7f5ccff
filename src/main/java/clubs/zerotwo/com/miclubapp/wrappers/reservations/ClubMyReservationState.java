package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * State of a reservation as shown in its detail: its name and the colour of the text ("#RRGGBB",
 * may be empty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationState {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Color")
    public String color;
}

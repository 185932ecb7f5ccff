package clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour offered as the start or end of the hours filter of a day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateHours {

    @JsonProperty("Hora")
    public String hour;
}

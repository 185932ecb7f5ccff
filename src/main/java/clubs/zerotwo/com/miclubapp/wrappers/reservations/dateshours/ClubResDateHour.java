package clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The hours of a day that can start or end the hours filter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateHour {

    @JsonProperty("Horas")
    public List<ClubResDateHours> hours;
}

package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Envelope item of the hours of a day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResHourResponse {

    @JsonProperty("Horas")
    public List<ClubResHour> response;
}

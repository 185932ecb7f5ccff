package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * When reservations (or sign-ups) of an event open, with the server's current time to count
 * down from (both as "yyyy-MM-dd'T'HH:mm:ss'Z'"), and the label shown with the countdown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationOpenTimeInfo {

    @JsonProperty("FechaApertura")
    public String openReservationDate;
    @JsonProperty("FechaServidor")
    public String serverReferenceDate;
    @JsonProperty("LabelContadorApertura")
    public String labelReservationOpenCounterDate;
}

package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date open to the raffle of a service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleDate {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("FechaVisual")
    public String visualDate;
}

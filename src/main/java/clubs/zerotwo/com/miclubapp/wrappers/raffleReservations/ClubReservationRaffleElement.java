package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An element the member asked for in a raffle request, with its preference number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationRaffleElement {

    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraVisual")
    public String visualHour;
    @JsonProperty("Turno")
    public String positionTurn;
}

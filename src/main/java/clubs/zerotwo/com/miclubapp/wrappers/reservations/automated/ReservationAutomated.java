package clubs.zerotwo.com.miclubapp.wrappers.reservations.automated;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The choices the server made for an automated reservation (from the services filter): date,
 * hour, element, turn type, turns and guest places, and the pause in milliseconds between the
 * automated steps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationAutomated {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("IDTipoReserva")
    public String idTurnType;
    @JsonProperty("NumeroTurnos")
    public int userSetMaxTurns;
    @JsonProperty("CantidadInvitadoSalon")
    public int maxCountGuestPlaceSelected;
    @JsonProperty("TiempoEspera")
    public long waitingTime;
}

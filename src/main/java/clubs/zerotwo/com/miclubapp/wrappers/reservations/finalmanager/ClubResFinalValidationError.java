package clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Why a reservation was refused. Codes 1000-1999 restart the flow, 2001 sends the member back to
 * the beneficiaries and 2002 to the guests; timeBlockButtonReservation is the number of minutes
 * the reserve button stays blocked for the service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResFinalValidationError {

    @JsonProperty("Codigo")
    public int code;
    @JsonProperty("TiempoBloqueoBotonReserva")
    public String timeBlockButtonReservation;
    @JsonProperty("LabelTiempoRestanteBloqueoBotonReserva")
    public String labelTimeRemainingBlockButtonReservation;
}

package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The employee's check-in state: which buttons are active now (entry, exit and their extra shift
 * forms) and the entry and exit reminders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingMember {

    @JsonProperty("EntradaActiva")
    public String activeIconEntry;

    @JsonProperty("SalidaActiva")
    public String activeIconExit;

    @JsonProperty("EntradaTurnoExtraActiva")
    public String extraShiftActiveIconEntry;

    @JsonProperty("SalidaTurnoExtraActiva")
    public String extraShiftActiveIconExit;

    @JsonProperty("NotificacionEntrada")
    public ClubCheckingNotification checkingEntryNotifications;

    @JsonProperty("NotificacionSalida")
    public ClubCheckingNotification checkOutExitNotifications;
}

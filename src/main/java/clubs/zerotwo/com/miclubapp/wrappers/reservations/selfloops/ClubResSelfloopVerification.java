package clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the member confirmed with SelfLoops and may go on with the reservation ("S"/"N").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResSelfloopVerification {

    @JsonProperty("PermiteContinuarReserva")
    public String allowContinueReservation;
}

package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "partner requests" button of a reservation as the server configures it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnerMyReservationButton {
}

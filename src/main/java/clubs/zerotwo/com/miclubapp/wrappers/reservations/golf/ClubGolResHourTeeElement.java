package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A golf starting time: an element (tee) at an hour. The tee goes with every turn request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolResHourTeeElement extends ClubResElement {
}

package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services whose elements have modes ("Modalidad"); booked like the date strategy, the mode goes
 * with the form.
 */
public class ClubReservationModeStrategy extends ClubReservationDateStrategy {

    public ClubReservationModeStrategy(ClubReservation service) {
        super(service);
    }
}

package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services whose reservation takes two elements ("ElementoDoble"); booked like the date strategy.
 */
public class ClubReservationDoubleElementStrategy extends ClubReservationDateStrategy {

    public ClubReservationDoubleElementStrategy(ClubReservation service) {
        super(service);
        service.bIsDoubleElement = true;
    }
}

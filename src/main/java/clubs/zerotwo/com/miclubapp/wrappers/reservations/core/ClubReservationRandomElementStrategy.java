package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services where the club assigns any free element ("ElementoAleatorio"): the member picks a date
 * and an hour only.
 */
public class ClubReservationRandomElementStrategy extends ClubReservationHourStrategy {

    public ClubReservationRandomElementStrategy(ClubReservation service) {
        super(service);
    }
}

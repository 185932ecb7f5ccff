package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationAssistantsAndGuestActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services booked with an assistant ("Auxiliar"): date and hour, then the assistants and the
 * guests on one screen, which is always shown.
 */
public class ClubReservationAssistansStrategy extends ClubReservationHourStrategy {

    public ClubReservationAssistansStrategy(ClubReservation service) {
        super(service);
    }

    @Override
    protected boolean hasGuestsStep() {
        return true;
    }

    @Override
    protected Class<?> guestScreen() {
        return ClubReservationAssistantsAndGuestActivity.class;
    }
}

package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourWithoutElementActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services booked by date and hour only ("Fecha"): the member picks a date, then an hour; the
 * element is the club's choice.
 */
public class ClubReservationHourStrategy extends ClubReservationStrategy {

    public ClubReservationHourStrategy(ClubReservation service) {
        super(service);
    }

    @Override
    protected void startSelection(Activity activity) {
        startDates(activity, false);
    }

    @Override
    protected void handleStep(Activity activity, ClubReservationState step) {
        if (step == ClubReservationState.ELEMENT_DATE_SELECTION) {
            start(activity, ClubReservationHourWithoutElementActivity.class);
        } else {
            super.handleStep(activity, step);
        }
    }
}

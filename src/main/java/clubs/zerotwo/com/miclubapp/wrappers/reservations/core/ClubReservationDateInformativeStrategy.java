package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateInformativeActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services that only inform of the availability ("FechaElementosInformativo"): the member picks a
 * date and sees the elements and hours of that day.
 */
public class ClubReservationDateInformativeStrategy extends ClubReservationStrategy {

    public ClubReservationDateInformativeStrategy(ClubReservation service) {
        super(service);
    }

    @Override
    protected void startSelection(Activity activity) {
        startDates(activity, false);
    }

    @Override
    protected void handleStep(Activity activity, ClubReservationState step) {
        if (step == ClubReservationState.ELEMENT_DATE_SELECTION) {
            start(activity, ClubReservationElementsDateInformativeActivity.class);
        } else {
            super.handleStep(activity, step);
        }
    }
}

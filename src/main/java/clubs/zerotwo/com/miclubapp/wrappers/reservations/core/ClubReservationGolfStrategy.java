/*
 * Runs the golf flow from a date. startDates opens the date screen, or, when a date is preset,
 * jumps to ELEMENT_DATE_SELECTION, which opens the list of that day.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

/**
 * Golf: the member picks a date, then a starting time (tee and hour) of that day.
 */
public class ClubReservationGolfStrategy extends ClubReservationStrategy {

    public ClubReservationGolfStrategy(ClubGolfReservation service) {
        super(service);
    }

    @Override
    protected void startSelection(Activity activity) {
        startDates(activity, false);
    }

    @Override
    protected void handleStep(Activity activity, ClubReservationState step) {
        // GOLF_SELECTION is turned into SHOW_DETAIL and handled again, so the flow goes back
        // through the detail and the chain before the selection.
        if (step == ClubReservationState.GOLF_SELECTION) {
            handleStep(activity, ClubReservationState.SHOW_DETAIL);
        } else if (step == ClubReservationState.ELEMENT_DATE_SELECTION) {
            start(activity, ClubReservationElementsDateActivity.class);
        } else {
            super.handleStep(activity, step);
        }
    }
}

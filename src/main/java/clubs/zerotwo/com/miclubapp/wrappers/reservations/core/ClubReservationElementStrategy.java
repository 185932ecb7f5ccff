/*
 * Runs the element-first flow. The shared chain before the selection ends in startSelection, which
 * opens the element list. A NAVIGATION_FOR_ELEMENT_SELECTION state opens that list again, and
 * ELEMENT_HOUR_SELECTION opens the calendar of the chosen element. Every other state, including
 * ELEMENT_HOUR_SELECTED, goes to the base class.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationCalendarActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services booked element first ("Elementos"): the member picks the element, then a date and hour
 * of that element in its calendar.
 */
public class ClubReservationElementStrategy extends ClubReservationStrategy {

    public ClubReservationElementStrategy(ClubReservation service) {
        super(service);
    }

    @Override
    protected void startSelection(Activity activity) {
        start(activity, ClubReservationElementActivity.class);
    }

    @Override
    protected void handleStep(Activity activity, ClubReservationState step) {
        if (step == ClubReservationState.NAVIGATION_FOR_ELEMENT_SELECTION) {
            start(activity, ClubReservationElementActivity.class);
        } else if (step == ClubReservationState.ELEMENT_HOUR_SELECTION) {
            start(activity, ClubReservationCalendarActivity.class);
        } else {
            super.handleStep(activity, step);
        }
    }
}

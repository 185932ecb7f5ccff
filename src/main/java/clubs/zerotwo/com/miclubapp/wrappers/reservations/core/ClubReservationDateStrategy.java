package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationCalendarActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.automated.ClubReservationAutomatedActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationMapActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Services booked by date, then element and hour ("FechaElementos"): the member picks a date and
 * then one of the elements free that day, from the list or from the map when the service has one.
 * From the services filter the choices are made automatically.
 */
public class ClubReservationDateStrategy extends ClubReservationStrategy {

    public ClubReservationDateStrategy(ClubReservation service) {
        super(service);
    }

    /**
     * Whether the date screen offers going element first.
     */
    protected boolean showButtonSelectElement() {
        return false;
    }

    @Override
    protected void startSelection(Activity activity) {
        startDates(activity, showButtonSelectElement());
    }

    @Override
    protected void handleStep(Activity activity, ClubReservationState step) {
        switch (step) {
            case INIT_AUTOMATED_RESERVATION:
                start(activity, ClubReservationAutomatedActivity.class);
                break;
            case ELEMENT_DATE_SELECTION:
                if (service.allowSelectElementsInMap) {
                    start(activity, ClubReservationMapActivity.class);
                } else {
                    start(activity, ClubReservationElementsDateActivity.class);
                }
                break;
            case NAVIGATION_FOR_ELEMENT_SELECTION:
                start(activity, ClubReservationElementActivity.class);
                break;
            case ELEMENT_HOUR_SELECTION:
                start(activity, ClubReservationCalendarActivity.class);
                break;
            default:
                super.handleStep(activity, step);
        }
    }
}

/*
 * Runs a multiple reservation as a series of ordinary flows, one strategy per service picked from
 * the list. While a service is being booked, current holds its strategy, and nextStep, the timer,
 * the stack flag and getService all go to it. When current is null, these calls act on the
 * multiple reservation itself. When a service flow reports RESERVATION_FINISHED, its id is
 * recorded and the main screen reopens in multiple mode.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A multiple reservation ("ReservaMultiple"): several services booked one after the other. The
 * member may first pick one date for all of them (when the service allows it), then the list of
 * services opens; each service picked there runs its own flow with that date, and when it ends the
 * list opens again with the service marked as booked.
 */
public class ClubReservationMultipleStrategy extends ClubReservationStrategy {

    /**
     * This list is never null, because a null list passed to the constructor is replaced by an
     * empty one.
     */
    private final List<ClubResService> services;
    private final Set<String> reservedServices = new HashSet<>();
    /**
     * The strategy of the service being booked, or null between services; every delegating call
     * below depends on it.
     */
    private ClubReservationStrategy current;

    public ClubReservationMultipleStrategy(ClubReservation service, List<ClubResService> services) {
        super(service);
        this.services = services != null ? services : new ArrayList<>();
    }

    public List<ClubResService> getServices() {
        return services;
    }

    public boolean isReserved(ClubResService resService) {
        // A null service, or one whose id was not recorded on finishing, counts as not reserved.
        return resService != null && reservedServices.contains(resService.id);
    }

    /**
     * The reservation in progress: the one of the service being booked, else the multiple one.
     */
    @Override
    public ClubReservation getService() {
        return current != null ? current.getService() : service;
    }

    /**
     * Starts the flow of one of the services of the list.
     */
    public void startServiceReservation(Activity activity, ClubResService resService) {
        if (resService == null) {
            return;
        }
        // The service's reservation takes the server action, the member and the associated club of
        // the multiple reservation, so each booking is made in the same context.
        ClubReservation reservation = Utils.createReservationObjectFromService(resService, service.serverAction,
                service.memberReservation, service.idClubAssociatedReservation, service.nameClubAssociated);
        reservation.allowExpandList = resService.isAllowExpandList();
        ClubReservationStrategy strategy = createStrategy(resService, reservation);
        if (strategy == null) {
            return;
        }
        // With a shared date, presetDate makes the new flow skip its own date screen and go
        // straight to its element or hour selection.
        if (service.bAllowSelectDateMultiple) {
            strategy.presetDate = service.dateSelected;
        }
        current = strategy;
        // The flow starts at SHOW_DETAIL, so the service's own detail, guest places, turn type and
        // turns come before its selection.
        current.nextStep(activity, ClubReservationState.SHOW_DETAIL.toString());
    }

    /**
     * The list of services is shown again: a service flow left unfinished is dropped.
     */
    public void backToList() {
        // Stopping the timer ends the countdown of any turn the dropped flow held. Without this,
        // the timeout screen could still appear after the member goes back to the list.
        if (current != null) {
            current.stopTimer();
            current = null;
        }
    }

    /**
     * Ends the multiple reservation and shows the member's reservations.
     */
    public void finishMultipleReservation(Activity activity) {
        stopTimer();
        goToMain(activity, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
    }

    private ClubReservationStrategy createStrategy(ClubResService resService, ClubReservation reservation) {
        // The navigation type is matched ignoring case. A null or unknown type matches none of the
        // constants and falls to the date strategy at the end.
        String navigation = resService.threeNavigation;
        if (ClubResServiceNavigation.ELEMENTS.equalsIgnoreCase(navigation)) {
            return new ClubReservationElementStrategy(reservation);
        }
        if (ClubResServiceNavigation.DATE.equalsIgnoreCase(navigation)) {
            return new ClubReservationHourStrategy(reservation);
        }
        if (ClubResServiceNavigation.DATE_ELEMENTS_TYPE_SERVICE.equalsIgnoreCase(navigation)) {
            return new ClubReservationDateTypeServiceStrategy(reservation);
        }
        if (ClubResServiceNavigation.RANDOM_ELEMENT.equalsIgnoreCase(navigation)) {
            return new ClubReservationRandomElementStrategy(reservation);
        }
        if (ClubResServiceNavigation.ASSISTAN_ELEMENT.equalsIgnoreCase(navigation)) {
            reservation.assistantLabel = resService.assistantText;
            return new ClubReservationAssistansStrategy(reservation);
        }
        if (ClubResServiceNavigation.MODE_ELEMENT.equalsIgnoreCase(navigation)) {
            return new ClubReservationModeStrategy(reservation);
        }
        if (ClubResServiceNavigation.DOUBLE_ELEMENT.equalsIgnoreCase(navigation)) {
            return new ClubReservationDoubleElementStrategy(reservation);
        }
        if (ClubResServiceNavigation.DATE_ELEMENTS_INFORMATIVE.equalsIgnoreCase(navigation)) {
            return new ClubReservationDateInformativeStrategy(reservation);
        }
        return new ClubReservationDateStrategy(reservation);
    }

    @Override
    public void nextStep(Activity activity, String state) {
        if (current == null) {
            super.nextStep(activity, state);
            return;
        }
        // The service id is recorded before current is cleared, because the id is read from
        // current. The main screen then opens in multiple mode rather than on my reservations.
        if (ClubReservationState.RESERVATION_FINISHED.toString().equals(state)) {
            reservedServices.add(current.getService().id);
            current.stopTimer();
            current = null;
            goToMain(activity, ClubMainNavigationActivity.STRATEGY_MULTIPLE);
        } else {
            current.nextStep(activity, state);
        }
    }

    @Override
    protected void handleStep(Activity activity, ClubReservationState step) {
        if (step == ClubReservationState.DATE_SELECTION) {
            // DATE_SELECTION opens the shared date screen only when one date is allowed for all
            // services; otherwise it goes straight to the list.
            if (service.bAllowSelectDateMultiple) {
                startDates(activity, false);
            } else {
                startSelection(activity);
            }
        } else if (step == ClubReservationState.ELEMENT_DATE_SELECTION) {
            // Once the shared date is chosen, the list opens. The date stays in dateSelected,
            // where startServiceReservation reads it to preset each flow.
            startSelection(activity);
        } else {
            super.handleStep(activity, step);
        }
    }

    @Override
    protected void startSelection(Activity activity) {
        start(activity, ClubReservationMultipleListActivity.class);
    }

    @Override
    public boolean needsMakeTurnBeforeNextStep(String nextStep) {
        // The multiple reservation itself never holds a turn; a turn is held only inside a service
        // flow.
        return current != null && current.needsMakeTurnBeforeNextStep(nextStep);
    }

    @Override
    public void setClearActivityStack(boolean clearActivityStack) {
        if (current != null) {
            current.setClearActivityStack(clearActivityStack);
        } else {
            super.setClearActivityStack(clearActivityStack);
        }
    }

    @Override
    public void startTimer(Activity activity, long millis) {
        if (current != null) {
            current.startTimer(activity, millis);
        } else {
            super.startTimer(activity, millis);
        }
    }

    @Override
    public void stopTimer() {
        if (current != null) {
            current.stopTimer();
        }
        // The outer timer is stopped as well, so a countdown started while no service was in
        // progress also ends.
        super.stopTimer();
    }

    @Override
    public long getCurrentTime() {
        return current != null ? current.getCurrentTime() : super.getCurrentTime();
    }
}

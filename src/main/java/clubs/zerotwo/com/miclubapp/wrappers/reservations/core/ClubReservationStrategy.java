package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationPartnersActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationSpecialServicesMemberActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.quotaConfirm.QuotaGuestContext;

/**
 * Drives the screens of a reservation. Each screen calls nextStep with the state it reached and
 * the strategy opens the next screen that applies to the service:
 * <ol>
 * <li>the service detail (when the service shows one), then the guest places, the turn type and
 * the number of turns, each only when the service has them;</li>
 * <li>the selection of date, element and hour, which each subclass does its own way;</li>
 * <li>once an hour is chosen (a turn is then held on the server for turnMinutes): beneficiaries,
 * partners, guests, services of the guests, special services of the member and the form, each only
 * when the service has them, and last the final screen;</li>
 * <li>the final states go back to the main screen: my reservations, payment, deliveries or a
 * restart of the reservation.</li>
 * </ol>
 * While a turn is held a countdown runs; when it ends the flow is dropped and the main screen tells
 * the member that the time ran out.
 */
public abstract class ClubReservationStrategy {

    protected ClubReservation service;
    public QuotaGuestContext quotaGuestContext;
    /**
     * A date chosen before the flow started (multiple reservations); the date screen is skipped.
     */
    public String presetDate;

    private boolean clearActivityStack = false;
    private CountDownTimer timer;
    private long currentTime = 0;

    public ClubReservationStrategy(ClubReservation service) {
        this.service = service;
    }

    public ClubReservation getService() {
        return service;
    }

    /**
     * The next call to nextStep goes back to the screen where the given state is reached, closing
     * the screens opened after it (used when the server refuses the reservation because of that
     * step).
     */
    public void setClearActivityStack(boolean clearActivityStack) {
        this.clearActivityStack = clearActivityStack;
    }

    /**
     * A turn is held on the server when the hour (and element) is chosen.
     */
    public boolean needsMakeTurnBeforeNextStep(String nextStep) {
        return ClubReservationState.ELEMENT_HOUR_SELECTED.toString().equals(nextStep);
    }

    //region timer
    public void startTimer(Activity activity, long millis) {
        stopTimer();
        if (millis <= 0) {
            return;
        }
        final Context appContext = activity.getApplicationContext();
        currentTime = millis;
        timer = new CountDownTimer(millis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                currentTime = 0;
                timer = null;
                Intent intent = new Intent(appContext, ClubMainNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.DIALOG_RESERVATION_TIMEOUT);
                appContext.startActivity(intent);
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        currentTime = 0;
    }

    /**
     * Milliseconds left of the held turn; 0 when none is held.
     */
    public long getCurrentTime() {
        return currentTime;
    }
    //endregion

    public void nextStep(Activity activity, String state) {
        if (clearActivityStack) {
            clearActivityStack = false;
            Class<?> screen = screenReaching(state);
            if (screen != null) {
                Intent intent = new Intent(activity, screen);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
        }
        ClubReservationState step;
        try {
            step = ClubReservationState.valueOf(state);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        handleStep(activity, step);
    }

    /**
     * The states every flow shares. Subclasses handle their selection states first and hand the
     * rest on to this.
     */
    protected void handleStep(Activity activity, ClubReservationState step) {
        switch (step) {
            case SHOW_DETAIL:
                if (service.allowShowDetailEventScreen) {
                    start(activity, ClubReservationDetailEventActivity.class);
                } else {
                    afterDetail(activity);
                }
                break;
            case SHOW_DETAIL_CONTINUE:
                afterDetail(activity);
                break;
            case GUEST_PLACE_SELECTED:
                afterGuestPlace(activity);
                break;
            case TURN_TYPE_SELECTED:
                afterTurnType(activity);
                break;
            case NUMBER_OF_TURNS_SELECTED:
                startSelection(activity);
                break;
            case ELEMENT_HOUR_SELECTED:
                afterHour(activity);
                break;
            case BENEFICIARY_SELECTED:
                afterBeneficiary(activity);
                break;
            case PARTNER_SELECTED:
                afterPartner(activity);
                break;
            case GUEST_FILLING:
                afterGuests(activity);
                break;
            case SERVICES_GUESTS_FILLING:
                afterGuestServices(activity);
                break;
            case SERVICES_MEMBER_SPECIAL_FILLING:
                afterSpecialServices(activity);
                break;
            case FIELD_ANSWERING:
                start(activity, ClubReservationFinalActivity.class);
                break;
            case RESERVATION_FINISHED:
                stopTimer();
                goToMain(activity, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
                break;
            case RESERVATION_TO_PAY:
                stopTimer();
                goToMain(activity, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
                break;
            case RESERVATION_GO_DELIVERY: {
                stopTimer();
                Intent intent = mainIntent(activity, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
                intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, service.idDeliveryModule);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case RESERVATION_RESTART_FINISHED:
                stopTimer();
                goToMain(activity, ClubMainNavigationActivity.RESERVATION_RESTART_LAUNCH);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the date, element or hour selection of the service.
     */
    protected abstract void startSelection(Activity activity);

    //region chain before the selection
    protected void afterDetail(Activity activity) {
        if (service.maxCountGuestPlace > 0) {
            start(activity, ClubReservationGuestPlaceCountActivity.class);
        } else {
            afterGuestPlace(activity);
        }
    }

    protected void afterGuestPlace(Activity activity) {
        if (service.turnTypes != null && !service.turnTypes.isEmpty()) {
            start(activity, ClubReservationTurnTypeActivity.class);
        } else {
            afterTurnType(activity);
        }
    }

    protected void afterTurnType(Activity activity) {
        if (service.maxNumberOfTurns > 0) {
            start(activity, ClubReservationNumberOfTurnsActivity.class);
        } else {
            startSelection(activity);
        }
    }
    //endregion

    //region chain after the hour
    protected void afterHour(Activity activity) {
        if (service.allowBeneficiaries) {
            start(activity, ClubReservationBeneficiariesActivity.class);
        } else {
            afterBeneficiary(activity);
        }
    }

    protected void afterBeneficiary(Activity activity) {
        if (service.allowActivatePartners) {
            start(activity, ClubReservationPartnersActivity.class);
        } else {
            afterPartner(activity);
        }
    }

    protected void afterPartner(Activity activity) {
        if (hasGuestsStep()) {
            start(activity, guestScreen());
        } else {
            afterGuests(activity);
        }
    }

    protected void afterGuests(Activity activity) {
        if (service.bAllowSelectServicesGuest || service.bAllowSelectCaddie) {
            start(activity, ClubReservationGuestServicesActivity.class);
        } else {
            afterGuestServices(activity);
        }
    }

    protected void afterGuestServices(Activity activity) {
        if (service.bAllowAddServicesSpecialMember) {
            start(activity, ClubReservationSpecialServicesMemberActivity.class);
        } else {
            afterSpecialServices(activity);
        }
    }

    protected void afterSpecialServices(Activity activity) {
        if (service.haveFieldsToFill()) {
            start(activity, ClubReservationFieldsActivity.class);
        } else {
            start(activity, ClubReservationFinalActivity.class);
        }
    }

    protected boolean hasGuestsStep() {
        return service.getGuestsNumber() > 0 || service.getMembersNumber() > 0;
    }

    /**
     * The screen where the guests are added.
     */
    protected Class<?> guestScreen() {
        return ClubReservationGuestActivity.class;
    }
    //endregion

    /**
     * Opens the date screen, or goes straight on with the preset date.
     */
    protected void startDates(Activity activity, boolean showButtonSelectElement) {
        if (!TextUtils.isEmpty(presetDate)) {
            service.dateSelected = presetDate;
            handleStep(activity, ClubReservationState.ELEMENT_DATE_SELECTION);
            return;
        }
        Intent intent = new Intent(activity, ClubReservationDatesActivity.class);
        intent.putExtra(ClubReservationDatesActivity.PARAM_SHOW_BUTTON_SELECT_ELEMENT, showButtonSelectElement);
        activity.startActivity(intent);
    }

    /**
     * The screen where the given state is reached, for going back to it.
     */
    protected Class<?> screenReaching(String state) {
        if (ClubReservationState.BENEFICIARY_SELECTED.toString().equals(state)) {
            return ClubReservationBeneficiariesActivity.class;
        }
        if (ClubReservationState.GUEST_FILLING.toString().equals(state)) {
            return guestScreen();
        }
        if (ClubReservationState.PARTNER_SELECTED.toString().equals(state)) {
            return ClubReservationPartnersActivity.class;
        }
        if (ClubReservationState.FIELD_ANSWERING.toString().equals(state)) {
            return ClubReservationFieldsActivity.class;
        }
        return null;
    }

    protected void start(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    protected Intent mainIntent(Activity activity, int launchAction) {
        Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, launchAction);
        return intent;
    }

    protected void goToMain(Activity activity, int launchAction) {
        activity.startActivity(mainIntent(activity, launchAction));
        activity.finish();
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationTurn;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository;
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

/**
 * Base of the screens of an event reservation. It holds the event, its module context, actions and
 * repository, and the turn: setting separateTurnEvent (the chosen places of elements, as JSON)
 * asks the server to hold those places; when it answers, separateTurn gets the held turn and the
 * countdown of the event config's reservation seconds starts. While the turn is held each screen
 * shows the time left in its timer view; when it runs out the turn is released and the events
 * module opens again. Leaving the guest screens back to the element screen also releases it.
 */
public class EventReservationTurnActivity extends KTClubesActivity {

    /**
     * Request code the element screens use to open the guests of the reservation.
     */
    public static final int MAKE_RESERVATION = 100;

    public EventsModuleContext eventContext;
    public ClubEvents mEvent;
    public EventAction eventAction;
    public EventManager eventManager;
    public EventConfig config;
    public EventsRepository eventsRepository;

    private TextView mTurnTimerTextView;
    private String separateTurnEvent;
    private static int guestCounter = 0;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTurnTimerTextView == null || eventContext == null) {
                return;
            }
            long millis = eventContext.currentTime;
            if (millis > 0) {
                int seconds = (int) (millis / 1000);
                mTurnTimerTextView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
                timerHandler.postDelayed(this, 500);
            } else {
                mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventContext = EventsModuleContext.getInstance();
        if (eventContext != null) {
            eventAction = eventContext.getEventAction();
            eventManager = eventContext.getEventManager();
            if (eventManager != null) {
                config = eventManager.config;
            }
            mEvent = eventContext.getEventDetailSelected();
        }
        eventsRepository = new EventsRepository(MiClubService.Companion.create(this), getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        paintClock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timerRunnable);
    }

    //region accessors used by the screens
    public EventsModuleContext getEventContext() {
        return eventContext;
    }

    public ClubEvents getMEvent() {
        return mEvent;
    }

    public EventAction getEventAction() {
        return eventAction;
    }

    public EventsRepository getEventsRepository() {
        return eventsRepository;
    }

    public TextView getMTurnTimerTextView() {
        return mTurnTimerTextView;
    }

    /**
     * The view where the time left of the held turn is shown.
     */
    public void setMTurnTimerTextView(TextView timerTextView) {
        this.mTurnTimerTextView = timerTextView;
        paintClock();
    }

    /**
     * A local id for a guest added in this reservation, unique in the process.
     */
    public String getUniqueGuestId() {
        guestCounter++;
        return System.currentTimeMillis() + "-" + guestCounter;
    }
    //endregion

    //region turn
    public String getSeparateTurnEvent() {
        return separateTurnEvent;
    }

    /**
     * Holds on the server the chosen places (JSON of the chosen elements).
     */
    public void setSeparateTurnEvent(String elementsJson) {
        this.separateTurnEvent = elementsJson;
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null
                || TextUtils.isEmpty(eventAction.actionSetElementsTurnReservationEvent)) {
            return;
        }
        showLoading(true);
        eventsRepository.setSeparateTurnReservationEvent(eventAction.actionSetElementsTurnReservationEvent,
                elementsJson, String.valueOf(eventContext.getIdModuleSelected()), mEvent.idEvent,
                new ResultCallBack<KTServerResponse<EventReservationTurn>>() {
                    @Override
                    public void onResult(KTServerResponse<EventReservationTurn> value) {
                        showLoading(false);
                        if (value.getSuccess() && value.getResponse() != null) {
                            startTurnTimer();
                            separateTurn(value.getResponse());
                        } else {
                            if (!TextUtils.isEmpty(value.getMessage())) {
                                showDialogResponse(value.getMessage());
                            }
                            separateTurnError();
                        }
                    }
                });
    }

    /**
     * The places are held: turn is the hold. Screens go on with the reservation.
     */
    protected void separateTurn(EventReservationTurn turn) {
    }

    /**
     * The places could not be held.
     */
    protected void separateTurnError() {
    }

    private void startTurnTimer() {
        long seconds = 0;
        if (mEvent != null && mEvent.reservationEventConfig != null && !TextUtils.isEmpty(mEvent.reservationEventConfig.timeReservationSeconds)) {
            try {
                seconds = Long.parseLong(mEvent.reservationEventConfig.timeReservationSeconds.trim());
            } catch (NumberFormatException e) {
                seconds = 0;
            }
        }
        eventContext.stopTimer();
        if (seconds > 0) {
            eventContext.startTimer(this, seconds * 1000);
        }
        paintClock();
    }

    /**
     * Releases the held places on the server and stops the countdown. When the time ran out the
     * member is told so and the events module opens again.
     */
    public void releaseTurn(boolean isTimeOut) {
        releaseReservationTurn();
        if (eventContext != null && eventContext.userReservation != null && eventsRepository != null
                && eventAction != null && mEvent != null && !TextUtils.isEmpty(eventAction.actionReleaseElementsTurnReservationEvent)) {
            eventsRepository.setReleaseTurnReservationEvent(eventAction.actionReleaseElementsTurnReservationEvent,
                    eventContext.userReservation.getIdTurn(), String.valueOf(eventContext.getIdModuleSelected()), mEvent.idEvent,
                    new ResultCallBack<KTServerResponse<EventReservationTurn>>() {
                        @Override
                        public void onResult(KTServerResponse<EventReservationTurn> value) {
                        }
                    });
            eventContext.userReservation = null;
        }
        if (isTimeOut) {
            Context appContext = getApplicationContext();
            Toast.makeText(appContext, appContext.getString(R.string.reservation_time_out_message), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(appContext, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY);
            intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, true);
            appContext.startActivity(intent);
        }
    }

    /**
     * The turn ended here (the reservation was made): the countdown stops.
     */
    public void releaseReservationTurn() {
        if (eventContext != null) {
            eventContext.stopTimer();
            eventContext.currentTime = 0;
        }
        timerHandler.removeCallbacks(timerRunnable);
    }

    private void paintClock() {
        timerHandler.removeCallbacks(timerRunnable);
        if (mTurnTimerTextView != null) {
            timerHandler.post(timerRunnable);
        }
    }
    //endregion

    /**
     * After the extras of the member's reservations were saved: OK hands the reservations to pay
     * back to the screen that opened this one.
     */
    public AlertMessageDialogFragmentListener sendDataToServerResultListener(final String idsReservations, final Activity activity) {
        return new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Intent intent = new Intent();
                intent.putExtra("IDS_RESERVATIONS", idsReservations);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void doButtonNegative() {
            }
        };
    }

    /**
     * Coming back from the guests without making the reservation gives the held places back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MAKE_RESERVATION && resultCode != Activity.RESULT_OK) {
            releaseTurn(false);
        }
    }

    /**
     * Re-declared so the screens can take the picked photo or file as nullable.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage cameraPhoto) {
        super.setCurrentPhotoTakePath(cameraPhoto);
    }

    @Override
    protected void setCurrentFile(ChosenFile file) {
        super.setCurrentFile(file);
    }
}

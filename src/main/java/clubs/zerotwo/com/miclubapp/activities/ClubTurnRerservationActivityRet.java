/*
 * Holds a reservation slot on the server for a limited time (a "turn") before a reservation flow
 * moves to its next step, shows the countdown, and releases the hold and any guest holds
 * afterwards. nextStep asks mStrategy whether a hold is needed; if so, makeTurn posts the set
 * action, linkedReservations loads associated reservations, and setReservationTurn starts the
 * timer and advances the flow on the UI thread. Every network call runs on one single-thread
 * executor, so tasks run one at a time in the order they were queued. A task queued from inside
 * another task runs only after the current one finishes. Subclasses supply mStrategy and
 * mTurnTimerTextView and can override the hook methods.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This activity needs to be extended for Turns handle implementation
 */

public class ClubTurnRerservationActivityRet extends ClubesActivity {

    /**
     * Action names passed to getGenericDataReservationMap to build the set-hold and release-hold
     * requests; they are public and non-final, so subclasses can swap them.
     */
    public String serverSetTurnAction = "setseparareserva";
    public String serverReleaseTurnAction = "setliberareserva";
    /**
     * Single-thread executor that serializes every request made here. It is shut down in
     * onDestroy, after which further execute calls are rejected.
     */
    public ExecutorService backgroundExecutor;
    public ReservationClientRetrofit service;
    protected TextView mTurnTimerTextView;
    public ClubReservationStrategy mStrategy;
    /**
     * Lock that stops a second makeTurn while one is in flight. It is set on the caller's thread
     * and cleared on the executor thread or the UI thread, so it is volatile. After a successful
     * hand-off to the next step it stays set; resetTurnRequestLock clears it then.
     */
    private volatile boolean isMakingTurn = false;
    /**
     * True between setReservationTurn starting the timer and releaseReservationTurn stopping it;
     * only touched on the UI thread.
     */
    private boolean usingTurn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usingTurn = false;
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen while a hold is active drops that hold (and its guest holds)
        // instead of keeping the slot.
        if (usingTurn) {
            releaseTurn();
        }
        // Restarts the countdown display, because onPause removed its pending callback.
        if(mTurnTimerTextView != null ) {
            painClock();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the half-second clock refresh while the screen is not visible; the timer itself
        // lives in mStrategy and keeps running.
        timerHandler.removeCallbacks(timerRunnable);
    }

    public void makeTurn(String nextStep) {
        if (isMakingTurn) return;
        isMakingTurn = true;
        // Called with true on the caller's thread, but its matching false call can come from the
        // executor thread or the UI thread, so overrides that touch views must switch threads
        // themselves.
        onTurnRequestStateChanged(true);
        backgroundExecutor.execute(() -> {
            boolean reservationSucceed = true;
            try {
                if (mStrategy != null) {
                    // If mStrategy is null nothing is sent, and the outer finally simply clears
                    // the lock.
                    showProgressDialog(true);
                    try {
                        // Prepare parameters
                        Map<String, String> params = null;
                        if (mStrategy.getService() != null && mContext != null) {
                            params = mStrategy.getService().getGenericDataReservationMap(serverSetTurnAction, mContext);
                        }
                        // Check parameters
                        if (params == null) {
                            showDialogResponse(getString(R.string.conection_error));
                        } else {
                            // Golf special case
                            if (mStrategy.getService().elementSelected instanceof ClubGolResHourTeeElement) {
                                ClubGolResHourTeeElement golElement = (ClubGolResHourTeeElement) mStrategy.getService().elementSelected;
                                params.put("Tee", golElement.tee);
                            }
                            // Request server call
                            ClubServerResponse serverResponse = service.sendPostAction(params);
                            // Validate response
                            if (serverResponse == null) {
                                showDialogResponse(getString(R.string.conection_error));
                            } else if (serverResponse.status) {
                                try {
                                    // The server returns the new hold's id in data. If data is not
                                    // an Integer, the ClassCastException is caught below and
                                    // reported as a server error.
                                    Integer idReservation = (Integer) serverResponse.data;
                                    mStrategy.getService().idParentReservation = idReservation + "";
                                    // Queues the follow-up task. With a single-thread executor it
                                    // starts only after this task, including its finally blocks,
                                    // has finished.
                                    linkedReservations(nextStep, idReservation);
                                    // Marks that control has passed to linkedReservations, so the
                                    // finally below leaves the lock and busy state set for that
                                    // chain to resolve.
                                    reservationSucceed = false;

                                } catch (Exception e) {
                                    showDialogResponse(getString(R.string.server_error_response) + ":" + serverResponse.message);
                                }
                            } else {
                                showDialogResponse(getString(R.string.server_error_response) + ":" + serverResponse.message);
                            }
                        }
                    } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (ReservationClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    } finally {
                        showProgressDialog(false);
                    }
                }
            } finally {
                // Every path that did not reach the hand-off (no strategy, null params, null or
                // failed response, exception) releases the lock here.
                if (reservationSucceed) {
                    isMakingTurn = false;
                    onTurnRequestStateChanged(false);
                }
            }
        });
    }

    /**
     * Should handle UI changes when TurnRequest request state has changed.
     *
     * @param isBusy `true` when making turn request, else `false`
     */
    protected void onTurnRequestStateChanged(boolean isBusy) {
        // Default not implemented
    }
    //Turns for guest

    public void makeTurnGuest(ClubReservationMember guest, ClubResDateElement clubResDateElement, boolean moreMessage) {
        // Places a hold for one guest on one date element. It does not use isMakingTurn, so
        // repeated calls queue repeated requests.
        backgroundExecutor.execute(() -> {
            if (mStrategy != null) {
                showProgressDialog(true);
                try {

                    Map<String, String> params = null;
                    if (mStrategy.getService() != null && mContext != null) {
                        params = mStrategy.getService().getDataGuestMakeTurnReservationMap(mContext, moreMessage, guest, clubResDateElement);
                    }
                    // When params is null, the golf tee is not added, but the request below is
                    // still sent with it.
                    if (params != null) {
                        // Golf special case
                        if (mStrategy.getService().elementSelected instanceof ClubGolResHourTeeElement) {
                            ClubGolResHourTeeElement golElement = (ClubGolResHourTeeElement)mStrategy.getService().elementSelected;
                            params.put("Tee", golElement.tee);
                        }
                    }
                    // A null response is silently ignored here: no dialog and no turnGuetsSaved.
                    ClubServerResponse serverResponse = service.sendPostAction(params);
                    if (serverResponse != null) {
                        if (serverResponse.status) {
                            try {
                                Integer idReservation = (Integer) serverResponse.data;
                                mStrategy.getService().saveGuestReservationElementTurn(idReservation + "", guest, clubResDateElement);
                                turnGuetsSaved();
                            } catch (Exception e) {
                                showDialogResponse(getString(R.string.server_error_response) + ":" + serverResponse.message);
                            }
                        } else {
                            showDialogResponse(getString(R.string.server_error_response) + ":" + serverResponse.message);
                        }
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }

                // There is no finally here, so only the caught exception types reach this line;
                // the progress dialog is hidden after both success and the handled errors.
                showProgressDialog(false);
            }

        });
    }

    protected void turnGuetsSaved() {
        //for override if you need it
    }

    /**
     * Releases the holds of the listed guests. The server's reply is not checked, and the local
     * release and turnsGuestReleased run whenever the post returns. If the post throws, the error
     * is swallowed and the local state is left unchanged.
     */
    public void releaseTurnGuest(List<ClubReservationMember> listGuest) {
        backgroundExecutor.execute(() -> {
            if (mStrategy != null) {
                showProgressDialog(true);
                try {
                    Map<String, String> params = null;
                    if (mStrategy.getService() != null && mContext != null) {
                        params = mStrategy.getService().getDataGuestReleaseTurnReservationMap(mContext, listGuest);
                    }
                    if (params != null) {
                        service.sendPostAction(params);
                        mStrategy.getService().releaseGuestReservationElementTurn(listGuest);
                        turnsGuestReleased();
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                    //ignore this error
                }
                showProgressDialog(false);
            }

        });
    }

    protected void turnsGuestReleased() {
        //override if you need some actions
    }

    /**
     * Loads the reservations linked to the newly held reservation id, then always continues to
     * setReservationTurn, even when the lookup fails or returns nothing.
     */
    public void linkedReservations(String next, Integer reservation) {
        backgroundExecutor.execute(() -> {
            try {
                showProgressDialog(true);
                try {
                    ClubMember member = mStrategy.getService().memberReservation;
                    if (member != null && !TextUtils.isEmpty(member.idMember)) {
                        String idClub = "";
                        if (mStrategy.getService() != null) {
                            idClub = mStrategy.getService().idClubAssociatedReservation;
                        }
                        // Only the first returned reservation is used, and only when its
                        // associatedReservations list is non-null. Otherwise the service's
                        // previous list stays as it was.
                        List<ClubMyReservation> reservations = service.getAssociatedReservations(member.idMember, reservation + "", idClub);
                        if (reservations != null && !reservations.isEmpty()) {
                            ClubMyReservation clubMyReservation = reservations.get(0);
                            if (clubMyReservation != null && clubMyReservation.associatedReservations != null)
                                mStrategy.getService().associatedReservations = clubMyReservation.associatedReservations;
                        }
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                    //ignoring error
                }
            }
            finally {
                // Runs on every path, so the flow advances even without associated reservations.
                showProgressDialog(false);
                setReservationTurn(next);
            }
        });
    }

    /**
     * Entry point for advancing the flow; the strategy decides per step whether a server hold must
     * be taken first.
     */
    protected void nextStep(String nextStep) {
        if (mStrategy != null) {
            if (mStrategy.needsMakeTurnBeforeNextStep(nextStep)) {
                makeTurn(nextStep);
            } else {
                mStrategy.nextStep(this, nextStep);
            }
        }
    }

    /**
     * Posted to the UI thread because it starts the strategy's timer and navigates.
     */
    public void setReservationTurn(String nextStep) {
        runOnUiThread(() -> {
            if (mStrategy != null) {
                boolean moveOn = true;
                try {
                    usingTurn = true;
                    // turnMinutes is converted to milliseconds, e.g. 5 minutes gives 5 × 60 × 1000
                    // = 300000 ms.
                    mStrategy.startTimer(this, mStrategy.getService().turnMinutes * 60 * 1000);
                    mStrategy.nextStep(ClubTurnRerservationActivityRet.this, nextStep);
                } catch (Exception e) {
                    moveOn = false;
                } finally {
                    // Only a failure to start the timer or to advance frees the lock. On success
                    // the lock stays held, as noted on the field.
                    if (!moveOn) {
                        isMakingTurn = false;
                        onTurnRequestStateChanged(false);
                    }
                }
            } else {
                isMakingTurn = false;
                onTurnRequestStateChanged(false);
            }
        });
    }

    /**
     * Clears only the lock and does not call onTurnRequestStateChanged.
     */
    protected void resetTurnRequestLock() {
        isMakingTurn = false;
    }

    public void releaseTurn() {
        // Releases the guest holds and the main hold, then stops the local timer whether or not
        // the server call succeeded.
        backgroundExecutor.execute(() -> {
            if (mStrategy != null) {
                showProgressDialog(true);
                // Only queues releaseTurnGuest. On this single-thread executor that guest release
                // runs after the current task ends, i.e. after the main hold's release request.
                releaseAllTurnGuests();
                try {
                    Map<String, String> params = null;
                    if (mStrategy.getService() != null && mContext != null) {
                        params = mStrategy.getService().getGenericDataReservationMap(serverReleaseTurnAction, mContext);
                    }
                    if (params != null) {
                        // Golf special case
                        if (mStrategy.getService().elementSelected instanceof ClubGolResHourTeeElement) {
                            ClubGolResHourTeeElement golElement = (ClubGolResHourTeeElement) mStrategy.getService().elementSelected;
                            params.put("Tee", golElement.tee);
                        }
                    }
                    // The response is discarded, and a network or server error is ignored, so the
                    // local hold state is cleared in every case.
                    service.sendPostAction(params);
                } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                    //ignoring
                }
                // Posts the timer stop to the UI thread; reached only when mStrategy was non-null
                // above.
                releaseReservationTurn();
                showProgressDialog(false);
            }
        });
    }

    public void releaseAllTurnGuests() {
        if (mStrategy != null) {
            ClubReservation reservation = mStrategy.getService();
            if (reservation != null) {
                List<ClubReservationMember> allGuests = reservation.getAllGuests();
                if (allGuests != null && allGuests.size() > 0) {
                    releaseTurnGuest(allGuests);
                }
            }
        }
    }

    /**
     * Stops the strategy's countdown and clears usingTurn on the UI thread, so onResume no longer
     * triggers a release.
     */
    public void releaseReservationTurn() {
        runOnUiThread(() -> {
            mStrategy.stopTimer();
            usingTurn = false;
        });
    }

    /**
     * Redraws the remaining hold time as minutes:seconds every 500 ms, so the shown seconds never
     * lag by more than half a second. Each call replaces timerRunnable, so the callback that
     * onPause removes is always the latest one.
     */
    protected void painClock() {
        if (mStrategy != null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long currentMillies = mStrategy.getCurrentTime();
                    if (currentMillies > 0) {
                        // Example: 125400 ms remaining gives 125 s, then 2 minutes and 5 seconds,
                        // shown as "2:05".
                        int seconds = (int) (currentMillies / 1000);
                        int minutes = seconds / 60;
                        seconds = seconds % 60;
                        mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        // Reschedules itself only while time remains.
                        timerHandler.postDelayed(this, 500);
                    } else {
                        // At zero or below the display shows "0:00" and the refresh stops until
                        // painClock is called again.
                        mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    /**
     * Created when the activity is constructed, which Android does on the main thread, so the
     * clock updates run on the UI thread.
     */
    Handler timerHandler = new Handler();

    Runnable timerRunnable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but accepts no new ones. Any hold still active is not
        // released here.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }


    /**
     * The outer task only queues the three-argument version, so the lookup runs after everything
     * already queued, with no callback.
     */
    public void getReservations(String date, String message) {
        backgroundExecutor.execute(() -> {
            getReservations(date, message, null);
        });
    }


    public void getReservations(String date, String message, CallBackGuestWaitingList callback) {
        backgroundExecutor.execute(() -> {
            ClubMember user = mStrategy.getService().memberReservation;
            // Returns before the progress dialog is shown when there is no member id or the
            // message is empty, so no dialog flickers.
            if (user == null || TextUtils.isEmpty(user.idMember) || TextUtils.isEmpty(message)) {
                return;
            }
            showProgressDialog(true);
            try {
                List<?> reservations = service.getReservationById(user.idMember, date);
                ClubMyReservation reservation = (reservations == null || reservations.isEmpty()) ? null : (ClubMyReservation) reservations.get(0);
                // The text is the localized guest header, a blank line, the caller's message, then
                // one guest name per line. External guests use nameExternGuest and member guests
                // use nameMemberGuest.
                String base = getString(R.string.guest_message_dialog) + "\n\n" + message + "\n";
                String dialogMessage = "";
                StringBuilder stringBuilder = new StringBuilder(base);
                if (reservation != null && reservation.guests != null) {
                    for (ClubMyReservationGuest guest : reservation.guests) {
                        if (guest.isExternal()) {
                            stringBuilder.append(guest.nameExternGuest + "\n");
                        } else {
                            stringBuilder.append(guest.nameMemberGuest + "\n");
                        }
                    }
                    dialogMessage = stringBuilder.toString();
                    // Nothing is shown when no reservation or guest list comes back. The callback,
                    // when given, receives the text on the executor thread instead of a dialog.
                    if (callback != null) {
                        callback.callWaitingListCallback(dialogMessage);
                    } else {
                        showDialogResponse(dialogMessage);
                    }
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });

    }


    /**
     * Receives the assembled guest text from getReservations; it is invoked on the background
     * executor thread, not the UI thread.
     */
    public interface CallBackGuestWaitingList {
        void callWaitingListCallback(String message);
    }

}

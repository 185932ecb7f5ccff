/*
 * Books a turn with no user input, using the preset values in
 * ReservationsModuleContext.mInfoReservationAutomated. It loads the service's dates and picks the
 * preset date, then, if the service has turn types and the preset names one, loads them and picks
 * the preset type. Next it loads the elements for that date, turn type and preset hour, and picks
 * the preset element. Each request runs on the inherited backgroundExecutor and hands its match to
 * the next step through a callback, sleeping waitingTimeMillis between steps. Selections
 * accumulate on mService, the current strategy's service, and the last step calls nextStep with
 * ELEMENT_HOUR_SELECTED. Most failures or missing matches end in a dialog that closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.automated;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.automated.ReservationAutomated;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ClubReservationAutomatedActivity extends ClubTurnRerservationActivityRet {

    View mServiceProgressView;
    TextView mTextProgressView;
    ViewGroup parentLayout;
    ClubMember mMember;
    ClubReservation mService;
    ClubReservationConfig config;
    ReservationAutomated mReservationAutomated; //Solo tiene sentido si es una reserva automatizada
    ReservationsModuleContext moduleContext;
    /**
     * Pause between steps, in milliseconds. It is replaced by the preset's waitingTime, and zero
     * or less disables the pause.
     */
    long waitingTimeMillis = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_automated_elements);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        mTextProgressView = findViewById(R.id.mTextProgressView);
        parentLayout = findViewById(R.id.parentLayout);

        // If no module context exists, config and the preset stay null; no loading text is set and
        // startAutomatedReservation requests nothing.
        moduleContext = ReservationsModuleContext.getInstance();
        if(moduleContext != null) {
            config = moduleContext.getReservationConfig();
            mReservationAutomated = moduleContext.mInfoReservationAutomated;
        }

        init();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mMember = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();

        if (mStrategy != null) {
            // Clears the strategy's guest quota context before the flow starts.
            mStrategy.quotaGuestContext = null;
            mService = mStrategy.getService();

            // The flow starts only when the reservation has a non-empty id.
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                // Clears earlier selections so that fields set only by logicTouchCellListable do
                // not carry stale values if the flow stops early.
                cleanAutomatedInfo();
                // The title uses the date already on the reservation; getDates later replaces
                // mService.dateSelected with the preset date.
                setTitle(Utils.getvisualFormatDate(mService.dateSelected, Utils.FORMAT_DATE));

                setTextLoading();
                startAutomatedReservation();
            }
        }

        // Called after the requests are queued; the flow itself continues on the background
        // thread.
        setupClubInfo(true, null);
    }

    private void cleanAutomatedInfo() {
        mService.clean();

        mService.mTurnTypeSelected = null;
        mService.maxCountGuestPlaceSelected = 0;
        mService.userSetMaxTurns = 0;
        mService.guestNumber = "";
        mService.membersNumber = "";
        mService.idRepeatReservation = "";
        mService.repeatReservation = "";
        mService.guestNumberMin = "";
        mService.membersNumberMin = "";

        mService.allowActivatePartners = false;
        mService.labelPartnerReservationFinish = "";
    }

    /**
     * Blocks the calling thread, which is the background thread running the flow's callbacks. An
     * interrupt ends the pause early and restores the interrupt flag.
     */
    private void waitBlocking(){
        if(waitingTimeMillis > 0) {
            try {
                Thread.sleep(waitingTimeMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void startAutomatedReservation(){
        // Without a preset, nothing is requested and no dialog is shown.
        if(mReservationAutomated != null){
            try{
                // 1000 ms is kept as the fallback if reading the preset's waitingTime throws.
                waitingTimeMillis = mReservationAutomated.waitingTime;
            } catch (Exception ex){
                waitingTimeMillis = 1000;
            }

            getDates(date -> {
                if(date != null){
                    mService.dateSelected = date.date;
                    waitBlocking();
                    // The preset's maximum guest count is copied before the turn-type step.
                    mService.maxCountGuestPlaceSelected = mReservationAutomated.maxCountGuestPlaceSelected;
                    // The turn-type step runs only when the service lists turn types and the
                    // preset names one; otherwise the flow goes straight to the element step.
                    if(mService.turnTypes != null && !mService.turnTypes.isEmpty() && !TextUtils.isEmpty(mReservationAutomated.idTurnType)) {
                        getTurnTypes(mTurnTypeSelected -> {
                            if (mTurnTypeSelected != null) {
                                mService.mTurnTypeSelected = mTurnTypeSelected;
                                waitBlocking();
                                selectNumberOfTurnsAndElement();
                            } else {
                                showDialogErrorProcessAndFinish(null);
                            }
                        });
                    } else {
                        selectNumberOfTurnsAndElement();
                    }
                } else {
                    showDialogErrorProcessAndFinish(null);
                }
            });
        }
    }

    private void selectNumberOfTurnsAndElement(){
        // The preset's number of turns is always copied, but the flow continues only if the preset
        // names an element.
        mService.userSetMaxTurns = mReservationAutomated.userSetMaxTurns;
        if(!TextUtils.isEmpty(mReservationAutomated.idElement)){
            getElementsDate();
        } else {
            showDialogErrorProcessAndFinish(null);
        }
    }

    /**
     * Can be called from the background thread because the dialog is posted to the UI thread. A
     * null or empty message uses the generic automated-reservation error text. The dialog cannot
     * be cancelled, and its OK button finishes the activity.
     */
    private void showDialogErrorProcessAndFinish(String message) {
        final String messageError;

        if(TextUtils.isEmpty(message)) {
            messageError = getString(R.string.reservation_automated_error_info);
        } else {
            messageError = message;
        }

        runOnUiThread(() -> showMessageOneButtonNotCancellable(messageError, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                finish();
            }

            @Override
            public void doButtonNegative() {
            }
        }));
    }

    private void setTextLoading(){
        // Keeps the layout's default loading text unless the config supplies one.
        if(config != null && !TextUtils.isEmpty(config.textLoadingAutomatedReservation)){
            mTextProgressView.setText(config.textLoadingAutomatedReservation);
        }
    }

    private void getDates(OnDatesLoadedListener listener) {
        backgroundExecutor.execute(() -> {
            try {
                // Only the first service in the response is used.
                ClubServerResponse response = service.getDates(mService.id, "", "", mMember.idMember, null, mService.idClubAssociatedReservation, "");
                if (response == null || response.data == null) {
                    showDialogErrorProcessAndFinish(null);
                    return;
                }
                // The response data is cast to a list of services; an empty list ends the flow.
                List<ClubResService> listReservation = (List<ClubResService>) response.data;
                if (listReservation.isEmpty()) {
                    showDialogErrorProcessAndFinish(null);
                    return;
                }
                ClubResService resService = listReservation.get(0);
                List<ClubResDate> dates = resService.dates;
                ClubResDate date = null;

                // Matching uses exact string equality with the preset date. If no entry matches,
                // the listener receives null and startAutomatedReservation shows the error.
                if (dates != null && !dates.isEmpty() && mReservationAutomated.date != null) {
                    for(ClubResDate result : dates){
                        if(result != null && !TextUtils.isEmpty(result.date)){
                            if(result.date.equals(mReservationAutomated.date))
                            {
                                date = result;
                                break;
                            }
                        }
                    }

                    listener.onFinishDateProcess(date);
                } else {
                    showDialogErrorProcessAndFinish(null);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                showDialogErrorProcessAndFinish(null);
            }
        });
    }

    private void getTurnTypes(OnTurnTypeLoadedListener listener) {
        backgroundExecutor.execute(() -> {

            // The turn-type request needs the reservation's member; without one, the flow ends
            // with the error dialog.
            if(mService.memberReservation == null) {
                showDialogErrorProcessAndFinish(null);
                return;
            }

            String id_member = mStrategy.getService().memberReservation.idMember;

            if(!TextUtils.isEmpty(id_member)) {

                // A missing selected date is sent as an empty string.
                String date = mService.dateSelected != null ? mService.dateSelected : "";
                try {

                    List<ClubResTurnType> mTurnTypes = service.getReservationsTurn(id_member, date, mService.id,
                            mService.idClubAssociatedReservation, "");

                    ClubResTurnType subResult = null;

                    // Uses the same first-exact-match search on id. A null match reaches the
                    // callback, which shows the error.
                    if (mTurnTypes != null && !mTurnTypes.isEmpty() && !TextUtils.isEmpty(mReservationAutomated.idTurnType)) {
                        for(ClubResTurnType result : mTurnTypes){
                            if (result != null && !TextUtils.isEmpty(result.id)) {
                                if(result.id.equals(mReservationAutomated.idTurnType)){
                                    subResult = result;
                                    break;
                                }
                            }
                        }
                        listener.onFinishTurnTypeProcess(subResult);
                    } else {
                        showDialogErrorProcessAndFinish(null);
                    }

                } catch (IOException | ReservationClientRetrofit.TimeOutException e ) {
                    showDialogErrorProcessAndFinish(null);
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogErrorProcessAndFinish(e.getMessage());
                }
            } else {
                showDialogErrorProcessAndFinish(null);
            }
        });
    }

    private void getElementsDate() {
        backgroundExecutor.execute(() -> {
            try {

                String id_member;
                // Same member fallback as above: the reservation's member first, then the
                // logged-in member.
                if(mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)) {
                    id_member = mService.memberReservation.idMember;
                } else {
                    ClubMember mMember = mContext.getMemberInfo(null);
                    id_member = mMember.idMember;
                }
                if (!TextUtils.isEmpty(id_member)) {
                    // When no turn type was chosen, for example because the turn-type step was
                    // skipped, an empty id is sent.
                    String idTurnType = mService.mTurnTypeSelected!= null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id) ? mService.mTurnTypeSelected.id : "";
                    // The preset hour is passed so the server returns elements for that time.
                    List<ClubResDateElement> mElements = service.getElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, idTurnType,
                            "", id_member, mService.idClubAssociatedReservation, "", "", null, mReservationAutomated.hour);

                    ClubResDateElement subResult = null;

                    // Unlike getDates, an empty element list is not rejected here; it yields a
                    // null match, which logicTouchCellListable turns into the error dialog.
                    if (mElements != null && !TextUtils.isEmpty(mReservationAutomated.idElement)) {
                        for(ClubResDateElement result : mElements){
                            if (result != null && !TextUtils.isEmpty(result.id)) {
                                if(result.id.equals(mReservationAutomated.idElement)){
                                    subResult = result;
                                    break;
                                }
                            }
                        }
                        logicTouchCellListable(subResult);
                    } else {
                        showDialogErrorProcessAndFinish(null);
                    }
                } else {
                    showDialogErrorProcessAndFinish(null);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogErrorProcessAndFinish(null);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogErrorProcessAndFinish(e.getMessage());
            }
        });
    }

    /**
     * Runs on the background thread. After one more pause, it copies the matched row onto
     * mService: element tee, id and name, start and end hours, guest and member counts and
     * minimums, repeat data, and partner settings. It then advances the inherited flow to
     * ELEMENT_HOUR_SELECTED.
     */
    private void logicTouchCellListable(ClubResDateElement result) {
        if (result != null) {

            waitBlocking();

            // A new ClubResElement is built from the date element's fields rather than storing the
            // row object itself.
            ClubResElement resultElement = new ClubResElement();
            resultElement.tee = result.tee;
            resultElement.id = result.id;
            resultElement.name = result.name;

            mService.elementSelected = resultElement;
            mService.hourSelected = new ClubResHour(result.hour);
            mService.hourEndSelected = new ClubResHour(result.endhour);

            mService.guestNumber = result.guestNumber;
            mService.membersNumber = result.membersNumber;
            mService.idRepeatReservation = result.idRepeatReservation;
            mService.repeatReservation = result.repeatReservation;
            mService.guestNumberMin = result.guestNumberMin;
            mService.membersNumberMin = result.membersNumberMin;

            // The raw allowPartner value is turned into a boolean by Utils.checkShowServiceField.
            mService.allowActivatePartners = Utils.checkShowServiceField(result.allowPartner);
            mService.labelPartnerReservationFinish = result.labelFinisReservationPartnerRequest;

            nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
        }
        else
        {
            showDialogErrorProcessAndFinish(null);
        }
    }

    @Override
    public void releaseReservationTurn() {
        // Releasing the held turn also closes this screen.
        super.releaseReservationTurn();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running step finish but accepts no new tasks. The check skips a null or
        // already shut-down executor.
        if (this.backgroundExecutor != null && !this.backgroundExecutor.isShutdown()) {
            this.backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called on the background thread that loaded the dates, with null when no date matches the
     * preset.
     */
    private interface OnDatesLoadedListener {
        void onFinishDateProcess(ClubResDate date);
    }

    /**
     * Called on the background thread that loaded the turn types, with null when no type matches
     * the preset id.
     */
    private interface OnTurnTypeLoadedListener {
        void onFinishTurnTypeProcess(ClubResTurnType turnType);
    }
}

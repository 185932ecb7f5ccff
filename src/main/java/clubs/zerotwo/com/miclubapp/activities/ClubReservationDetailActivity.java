/*
 * Shows one reservation's details and lets the member act on it: confirm a waiting-list state,
 * reconfirm, pay later, delete it for everyone or only for themselves, cancel bags, and change
 * guests, assistants, services, form fields, beneficiary, type or hour. onCreate binds the views
 * and buttons and calls init. init reads the current reservation from the shared context and
 * fetches service characteristics on a single background thread, after which setupReservationInfo
 * applies the reservation's flags and labels to the views on the UI thread. Each server action
 * runs on that same executor, shows progress, posts a keyed parameter map through
 * ReservationClientRetrofit and shows the server message, usually closing the screen afterwards.
 * Editing screens are opened for a result, and onActivityResult either closes this screen or
 * restores the guest lists and redraws.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResEditFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResGroupEditGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfConfirmCustomDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ReservationHourToEdit;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.types.MemberReservationType;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uses members it does not declare, such as mContext, showProgressDialog, the showMessage dialog
 * helpers, setupClubInfo, setColor and colorClub, through ClubesActivity. The fields below are
 * either views bound in onCreate or state built from the current reservation.
 */
public class ClubReservationDetailActivity extends ClubesActivity {

    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    /**
     * Reservation shown on this screen, read from mContext in init; the action handlers read their
     * ids from it, and it stays null only when the context holds no current reservation.
     */
    ClubReservation mService;
    ImageView logoClub;
    Button reconfirmReservationButton, editFieldsButton, payButton, editGuestButton, editAssistantButton, editServicesButton, sendButton,editBeneficiariesButton,reStartReservation,editReservationType,editReservationHour;
    RelativeLayout parentLayout;

    /**
     * Filled by getCharacteristics; stays null when that request throws, and in that case
     * setupCharacteristicsMembers skips every guest and owner initialisation.
     */
    List<ServiceCharacteristics> serviceCharacteristics;

    /**
     * Request codes for the editing screens; onActivityResult switches on them, so each must
     * differ from the others.
     */
    private static final int REQUEST_EDIT_GUEST = 12345;
    private static final int REQUEST_EDIT_ASSISTANT = 77777;
    private static final int REQUEST_EDIT_FORM_FIELDS = 77665477;
    private static final int REQUEST_EDIT_SERVICES = 78374;

    ViewGroup bagsParent,bagsParentView;
    ViewGroup stateParent;

    // ---------- Estado en reservas (confirm/waiting) ----------
    TextView textState, textTimerState;
    Button confirmState;
    /**
     * Countdown handler and runnable; showTimer replaces both on every tick after removing the
     * pending runnable, and onDestroy removes the last one so no tick fires after the screen is
     * gone.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    /**
     * Single-thread executor: every network task here runs one after another in submission order,
     * so a second tap queues behind the first instead of running in parallel.
     */
    private ExecutorService backgroundExecutor;

    private ReservationClientRetrofit service;

    /**
     * Copies of the reservation's guest lists, taken in setupReservationInfo and put back by
     * onActivityResult when guest editing ends without RESULT_OK. Only the list containers are
     * new; the member objects inside are the same ones the reservation holds.
     */
    public List<ClubReservationMember> guestMemberList;
    public List<ClubReservationMember> guestExternList;

    /**
     * Values sent as the action parameter of the POST requests for reconfirming, deleting a
     * reservation, removing a group guest, and editing beneficiary, type and hour.
     */
    String serverReconfirmReservaton = "setreconfirmareserva";
    String serverRemoveReservaton = "eliminareservageneral";
    String serverRemoveGuestReservaton = "delinvitadoservicio";
    String serverEditBeneficiary = "seteditabeneficiarioreserva";
    String serverEditType = "seteditatiporeserva";
    String serverEditHour = "seteditarhorareserva";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_detail);

        textView = findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = findViewById(R.id.logoClub);
        editGuestButton = findViewById(R.id.editGuestButton);
        editAssistantButton = findViewById(R.id.editAssistantButton);
        editServicesButton = findViewById(R.id.editServicesButton);
        sendButton = findViewById(R.id.sendButton);
        reconfirmReservationButton = findViewById(R.id.reconfirmReservationButton);
        payButton = findViewById(R.id.payButton);
        editFieldsButton = findViewById(R.id.editFieldsButton);
        editBeneficiariesButton = findViewById(R.id.editBeneficiaries);
        reStartReservation = findViewById(R.id.reStartReservation);
        editReservationType = findViewById(R.id.editReservationType);
        editReservationHour = findViewById(R.id.editReservationHour);
        parentLayout = findViewById(R.id.parentLayout);
        bagsParent = findViewById(R.id.bagsParent);
        bagsParentView = findViewById(R.id.bagsParentView);

        // Estado en reservas
        stateParent = findViewById(R.id.stateParent);
        textState = findViewById(R.id.textState);
        textTimerState = findViewById(R.id.textTimerState);
        confirmState = findViewById(R.id.confirmState);
        // Each button only delegates to a handler method; whether most of them are visible is
        // decided later, in setupReservationInfo.
        confirmState.setOnClickListener(v -> confirmStateClick());

        reconfirmReservationButton.setOnClickListener(v -> reconfirmReservationButtonClick());
        payButton.setOnClickListener(v -> payButtonClick());
        editServicesButton.setOnClickListener(v -> editServicesButtonClick());
        sendButton.setOnClickListener(v -> sendButtonClick());
        editGuestButton.setOnClickListener(v -> editGuestButtonClick());
        editAssistantButton.setOnClickListener(v -> editAssistantButtonClick());
        editFieldsButton.setOnClickListener(v -> editFieldsButtonClick());
        editBeneficiariesButton.setOnClickListener(v -> editBeneficiariesButtonClick());
        reStartReservation.setOnClickListener(v -> restartReservationClick());
        editReservationType.setOnClickListener(v -> editReservationTypeClick());
        editReservationHour.setOnClickListener(v -> editReservationHourClick());

        // Executor and client are created before init because init calls getCharacteristics, which
        // submits to the executor and uses the client.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);
        init();
    }

    void init(){
        // Hands this layout's container, logo and progress view to the inherited fields so they
        // are already set when setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mService = mContext.getCurrentDetailReservation();

        // With no current reservation in the context nothing is fetched and setupReservationInfo
        // never runs, so every button keeps the visibility set in the layout.
        if (mService != null){
            getCharacteristics();
        }
    }

    public void getCharacteristics(){
        // The characteristics request blocks on the background thread; setupReservationInfo then
        // posts the view updates to the UI thread. Network and server errors are caught and
        // ignored, so the screen is still drawn, only without characteristics attached to guests.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The request is keyed by the reservation's service id, selected element, selected
                // date, reserving member, associated club and selected service type.
                serviceCharacteristics = service.getCharacteristicsServiceReservation(mService.id, mService.elementSelected.id, mService.dateSelected, mService.memberReservation.idMember, mService.idClubAssociatedReservation, mService.idServiceTypeSeleted);
            } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
            }
            showProgressDialog(false);
            setupReservationInfo();
        });
    }

    /**
     * Can be called from any thread because all work is posted with runOnUiThread. It runs once
     * after the first fetch and again at the end of every onActivityResult, so each step here must
     * be repeatable.
     */
    public void setupReservationInfo() {
        runOnUiThread(() -> {
            if (mService != null) {
                editServicesButton.setVisibility(mService.allowEditAditionals ? View.VISIBLE : View.GONE);
                editServicesButton.setText(Utils.getStringText(getString(R.string.edit_services_button), mService.buttonEditAdditionals));

                editAssistantButton.setVisibility(mService.allowEditAssistant ? View.VISIBLE : View.GONE);
                editAssistantButton.setText(Utils.getStringText(getString(R.string.edit_assistant_button), mService.labelEditAssistants));

                reconfirmReservationButton.setVisibility(mService.allowReconfirmationButton ? View.VISIBLE : View.GONE);

                if (!TextUtils.isEmpty(mService.labelGuestEdit)) {
                    editGuestButton.setText(mService.labelGuestEdit);
                }

                if (!TextUtils.isEmpty(mService.labelReConfirmButton)) {
                    reconfirmReservationButton.setText(mService.labelReConfirmButton);
                }

                // Group guests cannot edit guests or assistants, and the delete button is
                // relabelled as refusing the invitation; a non-empty buttonDeleteReservation
                // further down still overrides that text.
                if (mService.isInGroup) {
                    editGuestButton.setVisibility(View.GONE);
                    editAssistantButton.setVisibility(View.GONE);
                    sendButton.setText(getString(R.string.refuse_guest));
                }
                else {
                    editGuestButton.setVisibility(mService.hideEditGuestButton ? View.GONE : View.VISIBLE);
                }

                // The copies are retaken on every call; when the reservation's list is null the
                // previous copy is kept.
                if (mService.guestMemberList != null){
                    guestMemberList = new ArrayList<>();
                    guestMemberList.addAll(mService.guestMemberList);
                }

                if (mService.guestExternList != null){
                    guestExternList = new ArrayList<>();
                    guestExternList.addAll(mService.guestExternList);
                }

                if (!TextUtils.isEmpty(mService.buttonDeleteReservation)) {
                    sendButton.setText(mService.buttonDeleteReservation);
                }

                payButton.setVisibility(mService.allowPayLater ? View.VISIBLE : View.GONE);
                payButton.setText(Utils.getStringText(getString(R.string.pay_button), mService.labelAllowPayLater));

                editFieldsButton.setVisibility(mService.allowEditReservationFields ? View.VISIBLE : View.GONE);
                editFieldsButton.setText(Utils.getStringText(getString(R.string.reservation_edit_form),mService.labelEditReservationFields));
                setupCharacteristicsMembers();

                // The descriptor is HTML; FROM_HTML_MODE_LEGACY turns it into styled text for the
                // TextView.
                textView.setText(HtmlCompat.fromHtml(
                        mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text, "",true),
                        HtmlCompat.FROM_HTML_MODE_LEGACY));

                // Talegas asociadas (si existen)
                showInfoReservationBags();

                // Estado en reservas (confirm/waiting)
                showConfirmWaitinglistInfo();

                editBeneficiariesButton.setVisibility(mService.bAllowEditBeneficiary ? View.VISIBLE : View.GONE);
                editBeneficiariesButton.setText(Utils.getStringText(getString(R.string.reservation_edit_beneficiaries), mService.labelEditBeneficiary));

                reStartReservation.setVisibility(mService.bAllowReinitReservation ? View.VISIBLE : View.GONE);
                reStartReservation.setText(Utils.getStringText(getString(R.string.reservation_reinit_reservation), mService.labelReinitReservation));

                editReservationType.setVisibility(mService.ballowEditTypeReservation ? View.VISIBLE : View.GONE);
                editReservationType.setText(Utils.getStringText(getString(R.string.reservation_change_type_reservation), mService.labelEditTypeReservation));

                editReservationHour.setVisibility(mService.bAllowEditHourReservation ? View.VISIBLE : View.GONE);
                editReservationHour.setText(Utils.getStringText(getString(R.string.reservation_change_hour_reservation), mService.labelEditHourReservation));

            }
        });
    }

    /**
     * Called only from setupReservationInfo, on the UI thread and with mService non-null. The
     * state section is always shown; its name, confirm button and countdown each show or hide
     * according to their own field.
     */
    private void showConfirmWaitinglistInfo() {
        stateParent.setVisibility(View.VISIBLE);

        // Nombre del estado
        if (mService.state != null) {
            textState.setVisibility(View.VISIBLE);
            textState.setText(mService.state.name);
            // An empty color falls back to black; any exception while parsing, such as from a
            // malformed color string, is caught and printed, leaving the previous text color.
            try {
                if (mService.state.color.isEmpty()) {
                    textState.setTextColor(Color.parseColor("#000000"));
                } else {
                    textState.setTextColor(Color.parseColor(mService.state.color));
                }
            } catch (Exception e) { e.printStackTrace(); }
        } else {
            textState.setVisibility(View.GONE);
        }

        // Botón confirmar (si aplica)
        if (mService.allowConfirmState) {
            confirmState.setVisibility(View.VISIBLE);
            // The layout's default text stays when the server label is empty.
            if (!mService.labelConfirmState.isEmpty()) {
                confirmState.setText(mService.labelConfirmState);
            }
        } else {
            confirmState.setVisibility(View.GONE);
        }

        // Timer si hay fecha de confirmación
        textTimerState.setText("00:00:00");
        if (mService.dateConfirmState != null && !mService.dateConfirmState.isEmpty()) {
            textTimerState.setVisibility(View.VISIBLE);
            showTimer(mService.dateConfirmState);
        } else {
            textTimerState.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the time left until dateConfirmState and re-posts itself on the main looper every
     * second. Each call first removes the runnable posted earlier, so repeated calls from
     * setupReservationInfo keep only one chain of ticks alive.
     */
    private void showTimer(String dateConfirmState) {
        // cancela temporizador previo
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (dateConfirmState == null || dateConfirmState.isEmpty()) {
            textTimerState.setVisibility(View.GONE);
            return;
        }
        try {
            // The pattern expects a numeric zone offset such as -05:00 after the seconds; a string
            // without it throws ParseException, which hides the timer.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.getDefault());
            Date endDate = sdf.parse(dateConfirmState);
            Date startDate = new Date();
            if (endDate != null) {
                // Milliseconds left, measured against the device clock on every tick.
                long diff = endDate.getTime() - startDate.getTime();
                if (diff > 0) {
                    long seconds = (diff / 1000) % 60;
                    long minutes = (diff / (1000 * 60)) % 60;
                    // Hours are taken modulo 24, so whole days do not appear: for diff =
                    // 90,061,000 ms, seconds = 90061 % 60 = 1, minutes = 1501 % 60 = 1, hours = 25
                    // % 24 = 1, and the text reads 01:01:01.
                    long hours = (diff / (1000 * 60 * 60)) % 24;

                    textTimerState.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
                    textTimerState.setVisibility(View.VISIBLE);

                    // A new Handler and Runnable are made on every tick; the runnable calls
                    // showTimer again with the same end date.
                    timerHandler = new Handler(getMainLooper());
                    timerRunnable = new Runnable() {
                        @Override
                        public void run() {
                            showTimer(dateConfirmState);
                        }
                    };
                    timerHandler.postDelayed(timerRunnable, 1000);
                } else {
                    // Once the end time has passed nothing is re-posted, so the chain stops, the
                    // text stays at zero and the confirm action is hidden.
                    textTimerState.setText("00:00:00");
                    confirmState.setVisibility(View.GONE); // pasó el tiempo -> oculta acción
                }
            } else {
                textTimerState.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            textTimerState.setVisibility(View.GONE);
        }
    }

    public void confirmStateClick() {
        confirmStateReservation();
    }

    /**
     * Returns without a dialog when there is no reservation. The message has the confirm label
     * inserted, and only the positive button sends the request.
     */
    private void confirmStateReservation() {
        if (mService == null) return;
        showMessageTwoButton(
                String.format(
                        getString(R.string.reservation_confirm_waiting_list_message),
                        new Object[]{Utils.getStringText(getString(R.string.confirm_button), mService.labelConfirmState)}
                ),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override public void doButtonPositive() { sendconfirmReservation(mService.idReservation); }
                    @Override public void doButtonNegative() { }
                });
    }

    /**
     * Posts setconfirmarestadoreservasocio for the given reservation. When no member info is
     * available the task returns before progress is shown. The server message is shown in either
     * case, but the screen closes only when status is true.
     */
    public void sendconfirmReservation(String reservationId) {
        backgroundExecutor.execute(() ->  {
            if (mContext.getMemberInfo(null) == null) return;

            showProgressDialog(true);

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "setconfirmarestadoreservasocio");
            params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.put("IDReserva", reservationId);

            try {
                ClubServerResponse response = service.sendPostAction(params);
                runOnUiThread(() -> {
                    this.showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (response.status) {
                                finish();
                            }
                        }

                        @Override
                        public void doButtonNegative() { }
                    });
                });

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // Network failures and timeouts show the generic connection message; a server data
                // error shows its own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }


    /**
     * Clears and rebuilds the bag rows on every call, so repeated setupReservationInfo runs do not
     * duplicate them; the section stays hidden when the list is null or empty.
     */
    private void showInfoReservationBags() {
        bagsParent.removeAllViews();

        bagsParentView.setVisibility(View.GONE);
        if (mService!= null && mService.bagsRequest != null && mService.bagsRequest.size() > 0) {
            bagsParentView.setVisibility(View.VISIBLE);
            for (ReservationBagRequest rescare : mService.bagsRequest) {
                ViewGroup child = createViewBag(rescare);
                if (child != null) {
                    bagsParent.addView(child);
                }
            }
        }
    }


    /**
     * Inflates one bag row without a parent and returns null only when bag is null, which the
     * caller skips. The delete icon asks for confirmation and then cancels that bag on the server.
     */
    private ViewGroup createViewBag(ReservationBagRequest bag) {
        ViewGroup root=null;
        if (bag != null) {
            root = (ViewGroup) getLayoutInflater().inflate(R.layout.item_reservation_bag_added, null);
            setColor(root);
            ImageView delete = root.findViewById(R.id.delete);
            TextView text = root.findViewById(R.id.text);
            text.setText(bag.getReservationDescriptor());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMessageTwoButton(getString(R.string.reservation_cancel_bag_sure),
                            R.string.dialog_ok,
                            R.string.dialog_cancel,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    setCancelBag(bag);
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                }
            });
        }
        return root;
    }

    /**
     * The cancel action depends on indexModule: exactly 126 sends setcancelartalega, any other
     * value sends setcancelartalega2. IDBeneficiario is sent only when present. A non-null server
     * message is shown, and its button closes the screen whatever the status.
     */
    public void setCancelBag(ReservationBagRequest bagRequest) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            HashMap<String, String> postParams = new HashMap<>();
            if (bagRequest.indexModule == 126){
                postParams.put("action", "setcancelartalega");
            }else {
                postParams.put("action", "setcancelartalega2");
            }

            postParams.put("IDTalega", bagRequest.idBag);
            if (!TextUtils.isEmpty(bagRequest.idBeneficiary)){
                postParams.put("IDBeneficiario", bagRequest.idBeneficiary);
            }

            // The member id goes under the key returned by getKeyParamWSUserId.
            postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

            try {
                ClubServerResponse serverResponse = service.sendPostAction(postParams);
                String response = serverResponse.message;
                if (response != null) {
                    runOnUiThread(() -> {
                        showMessageOneButton(response, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                finish();
                            }

                            @Override
                            public void doButtonNegative() { }
                        });
                    });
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
     * Attaches the fetched characteristics to every external and member guest and then to the
     * reservation owner. Returns early when nothing was fetched, leaving guests as they are. It
     * works on the reservation's own lists, which onActivityResult may have just replaced with the
     * copies.
     */
    private void setupCharacteristicsMembers() {
        if (serviceCharacteristics == null || serviceCharacteristics.size() == 0) return;

        if (mService.guestExternList != null) {
            for (ClubReservationMember member : mService.guestExternList) {
                member.initCharacteristicsToGuest(serviceCharacteristics);
            }
        }

        if (mService.guestMemberList != null) {
            for (ClubReservationMember member : mService.guestMemberList) {
                member.initCharacteristicsToGuest(serviceCharacteristics);
            }
        }
        mService.initServicesForOwnerReservation(serviceCharacteristics);
    }

    /**
     * Returns without a dialog when there is no reservation id. The confirmation text inserts the
     * server label, or the default button string when that label is empty; only the positive
     * button calls reconfirmReservation.
     */
    public void reconfirmReservationButtonClick() {
        if (mContext == null || mService == null || TextUtils.isEmpty(mService.idReservation)) return;
        String labelDefault = getString(R.string.reconfirm_reservation_button);
        String labelConfirmReservation = (!TextUtils.isEmpty(mService.labelReConfirmButton)) ? mService.labelReConfirmButton : labelDefault;
        showMessageTwoButton(String.format(getString(R.string.sure_action),labelConfirmReservation),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        reconfirmReservation();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    public void payButtonClick() {
        getDataPayReservation();
    }

    /**
     * Fetches this reservation's payment data. startPayProcess runs only when the response is
     * non-null, status is true and data is present; otherwise the task just hides progress. The
     * data is cast to PayReservationLaterReservation.
     */
    public void getDataPayReservation() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                ClubServerResponse response = service.getDataPayReservation(mService.idReservation);
                if (response != null && response.status && response.data != null) {
                    startPayProcess((PayReservationLaterReservation) response.data, response.message);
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
     * Builds the payment request, hands it to the PayManager singleton, then opens the main
     * navigation screen with the pay launch code and finishes this one. The intent carries only
     * that launch code, so all payment details travel through PayManager, which is set up first.
     */
    public void startPayProcess(PayReservationLaterReservation payReservationResponse, String message) {
        runOnUiThread(() -> {
            if (payReservationResponse == null) return;
            // The description is the reservation's long descriptor followed by the server's pay
            // message, each ending with a line break.
            String reservationDescription = mService.getLongDescriptor(
                    mContext,
                    getResources(),
                    R.string.reservation_final_text) + "\n" + payReservationResponse.messagePay + "\n";

            // Keyed parameters passed to initPay: action settipopagoreserva, the reservation and
            // available-ticket ids from the pay response, and the associated club id.
            HashMap<String, String> paramId = new HashMap<>();
            paramId.put("action", "settipopagoreserva");
            paramId.put("IDReserva", payReservationResponse.id);
            paramId.put("IDTaloneraDisponible", payReservationResponse.idTicketAvalaible);
            paramId.put("IDClubAsociado", mService.idClubAssociatedReservation);

            // Extra info for the pay flow, with the reservation message; calendar saving and the
            // delivery option are switched off and their labels left empty.
            HashMap<String, Object> info = new HashMap<>();
            info.put("MensajeReserva", message);
            info.put("IDModulo", 2);
            info.put("PermiteGuardarCalendario",false);
            info.put("FechaCalendario","");
            info.put("NombreCalendario","");
            info.put("PermiteIrDomicilio", false);
            info.put("LabelPermiteIrDomicilio", "");
            // Stays null when the response has no extra post parameters; otherwise each key-value
            // pair is copied, and a later duplicate key overwrites an earlier one.
            HashMap<String, String> paramsPostExtra = null;
            if(payReservationResponse.paramPost != null) {
                paramsPostExtra = new HashMap<>();
                for (PayPostParams postParams : payReservationResponse.paramPost) {
                    paramsPostExtra.put(postParams.key, postParams.value);
                }
            }

            // Arguments are positional and must follow initPay's parameter order. The total
            // becomes a string by concatenation, several server flags pass through
            // Utils.checkShowServiceField, and the dontShowConfirmPayType result is negated.
            PayManager.getInstance().initPay(
                payReservationResponse.payTypes,
                reservationDescription,
                payReservationResponse.valueTotal +"",
                payReservationResponse.valueTotalDescription,
                paramId, paramsPostExtra,
                ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, payReservationResponse.iapago,info,
                Utils.checkShowServiceField(payReservationResponse.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), payReservationResponse.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), payReservationResponse.labelPercentPay),
                payReservationResponse.percentsSystem,
                false, "",
                Utils.checkShowServiceField(payReservationResponse.allowBonusSystem),
                payReservationResponse.labelPayBonus,
                payReservationResponse.bonusSystem,
                payReservationResponse.wompiConfig,
                    !Utils.checkShowServiceField(payReservationResponse.dontShowConfirmPayType),
                    Utils.checkShowServiceField(payReservationResponse.skipConfirmScreen),
                payReservationResponse.iconHeaderPayWompiType,
                payReservationResponse.textHeaderPayWompiType,
                payReservationResponse.introTextPayType,
                payReservationResponse.valueToPayLabel,
                payReservationResponse.payCodeParams,
                    Utils.checkShowServiceField(payReservationResponse.allowRecurrentPayment),
                Utils.checkShowServiceField(payReservationResponse.allowsElectronicBilling),
                payReservationResponse.labelElectronicBilling,
                payReservationResponse.payAuthChargeAccountParams,
                payReservationResponse.webViewV2Params);



            Intent payIntent = new Intent(this, ClubMainNavigationActivity.class);
            // NEW_TASK with CLEAR_TOP brings up the main navigation activity and clears activities
            // above it in its task; this screen also finishes itself.
            payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            payIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            startActivity(payIntent);
            finish();
        });

    }

    /**
     * Posts the reconfirm action with the reservation and member ids. A non-null server message is
     * shown and its button closes the screen; status is not checked here.
     */
    public void reconfirmReservation() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            HashMap<String, String> paramId = new HashMap<>();
            paramId.put("IDReserva", mService.idReservation);
            paramId.put("action", serverReconfirmReservaton);
            paramId.put("IDSocio", mContext.getMemberInfo(null).idMember);

            try {
                ClubServerResponse response = service.sendPostAction(paramId);
                String message = response.message;

                if (message != null) {
                    runOnUiThread(() -> {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                finish();
                            }

                            @Override
                            public void doButtonNegative() { }
                        });
                    });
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
     * Opens the services editor in edit mode; a RESULT_OK comes back under REQUEST_EDIT_SERVICES
     * and shows a success message before closing.
     */
    public void editServicesButtonClick() {
        final Intent intent = new Intent(this, ClubReservationGuestServicesActivity.class);
        intent.putExtra(ClubReservationGuestServicesActivity.PARAM_FROM_EDITION, true);

        startActivityForResult(intent, REQUEST_EDIT_SERVICES);
    }

    /**
     * Entry point for deletion; needs a reservation with a non-empty id. Group guests get the
     * guest-removal confirmation text, everyone else the reservation one. When deleting only for
     * oneself is allowed, a three-button dialog decides: positive leads to deleting for the
     * others, negative to deleting only for this member, neutral does nothing.
     */
    public void sendButtonClick() {
        if (mContext == null || mService == null || TextUtils.isEmpty(mService.id)) return;
        String messageConfirmRemoveReservation = "";
        if (mService.isInGroup) {
            messageConfirmRemoveReservation = getString(R.string.confirm_delete_guest_reservation);
        }
        else {
            messageConfirmRemoveReservation = getString(R.string.confirm_delete_reservation);
        }
        if (mService.allowDeleteReservationForMe){
            final String messageConfirmRemoveReservationFinal = messageConfirmRemoveReservation;
            showMessageThreeButton(
                    Utils.getStringText(getString(R.string.confirm_delete_reservation_for_all_or_for_me), mService.messageDeleteReservationForMe),
                    Utils.getStringText(getString(R.string.label_delete_reservation_for_others), mService.labelDeleteForOthers),
                    Utils.getStringText(getString(R.string.label_delete_reservation_for_me), mService.labelDeleteForMe),
                    getString(R.string.dialog_cancel),
                    new AlertMessageThreeDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            showCustomDeleteOthersConfirmDialog(messageConfirmRemoveReservationFinal);
                        }

                        @Override
                        public void doButtonNegative() {
                            sendMessageConfirmReservation(messageConfirmRemoveReservationFinal,true);
                        }

                        @Override
                        public void doButtonNeutral() {

                        }
                    });
        }
        else {
            sendMessageConfirmReservation(messageConfirmRemoveReservation, false);
        }
    }

    /**
     * With double confirmation enabled, builds an HTML warning from the server's three text parts,
     * each added only when non-empty, or from three string resources when no data came, with the
     * middle part in bold red. Deletion then continues, with forMe false, from the dialog's
     * onCancelSelected callback; onOkSelected does nothing. Without double confirmation it goes
     * straight to the final confirmation.
     */
    private void showCustomDeleteOthersConfirmDialog(String messageConfirmRemoveReservation) {
        StringBuilder mensajeFinal = new StringBuilder();
        if (mService.allowDoubleConfirmDeleteMessage){
            if (mService.messageDoubleConfirmDeleteData != null) {
                if (!TextUtils.isEmpty(mService.messageDoubleConfirmDeleteData.normalText1)){
                    mensajeFinal.append("<font color=\"#000000\">").append(mService.messageDoubleConfirmDeleteData.normalText1).append("</font> ");
                }
                if (!TextUtils.isEmpty(mService.messageDoubleConfirmDeleteData.redText2)){
                    mensajeFinal.append("<b><font color=\"#F6665B\">").append(mService.messageDoubleConfirmDeleteData.redText2).append("</font></b> ");
                }
                if (!TextUtils.isEmpty(mService.messageDoubleConfirmDeleteData.normalText3)){
                    mensajeFinal.append("<font color=\"#000000\">").append(mService.messageDoubleConfirmDeleteData.normalText3).append("</font><br><br>");
                }
            } else {//Mensaje de respaldo si no llega data del message
                mensajeFinal.append("<font color=\"#000000\">").append(getString(R.string.reservation_delete_second_message_confirm_1)).append("</font> <b><font color=\"#F6665B\">");
                mensajeFinal.append(getString(R.string.reservation_delete_second_message_confirm_2)).append("</font></b> <font color=\"#000000\">");
                mensajeFinal.append(getString(R.string.reservation_delete_second_message_confirm_3)).append("</font><br><br>");
            }
            GameGolfConfirmCustomDialogFragment
                    .Companion
                    .newInstance(colorClub,
                            mensajeFinal,
                            R.drawable.ic_warning_golf_finish,
                            getString(R.string.gamegolf_dialog_no),
                            getString(R.string.gamegolf_dialog_yes),
                            new GameGolfConfirmCustomDialogFragment.AlertConfirmDialogFragmentListener() {
                                @Override
                                public void onOkSelected() {

                                }

                                @Override
                                public void onCancelSelected() {

                                    sendMessageConfirmReservation(messageConfirmRemoveReservation, false);
                                }
                            })
                    .show(getFragmentManager(),"ReservationDeleteConfirm");
        }
        else {
            sendMessageConfirmReservation(messageConfirmRemoveReservation, false);
        }
    }

    /**
     * Last confirmation before removeReservation; forMe is passed on unchanged and only the
     * positive button deletes.
     */
    private void sendMessageConfirmReservation(String messageConfirmRemoveReservation,boolean forMe) {
        showMessageTwoButton(messageConfirmRemoveReservation,
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        removeReservation(forMe);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Drops the stored local notification of this reservation, then asks LocalNotificationManager
     * to reload the notifications.
     */
    private void deleteLocalNotification() {
        mContext.removeLocalReservationNotification(mService.idReservation);
        LocalNotificationManager.getInstance().getLocalNotifications(this, false);
    }

    /**
     * An empty typeEditGuestAction opens the individual guest editor, "Capitan" in any letter case
     * opens the group editor, and any other value does nothing. Both editors report back under
     * REQUEST_EDIT_GUEST.
     */
    public void editGuestButtonClick() {
        if (mContext == null || mService == null) return;
        if (TextUtils.isEmpty(mService.typeEditGuestAction)){
            final Intent intent = new Intent(this, ClubResDetailEditGuestActivity.class);
            startActivityForResult(intent, REQUEST_EDIT_GUEST);
        }else if (mService.typeEditGuestAction.equalsIgnoreCase("Capitan")){
            final Intent intent = new Intent(this, ClubResGroupEditGuestActivity.class);
            startActivityForResult(intent, REQUEST_EDIT_GUEST);
        }
    }

    /**
     * Passes a copy of the selected assistants under PARAM_TMP_ASSISTANTS, or a null extra when
     * none are set; RESULT_OK closes this screen.
     */
    public void editAssistantButtonClick() {
        if (mContext == null || mService == null) return;
        final Intent intent = new Intent(this, ClubResDetailEditAssistantActivity.class);
        ArrayList beneficiartyList = null;
        if (mService.mSelectedAssistant != null) {
            beneficiartyList = new ArrayList<>();
            beneficiartyList.addAll(mService.mSelectedAssistant);
        }
        intent.putParcelableArrayListExtra("PARAM_TMP_ASSISTANTS", beneficiartyList);
        startActivityForResult(intent, REQUEST_EDIT_ASSISTANT);

    }

    public void editFieldsButtonClick() {
        if (mContext == null || mService == null) return;
        Intent intent = new Intent(this, ClubResEditFieldsActivity.class);
        startActivityForResult(intent, REQUEST_EDIT_FORM_FIELDS);
    }

    public void editBeneficiariesButtonClick(){

        getBeneficiariesEdit();

    }

    /**
     * Loads the beneficiaries the member may assign. A false status shows the server message, and
     * an empty list shows nothing. Every exception shows its own message, connection errors
     * included, unlike most requests here, which show the generic connection text.
     */
    private void getBeneficiariesEdit() {
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            try {
                ClubServerResponse response = service.getBeneficariesToEdit(mContext.getMemberInfo(null).idMember, mService.idReservation);

                if(response.status){

                    if (response.data != null) {
                        List<ClubReservationBeneficiary> beneficiary = (List<ClubReservationBeneficiary>) response.data;
                        if (!beneficiary.isEmpty()){
                            showBeneficiariestoEdit(beneficiary);
                        }
                    }
                }else {

                    showDialogResponse(response.message);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * The names array follows list order, so the chosen position indexes straight back into
     * beneficiaries. This is called from the background thread, so the dialog is built on the UI
     * thread; it opens with the first item selected and is set not cancelable.
     */
    private void showBeneficiariestoEdit(List<ClubReservationBeneficiary> beneficiaries){
        if (beneficiaries == null || beneficiaries.isEmpty()) return;

        final String[] itemsList = new String[beneficiaries.size()];
        for (int i = 0; i < beneficiaries.size(); i++) {
            itemsList[i] = beneficiaries.get(i).name;
        }

        try {
            runOnUiThread(() -> {
                SingleChoiceDialogFragment fragment = SingleChoiceDialogFragment.newInstance(
                        getString(R.string.select),
                        itemsList,
                        0,
                        new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(String text, int position) {
                                final ClubReservationBeneficiary beneficiary = beneficiaries.get(position);
                                editBeneficiary(beneficiary);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
                if (getFragmentManager() != null) {
                    fragment.show(getFragmentManager(), "singlechoicepicker");
                    fragment.setCancelable(false);
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Sends the chosen beneficiary's id and type. The member id goes both under the user-id key
     * and as IDConsulta. The message dialog, and with it finishing, appears only when status is
     * true and a message is present.
     */
    public void editBeneficiary(ClubReservationBeneficiary beneficiary) {
        if (beneficiary == null) {
            return;
        }
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            HashMap<String, String> paramId = new HashMap<>();
            paramId.put("IDReserva", mService.idReservation);
            paramId.put("action", serverEditBeneficiary);
            paramId.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            paramId.put("IDConsulta", mContext.getMemberInfo(null).idMember);
            paramId.put("IDBeneficiario", beneficiary.id);
            paramId.put("TipoBeneficiario", beneficiary.type);

            try {
                ClubServerResponse response = service.sendPostAction(paramId);
                if(response != null){
                    if (response.status && response.message != null) {
                        runOnUiThread(() -> {
                            showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() { }
                            });
                        });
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
     * Each branch either closes the screen or keeps it, and setupReservationInfo runs afterwards
     * for every request code, unknown ones included, even after finish() was called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_GUEST:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                } else {
                    // Guest editing was not confirmed, so the copies taken by the last
                    // setupReservationInfo go back into the reservation and characteristics are
                    // attached to them again.
                    if (mService != null) {
                        mService.guestExternList = guestExternList;
                        mService.guestMemberList = guestMemberList;
                        setupCharacteristicsMembers();
                    }
                }
                break;
            case REQUEST_EDIT_ASSISTANT:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case REQUEST_EDIT_SERVICES:
                if (resultCode == Activity.RESULT_OK) {
                    // The "message" extra of the result replaces the default success text when it
                    // is non-empty; the dialog's button closes the screen.
                    mIsStateAlreadySaved = false;
                    String message = getString(R.string.success_edit_reservation);
                    if (data != null) {
                        String dataMessage = data.getStringExtra("message");
                        if (!TextUtils.isEmpty(dataMessage)) {
                            message = dataMessage;
                        }
                    }
                    showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            finish();
                        }

                        @Override
                        public void doButtonNegative() { }
                    });
                }
                break;

            case REQUEST_EDIT_FORM_FIELDS:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;

        }

        setupReservationInfo();
    }

    /**
     * Group guests remove their own invitation with delinvitadoservicio, IDReservaGeneralInvitado
     * and the user-id key; everyone else deletes the reservation with eliminareservageneral and
     * IDSocio. EliminarParaMi is sent, as S or N, only when deleting for oneself is allowed.
     */
    public void removeReservation(boolean deleteForMe) {
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            HashMap<String, String> paramId = new HashMap<>();
            paramId.put("IDReserva", mService.idReservation);
            if (mService.isInGroup) {
                paramId.put("action", serverRemoveGuestReservaton);
                paramId.put("IDReservaGeneralInvitado", mService.idGuestReservation);
                paramId.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            }
            else {
                paramId.put("action",serverRemoveReservaton);
                paramId.put("IDSocio",mContext.getMemberInfo(null).idMember);
            }

            if (mService.allowDeleteReservationForMe){
                paramId.put("EliminarParaMi", deleteForMe ? "S" : "N");
            }

            try {
                ClubServerResponse clubServerResponse = service.sendPostAction(paramId);
                String message = clubServerResponse.message;
                if (message != null) {
                    runOnUiThread(() -> showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Only non-group deletions also drop the local notification before the
                            // screen closes.
                            if (!mService.isInGroup) {
                                deleteLocalNotification();
                            }
                            finish();
                        }

                        @Override
                        public void doButtonNegative() { }
                    }));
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
     * Stores the restart data in the ReservationsModuleContext singleton before launching the main
     * navigation screen with the restart launch code, then finishes; the intent carries nothing
     * else.
     */
    public void restartReservationClick(){
        ReservationsModuleContext.getInstance().setDataReservationToRestart(mService.id, mService.idReservation,
                mService.reStartClubReservation, mService.reStartSectionReservation);

        Intent payIntent = new Intent(this, ClubMainNavigationActivity.class);
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        payIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.RESERVATION_RESTART_FROM_MY_RESERVATIONS_LAUNCH);
        startActivity(payIntent);
        finish();
    }

    public void editReservationTypeClick(){
        getReservationTypesEdit();

    }

    /**
     * Same flow as getBeneficiariesEdit, for the reservation types the member may switch to; the
     * request is also keyed by the service id.
     */
    private void getReservationTypesEdit() {
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            try {
                ClubServerResponse response = service.getReservationsTypeToEdit(mContext.getMemberInfo(null).idMember, mService.idReservation,mService.id);

                if(response.status){

                    if (response.data != null) {
                        List<MemberReservationType> types = (List<MemberReservationType>) response.data;
                        if (!types.isEmpty()){
                            showReservationsTypetoEdit(types);
                        }
                    }
                }else {

                    showDialogResponse(response.message);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Names follow list order so the chosen position maps back to the type; the dialog is built on
     * the UI thread and set not cancelable.
     */
    private void showReservationsTypetoEdit(List<MemberReservationType> types){
        if (types == null || types.isEmpty()) return;

        final String[] itemsList = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            itemsList[i] = types.get(i).name;
        }

        try {
            runOnUiThread(() -> {
                SingleChoiceDialogFragment fragment = SingleChoiceDialogFragment.newInstance(
                        getString(R.string.select),
                        itemsList,
                        0,
                        new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(String text, int position) {
                                final MemberReservationType type = types.get(position);
                                editTypeReservation(type);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
                if (getFragmentManager() != null) {
                    fragment.show(getFragmentManager(), "singlechoicepickertype");
                    fragment.setCancelable(false);
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Posts the new service id and service-type id with the reservation and member ids; finishes
     * only after a response with true status and a message.
     */
    public void editTypeReservation(MemberReservationType reservationType) {
        if (reservationType == null) {
            return;
        }
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            HashMap<String, String> paramId = new HashMap<>();
            paramId.put("IDReserva", mService.idReservation);
            paramId.put("action", serverEditType);
            paramId.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            paramId.put("IDConsulta", mContext.getMemberInfo(null).idMember);
            paramId.put("IDServicio",reservationType.idService);
            paramId.put("IDServicioTipoReserva",reservationType.idTypeService);

            try {
                ClubServerResponse response = service.sendPostAction(paramId);
                if(response != null){
                    if (response.status && response.message != null) {
                        runOnUiThread(() -> {
                            showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() { }
                            });
                        });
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

    public void editReservationHourClick(){
        getHoursReservationEdit();
    }

    /**
     * Same flow again, for the hours the reservation can move to.
     */
    private void getHoursReservationEdit() {
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            try {
                ClubServerResponse response = service.getReservationsHourToEdit(mContext.getMemberInfo(null).idMember, mService.idReservation,mService.id);

                if(response.status){

                    if (response.data != null) {
                        List<ReservationHourToEdit> hours = (List<ReservationHourToEdit>) response.data;
                        if (!hours.isEmpty()){
                            showReservationsHourstoEdit(hours);
                        }
                    }
                }else {

                    showDialogResponse(response.message);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Shows each hour's label in list order, so the chosen position maps back to its
     * ReservationHourToEdit.
     */
    private void showReservationsHourstoEdit(List<ReservationHourToEdit> hours){
        if (hours == null || hours.isEmpty()) return;

        final String[] itemsList = new String[hours.size()];
        for (int i = 0; i < hours.size(); i++) {
            itemsList[i] = hours.get(i).label;
        }

        try {
            runOnUiThread(() -> {
                SingleChoiceDialogFragment fragment = SingleChoiceDialogFragment.newInstance(
                        getString(R.string.select),
                        itemsList,
                        0,
                        new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(String text, int position) {
                                final ReservationHourToEdit hour = hours.get(position);
                                editHourReservation(hour);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
                if (getFragmentManager() != null) {
                    fragment.show(getFragmentManager(), "singlechoicepickertype");
                    fragment.setCancelable(false);
                }
            });
        }catch (Exception ex){}

    }

    /**
     * Hora and HoraFin are each added only when non-empty, so a request can carry either one, both
     * or neither beside the reservation and member ids.
     */
    public void editHourReservation(ReservationHourToEdit reservationHourToEdit) {
        if (reservationHourToEdit == null) {
            return;
        }
        backgroundExecutor.execute(() ->  {

            showProgressDialog(true);

            HashMap<String, String> paramId = new HashMap<>();
            paramId.put("IDReserva", mService.idReservation);
            paramId.put("action", serverEditHour);
            paramId.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            paramId.put("IDConsulta", mContext.getMemberInfo(null).idMember);

            if (!TextUtils.isEmpty(reservationHourToEdit.hour)){
                paramId.put("Hora",reservationHourToEdit.hour);
            }
            if (!TextUtils.isEmpty(reservationHourToEdit.endHour)){
                paramId.put("HoraFin",reservationHourToEdit.endHour);
            }

            try {
                ClubServerResponse response = service.sendPostAction(paramId);
                if(response != null){
                    if (response.status && response.message != null) {
                        runOnUiThread(() -> {
                            showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() { }
                            });
                        });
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
     * shutdown stops new submissions but lets a task that is already queued or running finish; the
     * pending countdown tick is then removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Only calls through; the countdown keeps ticking while the screen is stopped and is removed
     * only in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}

/*
 * Lets a member confirm joining a group on an existing reservation and, when the caller allows it,
 * attach guests to it. onCreate binds the views and then init pulls the member, the service and
 * the shared QuotaGuestContext from the current reservation strategy. Only after that does
 * getReservationId load the reservation on a single background thread, and setData paints it on
 * the UI thread. Guests are added through a member-search activity or an input dialog, both
 * feeding QuotaGuestContext, and repaintGuests rebuilds the list from it. send posts one of two
 * server actions; on success the server message is shown and the activity finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.groupSpaces;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.quotaReserve.ReservationQuotaMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.quotaConfirm.QuotaGuestContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfirmAddGroupActivity extends ClubesActivity {

    /**
     * Intent extra keys. Without PARAM_ALLOW_ADD_GUESTS the flag defaults to false, which hides
     * the add-guest panel and makes send use the plain join action.
     */
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";
    public static final String PARAM_ID_MEMBER_RESERVATION = "PARAM_ID_MEMBER_RESERVATION";
    public static final String PARAM_ALLOW_ADD_GUESTS = "PARAM_ALLOW_ADD_GUESTS";

    /**
     * One thread, so the load and the send requests run one at a time, in the order they were
     * submitted, off the main thread.
     */
    private ExecutorService backgroundExecutor;
    private ReservationClientRetrofit service;

    public ClubReservationStrategy mStrategy;
    QuotaGuestContext quotaGuestContext;

    GuestReservationInputDialogFragment guestFragment;

    ClubReservation mService;

    //reservations attributes
    String idReservation;
    String idMemberReservation;
    boolean allowAddGuestsGroup;

    //layout elements
    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubMember mMember;

    /**
     * Action name used only by setGroupData. The guests variant posts its own literal action name
     * instead.
     */
    String serverActionSetAddGroup = "setinvitadogruporeserva";

    /**
     * Set by getReservationId on the background thread and read by setData and setGuestsGroupData.
     * It stays null when the lookup returns an empty list or fails.
     */
    ClubMyReservation mReservation;

    TextView addGroupMsg;
    TextView groupMembers;

    ViewGroup parentGuestLayout;
    ViewGroup parentAddGuest;
    Button addGuessButton;

    /**
     * The result callback ignores the result code and just repaints from quotaGuestContext. The
     * list therefore shows whatever the context holds when the member search returns.
     */
    private ActivityResultLauncher<Intent> activityMembersLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_confirm_add_group);

        idReservation = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        idMemberReservation = getIntent().getStringExtra(PARAM_ID_MEMBER_RESERVATION);
        allowAddGuestsGroup = getIntent().getBooleanExtra(PARAM_ALLOW_ADD_GUESTS, false);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        addGroupMsg = findViewById(R.id.addGroupMsg);
        groupMembers = findViewById(R.id.groupMembers);

        parentGuestLayout = findViewById(R.id.parentGuestLayout);
        parentAddGuest = findViewById(R.id.parentAddGuest);
        addGuessButton = findViewById(R.id.addGuessButton);

        addGuessButton.setOnClickListener(v -> addGuessButton());
        findViewById(R.id.send).setOnClickListener(v -> send());

        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        // init must come before getReservationId, because the loaded data is painted by setData,
        // which reads mMember and mService.
        init();

        getReservationId();

        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the activity is started.
        activityMembersLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> repaintGuests());
    }

    /**
     * Gives the base class this screen's layout and progress view, so the inherited progress and
     * message helpers act on these views.
     */
    void init(){

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        parentAddGuest.setVisibility(View.GONE);

        mStrategy = mContext.getCurrentReservation();

        // With no current reservation strategy, mService and quotaGuestContext stay null. The
        // guest methods then return without doing anything.
        if(mStrategy != null){
            //Obtenemos el servicio
            mService = mStrategy.getService();

            quotaGuestContext = mStrategy.quotaGuestContext;
            // The shared context is cleaned here, before this screen adds any guests to it.
            if(quotaGuestContext != null)
                quotaGuestContext.clean();
        }

    }

    /**
     * Called from the background executor, so all view work is posted to the UI thread.
     */
    public void setData(){

        runOnUiThread(() -> {

            showProgressDialog(false);

            String members = "";

            // Each guest contributes its external or member name on its own line. The reservation
            // holder is appended last, and only when a guest list exists. For example, an external
            // guest A, a member guest B and holder C give "A\nB\nC\n". A null guest list leaves
            // the text empty.
            if(mReservation.guests != null) {

                for (ClubMyReservationGuest item : mReservation.guests) {
                    if(item.isExternal())
                        members += item.nameExternGuest + "\n";
                    else
                        members += item.nameMemberGuest + "\n";
                }

                members += mReservation.nameMember + "\n";
            }

            // Fills the confirm_add_group resource with the member name, the reservation date and
            // the hour, in that order.
            String msg = String.format(getString(R.string.confirm_add_group), mMember.memberName, Utils.getvisualFormatDate(mReservation.date, Utils.FORMAT_DATE),
                    Utils.getvisualFormatDate(mReservation.hour, Utils.FORMAT_HOUR));

            addGroupMsg.setText(msg);
            groupMembers.setText(members);

            if(allowAddGuestsGroup){
                parentAddGuest.setVisibility(View.VISIBLE);

                if(mService != null && !TextUtils.isEmpty(mService.labelGuess))
                    addGuessButton.setText(mService.labelGuess);
            }else
                parentAddGuest.setVisibility(View.GONE);

        });

    }

    /**
     * Picks the guest-type dialog from the two limits. With guestNumberMax 0 and membersNumberMax
     * 3, only the member option is offered, with a cancel button. With 2 and 0, only the external
     * option is offered. In every other case, including both limits being 0, the dialog offers
     * both options: member on the positive button and external on the negative one.
     */
    public void addGuessButton() {

        if(quotaGuestContext == null)
            return;

        String DES_TIPO_MIEMBRO = getString(R.string.reservation_guess_member_type);
        String DES_TIPO_EXTERNO = getString(R.string.reservation_guess_extern_type);

        // Labels from the service replace the default string resources only when they are
        // non-empty.
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes))
            DES_TIPO_MIEMBRO = mService.labelMemberGuestRes;

        if(!TextUtils.isEmpty(mService.labelExternalGuestRes))
            DES_TIPO_EXTERNO = mService.labelExternalGuestRes;

        int guesMaxNumber = quotaGuestContext.guestNumberMax;
        int memberMaxNumber = quotaGuestContext.membersNumberMax;

        //Validamos si solo se puede registrar solo miembros
        if (guesMaxNumber == 0 && memberMaxNumber != 0) {
            showMessageTwoButton(getString(R.string.reservation_guess_type),
                    DES_TIPO_MIEMBRO, getString(R.string.cancel),
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            addGuestMemberLogicRegister();
                        }

                        @Override
                        public void doButtonNegative() {
                            return;
                        }
                    });

        } else if (guesMaxNumber != 0 && memberMaxNumber == 0) {
            // Validamos si solo se puede registrar invitados externos
            showMessageTwoButton(getString(R.string.reservation_guess_type),
                    DES_TIPO_EXTERNO, getString(R.string.cancel),
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            addExternalLogicRegister();
                        }

                        @Override
                        public void doButtonNegative() {
                            return;
                        }
                    });

        } else {

            // Validamos los dos
            showMessageTwoButton(getString(R.string.reservation_guess_type),
                    DES_TIPO_MIEMBRO, DES_TIPO_EXTERNO,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            addGuestMemberLogicRegister();
                        }

                        @Override
                        public void doButtonNegative() {
                            addExternalLogicRegister();
                        }
                    });
        }
    }

    private void addGuestMemberLogicRegister() {

        if(quotaGuestContext == null)
            return;

        // Opens the member search only while the registered members are below the maximum and the
        // context still allows a guest. For example, with a maximum of 3 and 3 registered, it
        // shows max_member_error instead.
        if ((quotaGuestContext.getMembersNumberRegistered() < quotaGuestContext.membersNumberMax)
                && quotaGuestContext.canQuotaAddGuest()) {
            Intent intent = new Intent(ConfirmAddGroupActivity.this, ReservationQuotaMemberFilterActivity.class);
            activityMembersLauncher.launch(intent);
        } else {
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    private void addExternalLogicRegister() {

        if(quotaGuestContext == null)
            return;

        // The same gate as for members, applied to external guests against guestNumberMax.
        if (quotaGuestContext.getGuessNumberRegistered() < quotaGuestContext.guestNumberMax
                && quotaGuestContext.canQuotaAddGuest()) {
            createGuestFlow();
        } else {
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    private void createGuestFlow() {

        // Confirming the dialog adds the external guest to the shared context and repaints.
        // Incomplete fields only show a toast. The birthdate request opens a picker whose result
        // goes back into guestFragment.
        showGuestInput(new GuestReservationInputDialogFragmentListener() {
            @Override
            public void doButtonPositive(String guessName, String guessDocument, String guestMail, String guestPhone) {

                if(quotaGuestContext != null)
                    quotaGuestContext.addGuestExternReservation(guessName, guessDocument, guestMail, guestPhone);

                repaintGuests();
            }

            @Override
            public void doButtonNegativeFields() {

                showToastMesagge(getString(R.string.error_guest_fields_must_completed));
            }

            @Override
            public void doBirthDateShow() {
                setGuestBirthdate();
            }
        });
    }

    private void repaintGuests(){

        if(quotaGuestContext != null) {

            // The list is fully rebuilt each time, external guests first and then members. Each
            // delete button captures the item's index within its own list, so repainting after
            // every removal keeps those indexes matched to the lists.
            parentGuestLayout.removeAllViews();

            if(quotaGuestContext.guestExternList != null) {
                for (int i = 0; i < quotaGuestContext.guestExternList.size(); i++) {

                    View child = createView(quotaGuestContext.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if (child != null)
                        parentGuestLayout.addView(child);
                }
            }

            if(quotaGuestContext.guestMemberList != null) {
                for (int i = 0; i < quotaGuestContext.guestMemberList.size(); i++) {

                    View child = createView(quotaGuestContext.guestMemberList.get(i).memberName, i, false);
                    if (child != null)
                        parentGuestLayout.addView(child);
                }
            }

        }

    }

    private View createView(String description, final int position, final boolean isExternGuess){

        LayoutInflater inflater = getLayoutInflater();

        if (inflater != null) {
            // Inflated with no parent, so the row's root layout params from XML are not applied
            // until addView attaches it.
            ViewGroup child = (ViewGroup)inflater.inflate(R.layout.item_date_element_reservation_guest_cell, null);
            setColor(child);

            TextView descGuest = child.findViewById(R.id.desc_guest);
            descGuest.setText(description);

            View deletekInput = child.findViewById(R.id.delete);
            deletekInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {

                    if(isExternGuess)
                        removeExternGuest(position);
                    else
                        removeMemberGuest(position);

                }
            });

            return child;
        }

        return null;

    }

    public void removeExternGuest(int position){

        if(quotaGuestContext != null) {
            // External guests are removed by index straight from the list. Member guests below are
            // removed through the context method, using the object at that index.
            quotaGuestContext.guestExternList.remove(position);
            repaintGuests();
        }
    }

    public void removeMemberGuest(int position){

        if(quotaGuestContext != null) {

            quotaGuestContext.removeGuesMemberReservation(quotaGuestContext.guestMemberList.get(position));
            repaintGuests();
        }
    }

    public void setGuestBirthdate(){

        // The chosen date is formatted and handed to the open guest dialog. Nothing happens when
        // no dialog has been created yet.
        DateDialogFragmentListener callBack = new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

                String date = getStringDateFormat(year, month, day);

                if(guestFragment != null)
                    guestFragment.setBirthDate(date);
            }
        };

        showTimePickerDialog(callBack);
    }

    public void showGuestInput(GuestReservationInputDialogFragmentListener onActionListener) {

        // Kept in a field so setGuestBirthdate can push the picked date back into this dialog. The
        // dialog's optional fields, payment value and labels all come from the reservation
        // service.
        guestFragment = GuestReservationInputDialogFragment.newInstance(this.colorClub,
                getString(R.string.reservation_guess_dialog_message), mService.allowExternalGuestPay,
                mService.allowExternalGuestEmail, mService.allowExternalGuestId, mService.allowExternalGuestBirthdate,
                mService.labelExternalGuestPay, mService.payExternalGuestValue, mService.labelDocumentGuestExternal,
                onActionListener);

        if(getFragmentManager() != null)
            guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");

    }

    public void getReservationId(){

        backgroundExecutor.execute(() -> {

            // Both ids must be present. Otherwise the task ends before any progress is shown and
            // the screen stays unfilled.
            if(TextUtils.isEmpty(idReservation) || TextUtils.isEmpty(idMemberReservation))
                return;

            showProgressDialog(true);

            try {

                //Obtenermos la lista de reservas
                List<ClubMyReservation> reservations = service.getReservationById(idMemberReservation, idReservation);

                // Only the first returned reservation is used. An empty or null list leaves
                // mReservation null, and send with guests then does nothing.
                if(reservations != null && reservations.size() > 0){
                    mReservation = reservations.get(0);
                    setData(); //establecemos la información obtenida en la UI
                }

            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });

    }

    /**
     * The flag from the intent selects the request. The guests action carries the guest JSON, and
     * the plain action carries only the member and reservation ids.
     */
    public void send(){

        if(allowAddGuestsGroup)
            setGuestsGroupData();
        else
            setGroupData();
    }

    public void setGuestsGroupData(){

        backgroundExecutor.execute(() -> {

            // Needs the loaded reservation for IDSocio and IDReserva. IDConsulta is the signed-in
            // member.
            if(mReservation == null || mMember == null)
                return;

            showProgressDialog(true);

            try {

                HashMap<String, String> dataPost = new HashMap<>();
                dataPost.put("action", "setinvitadoconinvitadosgruporeserva");
                dataPost.put("IDSocio", mReservation.idMember);
                dataPost.put("IDReserva", mReservation.idReservation);
                dataPost.put("IDConsulta", mMember.idMember);

                // With no guest context, the Invitados field is simply left out of the post.
                if(quotaGuestContext != null)
                    dataPost.put("Invitados", quotaGuestContext.getGuestsJson());

                ClubServerResponse response = service.sendPostAction(dataPost);

                // Only a non-null response with a true status shows the dialog and finishes with
                // RESULT_OK. A false status just hides the progress, without a message.
                if (response != null && response.status) {

                    showMessageOneButton(response.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    Intent returnIntent = new Intent();
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });

                }

            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

        });

    }

    public void setGroupData(){

        backgroundExecutor.execute(() -> {

            // Unlike the guests variant, this one does not need the loaded reservation. It posts
            // the signed-in member's id and the reservation id taken from the intent.
            if(mMember == null)
                return;

            showProgressDialog(true);

            try {
                HashMap<String, String> dataPost = new HashMap<>();
                dataPost.put("action", this.serverActionSetAddGroup);
                dataPost.put("IDSocio", mMember.idMember);
                dataPost.put("IDReserva", idReservation);

                ClubServerResponse response = service.sendPostAction(dataPost);

                if (response != null && response.status) {

                    showMessageOneButton(response.message, R.string.dialog_ok,

                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    Intent returnIntent = new Intent();
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                }

            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdown lets already queued requests finish but rejects new ones, so no further loads
        // or sends start after destruction.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

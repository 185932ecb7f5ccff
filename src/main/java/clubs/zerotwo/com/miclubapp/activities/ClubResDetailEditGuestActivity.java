/*
 * Lets the user change the guests of the reservation returned by
 * mContext.getCurrentDetailReservation(), which every handler here reads and changes in place. The
 * add button opens a two-button choice: members go to a member filter screen, and external guests
 * go to a search screen, a dynamic-fields screen or an input dialog, with an optional server check
 * before the guest is added. Every change ends in setupReservationInfo or repaintGuests, which
 * rebuild the guest rows from the reservation's two lists. Sending checks the minimums and then
 * posts the whole guest list on a single background thread; OK on the reply returns RESULT_OK and
 * closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands its layout, logo and progress views to the inherited club fields in init, and uses
 * inherited helpers for dialogs, progress and colour.
 */
public class ClubResDetailEditGuestActivity  extends ClubesActivity {

    TextViewSFUIDisplayThin textView;
    LinearLayout parentGuestLayout;
    View mServiceProgressView;
    ImageView logoClub;
    Button addGuessButton;
    RelativeLayout parentLayout;

    /**
     * The reservation being edited, shared with the rest of the app through mContext, so additions
     * and removals here change that object directly.
     */
    ClubReservation mService;

    /**
     * Callback that validateAddExternalGuest runs on the UI thread only when the server accepts
     * the guest; the guest is added to the reservation inside it.
     */
    public interface ExternalGuestValidationListener {
        void guestValidated();
    }

    /**
     * Single thread, so a validation request and a send request run one after the other, never
     * together; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    private ReservationClientRetrofit service;

    /**
     * Action name sent with the edit request in setGuestInvitation.
     */
    String serverActionEditGuests = "setinvitadoservicio";

    /**
     * Latest guest input dialog, kept so the date picker result in setGuestBirthdate can be
     * written back into it.
     */
    GuestReservationInputDialogFragment guestFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail_res_edit_guest);

        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        parentGuestLayout = (LinearLayout) findViewById(R.id.parentGuestLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) findViewById(R.id.logoClub);
        addGuessButton = (Button) findViewById(R.id.addGuessButton);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        addGuessButton.setOnClickListener(v -> addGuessButtonClick());

        findViewById(R.id.sendButton).setOnClickListener(v -> sendButtonClick());

        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new ReservationClientRetrofit(this);

        init();

        // Back navigation returns RESULT_CANCELED with the launching intent, so the caller can
        // tell that the edit was not confirmed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent returnIntent = getIntent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }

    void init() {

        // These inherited fields are set before setupClubInfo so they point at this screen's views
        // when it runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        mService = mContext.getCurrentDetailReservation();

        // With no current reservation the labels and guest rows are left as the layout defines
        // them.
        if (mService != null) {
            setupReservationInfo();
        }
    }

    private void setupReservationInfo() {
        // The button and header text take the reservation's own guest labels, so each screen
        // refresh also rebuilds the guest rows.
        addGuessButton.setText(Utils.getStringText(getString(R.string.reservation_guess_add),mService.labelGuess));

        textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_guess_text,mService.labelGuestHeader));

        repaintGuests();

    }

    /**
     * The positive button picks a member guest and the negative one an external guest; the default
     * type names are replaced by the reservation's labels when those are non-empty.
     */
    public void addGuessButtonClick() {

        String nameType =  getString(R.string.reservation_guess_member_type);
        String nameTypeExtern =  getString(R.string.reservation_guess_extern_type);
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            nameType = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            nameTypeExtern = mService.labelExternalGuestRes;
        }
        showMessageTwoButton(getString(R.string.reservation_guess_type), nameType, nameTypeExtern, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Capacity check: with a maximum of 4 members and 4 registered, 4 < 4 fails and
                // the max error is shown instead of the filter screen.
                if(mService.getMembersNumberRegistered() <  mService.getMembersNumber()){
                    Intent it = new Intent(ClubResDetailEditGuestActivity.this, ClubResDetailMemberFilterActivity.class);
                    startActivityForResult(it, 1);
                }else{
                    showDialogResponse(getString(R.string.max_member_error));
                }

            }

            @Override
            public void doButtonNegative() {
                if(mService.getGuessNumberRegistered() <  mService.getGuestsNumber()){
                    // When earlier external guests can be searched, the search screen opens first;
                    // if it returns cancelled with PARAM_CREATE_GUEST set, onActivityResult falls
                    // back to createGuestFlow.
                    if(mService.allowSearchPrevExternalGuest){
                        Intent it = new Intent(ClubResDetailEditGuestActivity.this, ClubReservationExternalGuestSearchActivity.class);
                        it.putExtra("PARAM_FROM_EDITION", true);
                        startActivityForResult(it, ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH);
                    }else{
                        createGuestFlow();
                    }
                }else{
                    showDialogResponse(getString(R.string.max_member_error));
                }
            }
        });

    }

    /**
     * Clears the saved-state flag first so showGuestInput builds the dialog now instead of
     * deferring it.
     */
    private void createGuestFlow(){
        mIsStateAlreadySaved = false;
        // Reservations with dynamic external fields use a separate screen whose result arrives in
        // onActivityResult; the others use the simple name, id, email and birthdate dialog.
        if(mService.allowDynamicGuestExternalFields){

            Intent it = new Intent(ClubResDetailEditGuestActivity.this, ClubReservationExternalGuestFieldsActivity.class);
            it.putExtra(ClubReservationExternalGuestFieldsActivity.PARAM_FROM_EDITION, true);
            startActivityForResult(it, ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS);
        }else{
            showGuestInput(new GuestReservationInputDialogFragmentListener() {
                @Override
                public void doButtonPositive(String name, String cc, String email, String birthdate) {
                    // When validation is required, the guest is added only from the server's
                    // success callback; a rejected or failed check adds nothing.
                    if(mService.requireValidateGuestExternalWhenAdd){
                        ClubReservationMember member = new ClubReservationMember(name,cc,email,birthdate);
                        validateAddExternalGuest(member, new ExternalGuestValidationListener() {
                            @Override
                            public void guestValidated() {
                                mService.addGuestExternReservation(name, cc, email, birthdate);
                                repaintGuests();
                            }
                        });

                    }else{
                        mService.addGuestExternReservation(name, cc, email, birthdate);
                        repaintGuests();
                    }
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

    }
    /**
     * Opens the date picker, formats the chosen date and writes it into the open guest dialog; if
     * no dialog has been created the date is dropped.
     */
    public void setGuestBirthdate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

                String datePost = getStringDateFormat(year, month, day);
                if (guestFragment != null) {
                    guestFragment.setBirthDate(datePost);
                }
            }
        });
    }

    public void showGuestInput(GuestReservationInputDialogFragmentListener listenerCall) {

        // After the state has been saved, a pending dialog is flagged and the method returns
        // without building the dialog or keeping the listener.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        // The reservation's flags decide which of pay, email, id and birthdate the dialog shows,
        // along with the pay label, value and document label.
        guestFragment = GuestReservationInputDialogFragment.newInstance(colorClub, getString(R.string.reservation_guess_dialog_message),mService.allowExternalGuestPay, mService.allowExternalGuestEmail,mService.allowExternalGuestId,mService.allowExternalGuestBirthdate,mService.labelExternalGuestPay, mService.payExternalGuestValue, mService.labelDocumentGuestExternal, listenerCall);
        // The fragment is kept in guestFragment before it is shown, so later date selections can
        // reach it.
        if (getFragmentManager() != null) {
            guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dynamic-fields screen leaves the new guest in
        // currentGuestExternalReservationFieldsEdit; it is added, after validation if required,
        // only when the result is OK and that object exists.
        if(resultCode == Activity.RESULT_OK && requestCode == ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS){
            if(mService.currentGuestExternalReservationFieldsEdit != null){

                if(mService.requireValidateGuestExternalWhenAdd){

                    validateAddExternalGuest(mService.currentGuestExternalReservationFieldsEdit, new ExternalGuestValidationListener() {
                        @Override
                        public void guestValidated() {
                            mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
                            repaintGuests();
                        }
                    });

                }else{
                    mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
                    repaintGuests();
                }
            }

        }
        // A cancelled search that asks to create a guest falls back to the normal creation flow.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH) {
            if (data != null  && data.getBooleanExtra("PARAM_CREATE_GUEST", false)) {
                createGuestFlow();
            }
        }
        // Runs for every result, including the member filter's request code 1, so the header,
        // button and rows always show the reservation's current state.
        setupReservationInfo();
    }

    /**
     * External guests are listed first, then members; the row index restarts at 0 for each list
     * and the isExternGuess flag tells the delete button which list it refers to.
     */
    private void repaintGuests() {
        if (mService != null) {
            parentGuestLayout.removeAllViews();
            if (mService.guestExternList != null) {
                for (int i = 0; i < mService.guestExternList.size(); i++) {

                    View item = createView(mService.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if (item != null)
                        parentGuestLayout.addView(item);
                }
            }
            if (mService.guestMemberList != null) {
                for (int i = 0; i < mService.guestMemberList.size(); i++) {

                    View item = createView(mService.guestMemberList.get(i).memberName, i, false);
                    if (item != null)
                        parentGuestLayout.addView(item);
                }
            }
        }

    }
    /**
     * The position is captured when the row is built, so rows must be rebuilt after each removal
     * to keep indices matching the lists. For example, deleting index 1 of three external guests
     * leaves two, and the repaint gives them indices 0 and 1 again.
     */
    private View createView(String text,int position,boolean isExternGuess) {
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout parentTypeLayout = null;
        if (inflater != null) {
            // The row is inflated with no parent and added by repaintGuests; setColor applies the
            // club's colour to it.
            parentTypeLayout = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(parentTypeLayout);
            TextView textView = (TextView) parentTypeLayout.findViewById(R.id.guessText);
            textView.setText(text);

            parentTypeLayout.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isExternGuess){
                        removeExternGuest(position);
                    }else{
                        removeMemberGuest(position);
                    }
                }
            });

        }
        return parentTypeLayout;
    }
    /**
     * Removes by index from the external list and then rebuilds the whole screen, which renumbers
     * the remaining rows.
     */
    public void removeExternGuest(int position){
        mService.guestExternList.remove(position);
        setupReservationInfo();
    }
    public void removeMemberGuest(int position){
        // Member guests are removed through the reservation rather than straight from the list, by
        // looking up the member at that index.
        mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
        setupReservationInfo();
    }
    /**
     * Sends only when the minimums are met and the reservation has an id; with an empty id the tap
     * does nothing.
     */
    public void sendButtonClick() {
        if(validateMinGuests()){
            if(!TextUtils.isEmpty(mService.idReservation)){
                setGuestInvitation();
            }
        }
    }
    /**
     * A minimum of 0 means no minimum. Members are checked before external guests and only the
     * first failure is shown. For example, a member minimum of 2 with 1 registered formats the
     * error with "2" and the member label.
     */
    private boolean validateMinGuests(){
        String nameType =  getString(R.string.reservation_guess_member_type);
        String nameTypeExtern =  getString(R.string.reservation_guess_extern_type);
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            nameType = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            nameTypeExtern = mService.labelExternalGuestRes;
        }

        boolean isValid = true;
        if(mService.getMembersNumberrMin() != 0 && mService.getMembersNumberRegistered() < mService.getMembersNumberrMin()){
            isValid = false;
            String error = String.format(getString(R.string.min_member_error),""+mService.getMembersNumberrMin(),nameType);
            showDialogResponse(error);

        }else if(mService.getGuestNumberMin() != 0 && mService.getGuessNumberRegistered() < mService.getGuestNumberMin()){
            isValid = false;
            String error = String.format(getString(R.string.min_member_error),""+mService.getGuestNumberMin(),nameTypeExtern);
            showDialogResponse(error);
        }
        return isValid;
    }
    public void setGuestInvitation() {
        // The request and its reply handling run on the background executor, so the UI helpers
        // called here are used from that thread.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                HashMap<String, String> mAttrs = new HashMap<>();

                mAttrs.put("action", serverActionEditGuests);
                if(!TextUtils.isEmpty(mService.idReservation))
                    mAttrs.put("IDReserva", mService.idReservation);

                // The logged-in member's id goes under whatever user key mContext defines for the
                // web service.
                mAttrs.put(mContext.getKeyParamWSUserId(),mContext.getMemberInfo(null).idMember);


                List<GuestParam> guests = new ArrayList<GuestParam>();


                // External guests are sent with id, email and birthdate; member guests follow with
                // those three sent as empty strings. Both carry characteristics, caddie and
                // dynamic fields.
                if(mService.guestExternList != null){
                    for (int e = 0; e < mService.guestExternList.size(); e++) {
                        ClubReservationMember guess = mService.guestExternList.get(e);
                        GuestParam guestExtern = new GuestParam(guess.idReservationGeneral,guess.idMember,guess.memberName,guess.cc,guess.email,guess.birthDate,guess.getCharacteristicsToPaint(), guess.caddieSelected, guess.dinamicFields);
                        guests.add(guestExtern);
                    }
                }
                if(mService.guestMemberList != null){
                    for (int m = 0; m < mService.guestMemberList.size(); m++) {
                        ClubReservationMember member = mService.guestMemberList.get(m);
                        GuestParam memberGuest = new GuestParam(member.idReservationGeneral,member.idMember,member.memberName,"","","",member.getCharacteristicsToPaint(), member.caddieSelected, member.dinamicFields);
                        guests.add(memberGuest);
                    }
                }
                if (guests.size() > 0) {
                    // The value is the list's toString, which joins each GuestParam's own toString
                    // inside brackets.
                    mAttrs.put("Invitados", guests.toString());
                }else{
                    mAttrs.put("Invitados", "[]");
                }

                ClubServerResponse response = service.sendPostAction(mAttrs);

                if (response != null) {
                    String message = response.message;

                    // On success the server's message is replaced by the local success text; a
                    // failure with an empty message shows nothing, and the screen stays open.
                    if(response.status)
                        message = getString(R.string.success_edit_reservation);

                    if (!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Only OK on the reply dialog returns RESULT_OK and closes the
                                // screen, whether the send succeeded or not.
                                Intent returnIntent = getIntent();
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // Network and timeout errors show a generic connection message; server data errors
                // show their own message. In every case the progress indicator is hidden
                // afterwards.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a request already queued finish but accepts no new tasks.
        if ((backgroundExecutor != null) && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Asks the server whether the external guest may be added, and calls the listener on the UI
     * thread only if the reply status is true. A null guest returns at once, with no request and
     * no callback.
     */
    public void validateAddExternalGuest(ClubReservationMember externalResGuest, ExternalGuestValidationListener guestValidationListener) {
        if (externalResGuest == null) {
            return;
        }

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            // Reservation owner's member id, or an empty string when the reservation has no owner
            // or the id is empty.
            String idMember = "";
            if (mService.memberReservation != null)
                if (!TextUtils.isEmpty(mService.memberReservation.idMember))
                    idMember = mService.memberReservation.idMember;

            try {
                HashMap<String, String> mAttrs = new HashMap<>();

                // For an employee user, IDSocio is the reservation owner's id and IDUsuario is the
                // employee. For any other user, IDSocio is the logged-in member. IDConsulta is the
                // logged-in member in both cases.
                if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                    mAttrs.put("action","validarinvitadoexternoreserva");
                    mAttrs.put("Nombre", externalResGuest.memberName);
                    mAttrs.put("Correo", externalResGuest.email);
                    mAttrs.put("Cedula", externalResGuest.cc);
                    mAttrs.put("FechaNacimiento", externalResGuest.birthDate);
                    // Dynamic field values are sent as one string built by the guest object.
                    mAttrs.put("CamposDinamicos", externalResGuest.getValuesDinamicFields());

                    mAttrs.put("IDSocio",idMember);
                    mAttrs.put("IDUsuario",mContext.getMemberInfo(null).idMember);
                }else{
                    mAttrs.put("action","validarinvitadoexternoreserva");
                    mAttrs.put("Nombre", externalResGuest.memberName);
                    mAttrs.put("Correo", externalResGuest.email);
                    mAttrs.put("Cedula", externalResGuest.cc);
                    mAttrs.put("FechaNacimiento", externalResGuest.birthDate);
                    mAttrs.put("CamposDinamicos", externalResGuest.getValuesDinamicFields());
                    mAttrs.put("IDSocio",mContext.getMemberInfo(null).idMember);
                }

                mAttrs.put("IDConsulta",mContext.getMemberInfo(null).idMember);
                ClubServerResponse response = service.sendPostAction(mAttrs);

                // A false status adds nothing and shows no message here; only exceptions produce a
                // dialog.
                if (response.status) {
                    runOnUiThread(guestValidationListener::guestValidated);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }
}

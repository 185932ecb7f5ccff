/*
 * Runs the screen where the user adds member guests and external guests to the reservation held in
 * the shared context, and lists them as rows with delete, gift-code and element controls. init
 * takes the current reservation, sets its guest lists to null and paints them. The add button
 * chooses a guest type, then opens a member picker or an external-guest path: search screen,
 * dynamic-fields screen or inline dialog, with optional server validation. Results come back
 * through onActivityResult, and every change ends in repaintGuests. Network calls run on
 * backgroundExecutor and post UI work back with runOnUiThread. Back releases all turn guests
 * before the screen closes.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationGuestMapActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ClubReservationGuestActivity extends ClubTurnRerservationActivityRet {

    LinearLayout parentGuestLayout;
    /**
     * Reservation being edited. Every guest list, limit, label and flag on this screen is read
     * from it or written to it, and most methods assume it is not null.
     */
    ClubReservation mService;
    View mServiceProgressView;
    Button	addGuessButton;
    RelativeLayout	parentLayout;
    TextViewSFUIDisplayThin textView;
    TextView timerTextView;
    /**
     * Request code for the element map screen; onActivityResult only repaints when it returns
     * RESULT_OK.
     */
    public final static int REQUEST_MAP_FOR_GUEST = 765789;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_guest);

        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        parentGuestLayout = (LinearLayout)findViewById(R.id.parentGuestLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        addGuessButton = (Button)findViewById(R.id.addGuessButton);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        timerTextView = findViewById(R.id.timerTextView);
        addGuessButton.setOnClickListener(view -> addGuessButton());
        findViewById(R.id.sendButton).setOnClickListener(view -> sendButton());
        init();
        // Back releases every guest turn held for this reservation before finishing, so guests
        // added here are dropped when the user leaves.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed(){
                releaseAllTurnGuests();
                finish();
            }
        });
    }
    /**
     * The base class's layout and progress fields are pointed at this screen's views before
     * setupClubInfo runs. The timer view is assigned at the end even when there is no current
     * reservation.
     */
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy != null){
            mService = mStrategy.getService();
            if(mService != null) {
                // Setting both lists to null means each visit starts with no guests shown;
                // repaintGuests skips null lists, so nothing is painted until guests are added.
                mService.guestExternList = null;
                mService.guestMemberList = null;
                if(!TextUtils.isEmpty(mService.labelGuess)){
                    addGuessButton.setText(mService.labelGuess);
                }
                setupReservationInfo();
            }
        }
        mTurnTimerTextView = timerTextView;
    }


    private  void setupReservationInfo(){
        textView.setText(mService.
                getLongDescriptor(mContext,
                        getResources(),
                        R.string.reservation_guess_text,
                        mService.labelGuestHeader));
        repaintGuests();
    }

    /**
     * Shows a type-choice dialog whose buttons depend on the allowed counts. Server labels replace
     * the default strings when they are not empty.
     */
    public void addGuessButton(){

        String labelGuestRerservation = getString(R.string.reservation_guess_member_type);
        String labelExternsRerservation = getString(R.string.reservation_guess_extern_type);
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            labelGuestRerservation = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            labelExternsRerservation = mService.labelExternalGuestRes;
        }
        int externalGuestnumber = mService.getGuestsNumber();
        int memberGuestNumber = mService.getMembersNumber();
        // Only members are allowed: the dialog offers the member option and cancel. Example:
        // getGuestsNumber()=0 and getMembersNumber()=3 gives one real choice, and the negative
        // button does nothing.
        if (externalGuestnumber == 0 && memberGuestNumber != 0){
            showMessageTwoButton(getString(R.string.reservation_guess_type),
                    labelGuestRerservation,
                    getString(R.string.cancel),
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            addGuestMemberLogicRegister();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
            return;
        }
        else if (externalGuestnumber != 0 && memberGuestNumber == 0){
            showMessageTwoButton(getString(R.string.reservation_guess_type),
                    labelExternsRerservation,
                    getString(R.string.cancel),
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            addExternalGuestLogicRegister();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
            return;
        }
        // Reached when both counts are nonzero, and also when both are zero. The positive button
        // adds a member and the negative button adds an external guest.
        showMessageTwoButton(getString(R.string.reservation_guess_type),
                labelGuestRerservation,
                labelExternsRerservation,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        addGuestMemberLogicRegister();
                    }

                    @Override
                    public void doButtonNegative() {
                        addExternalGuestLogicRegister();
                    }
                });
    }

    /**
     * Refuses once the registered external count reaches the maximum. Example: maximum 2 with 2
     * registered shows max_member_error. The search screen is used only when the reservation
     * allows searching earlier guests.
     */
    private void addExternalGuestLogicRegister() {
        if (mService.getGuessNumberRegistered() < mService.getGuestsNumber()) {

            if (mService.allowSearchPrevExternalGuest) {

                Intent openGuestExternalSearchIntent = new Intent(this, ClubReservationExternalGuestSearchActivity.class);
                startActivityForResult(openGuestExternalSearchIntent, ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH);

            } else {
                createGuestFlow();
            }
        } else{
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    private void addGuestMemberLogicRegister() {
        // Member picker result comes back as request code 1, which onActivityResult handles only
        // through its final repaint.
        if(mService.getMembersNumberRegistered() < mService.getMembersNumber()){
            Intent  memberFilter = new Intent(this, ClubReservationMemberFilterActivity.class);
            startActivityForResult(memberFilter, 1);
        }
        else{
            showDialogResponse(getString(R.string.max_member_error));
        }
    }


    /**
     * Resets mIsStateAlreadySaved because showGuestInput only sets mPendingShowDialog while that
     * flag is true. Without the reset, a call made from onActivityResult after returning from
     * another screen could defer the dialog instead of showing it.
     */
    private void createGuestFlow() {
        mIsStateAlreadySaved = false;
        if (mService.allowDynamicGuestExternalFields) {
            Intent externalGuestNewFields = new Intent(this, ClubReservationExternalGuestFieldsActivity.class);
            startActivityForResult(externalGuestNewFields, ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS);
        } else {
            // Inline dialog path: the guest is added straight to mService, or only after
            // validateAddExternalGuest reports success when the reservation requires server
            // validation.
            showGuestInput(new GuestReservationInputDialogFragmentListener() {
                @Override
                public void doButtonPositive(String name, String id, String email, String birthDate) {

                    if (mService.requireValidateGuestExternalWhenAdd) {
                        validateAddExternalGuest(new ClubReservationMember(name, id, email, birthDate), new ExternalGuestValidationListener() {
                            @Override
                            public void guestValidated() {
                                mService.addGuestExternReservation(name, id, email, birthDate);
                                repaintGuests();
                            }
                        });
                    } else {
                        mService.addGuestExternReservation(name, id, email, birthDate);
                        repaintGuests();
                    }
                }

                @Override
                public void doButtonNegativeFields() {
                    // Called when the dialog reports missing fields; nothing is added.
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
     * Opens a date picker and writes the formatted date into the open guest dialog. Nothing
     * happens if no dialog has been created yet.
     */
    public void setGuestBirthdate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMounth) {
                String dateParsed = getStringDateFormat(year, month, dayOfMounth);
                if (guestFragment != null) {
                    guestFragment.setBirthDate(dateParsed);
                }
            }
        });
    }

    /**
     * Last guest input dialog created, kept so the date picker callback can fill its birth-date
     * field.
     */
    GuestReservationInputDialogFragment guestFragment;
    /**
     * Returns early and marks the dialog as pending when state is already saved, because showing a
     * fragment then is not allowed. The allow flags and labels from mService decide which fields
     * the dialog shows.
     */
    public void showGuestInput(GuestReservationInputDialogFragmentListener listener){
        if(mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        guestFragment =
                GuestReservationInputDialogFragment.newInstance(colorClub,
                        getString(R.string.reservation_guess_dialog_message),
                        mService.allowExternalGuestPay,
                        mService.allowExternalGuestEmail,
                        mService.allowExternalGuestId,
                        mService.allowExternalGuestBirthdate,
                        mService.labelExternalGuestPay,
                        mService.payExternalGuestValue,
                        mService.labelDocumentGuestExternal,
                        listener);
        if(getFragmentManager() != null){
            guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // Dynamic-fields result is only used when the reservation holds the edited guest in
            // currentGuestExternalReservationFieldsEdit; that same object is validated and then
            // added.
            if(requestCode == ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS && mService.currentGuestExternalReservationFieldsEdit != null){
                if(mService.requireValidateGuestExternalWhenAdd){
                    validateAddExternalGuest(mService.currentGuestExternalReservationFieldsEdit, new ExternalGuestValidationListener() {
                        @Override
                        public void guestValidated() {
                            mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
                            repaintGuests();
                        }
                    });
                } else{
                    mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit) ;
                    repaintGuests();
                }
            }
            if(requestCode == REQUEST_MAP_FOR_GUEST){
                repaintGuests();
            }
        }
        // Search screen returns RESULT_CANCELED with PARAM_CREATE_GUEST set to true when the user
        // chose to create a new guest, and that starts the creation flow.
        if(resultCode == Activity.RESULT_CANCELED && requestCode == ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH && data != null) {
            boolean createNewGuest = data.getBooleanExtra("PARAM_CREATE_GUEST", false);
            if (createNewGuest) {
                createGuestFlow();
            }
        }
        // Repaint runs for every result code and request code, so returns without a branch of
        // their own still refresh the list.
        repaintGuests();
    }

    /**
     * Rebuilds every row from scratch: external guests first, then member guests, each indexed
     * from 0 within its own list. Row positions are list indexes, which stay correct only because
     * every change ends with this full rebuild.
     */
    private void repaintGuests(){
        if(mService == null){
            return;
        }
        parentGuestLayout.removeAllViews();
        View addedView;

        if(mService.guestExternList != null) {
            for (int i = 0; i < mService.guestExternList.size(); i++) {
                addedView = createView(mService.guestExternList.get(i).getExternalTextDesc(), i, true);
                if(addedView != null) {
                    parentGuestLayout.addView(addedView);
                }
            }
        }

        if(mService.guestMemberList != null){
            for(int i = 0; i < mService.guestMemberList.size(); i++){
                addedView = createView(mService.guestMemberList.get(i).memberName, i, false);
                if(addedView != null) {
                    parentGuestLayout.addView(addedView);
                }
            }
        }
    }

    /**
     * Builds one guest row. position is the index in the external list when isExternGuess is true,
     * otherwise in the member list. Returns null only when no inflater is available, and the
     * caller skips null rows.
     */
    private View	createView(String name, final int position, final boolean isExternGuess){
        final View deleteButton;
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(linearLayout);
            TextView nameTextView = linearLayout.findViewById(R.id.guessText);
            nameTextView.setText(name);
            ClubReservationMember member = null;
            if(isExternGuess){
                member = mService.findExternalByPositionInList(position);
            }else {
                member = mService.findMemberGuestByPositionInList(position);
            }

            // The guest object is captured before any removal, so the delete handler can still
            // release its turn after the list entry is gone.
            final ClubReservationMember finalMemberGuest = member;
            deleteButton  = linearLayout.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry by index and repaints, then releases the removed guest's
                    // turn. If no guest was found at that position, the release is skipped.
                    if(isExternGuess){
                        removeExternGuest(position);
                    }
                    else{
                        removeMemberGuest(position);
                    }
                    deleteElementTurnGuest(finalMemberGuest);
                }
            });
            Button giftCodeButton = linearLayout.findViewById(R.id.apply_gift);
            // Gift-code button appears only for external guests when gift codes are allowed and
            // the guest has none yet. After a code is stored, the next repaint hides it.
            if (isExternGuess && mService.allowGiftCode) {
                if (member != null) {
                    if (TextUtils.isEmpty(member.giftCode)) {
                        giftCodeButton.setVisibility(View.VISIBLE);
                        final String textButton = Utils.getStringText(getString(R.string.reservation_apply_gift_code), mService.labelGiftCodeButton);
                        giftCodeButton.setText(textButton);
                        giftCodeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                validateCodeInGuestAndSend(textButton, position);
                            }
                        });
                    } else {
                        giftCodeButton.setVisibility(View.GONE);
                    }
                }
            } else {
                giftCodeButton.setVisibility(View.GONE);
            }
            ViewGroup addElement = linearLayout.findViewById(R.id.addElement);
            TextView addElementButton = linearLayout.findViewById(R.id.addElementButton);
            ImageView addElementIcon = linearLayout.findViewById(R.id.addIconElement);
            ImageButton deleteElementImageButton = linearLayout.findViewById(R.id.deleteElement);
            // Element section: with an assigned element, the label shows its name and the delete
            // image or text releases it. Without one, tapping opens the map screen for this guest.
            // If no guest object was found, only the default label is set and no click action is
            // added.
            if(mService.allowAssignElementByGuest){
                addElement.setVisibility(View.VISIBLE);
                addElementButton.setText(Utils.getStringText(getString(R.string.reservation_guess_add_element), mService.labelAssignElementByGuestButton));
                if(member != null){
                    if(member.elementSelected != null){
                        addElementButton.setText(member.elementSelected.name);
                        addElementIcon.setVisibility(View.GONE);
                        deleteElementImageButton.setVisibility(View.VISIBLE);
                        View.OnClickListener releaseElement = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteElementTurnGuest(finalMemberGuest);
                            }
                        };
                        deleteElementImageButton.setOnClickListener(releaseElement);
                        linearLayout.findViewById(R.id.deleteElementText).setOnClickListener(releaseElement);
                    } else {
                        addElementIcon.setVisibility(View.VISIBLE);
                        deleteElementImageButton.setVisibility(View.GONE);
                        addElement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openIntentSelectElementForGuest(position, isExternGuess);
                            }
                        });
                    }
                }
            } else{
                addElement.setVisibility(View.GONE);
            }
            return linearLayout;
        }
        return null;
    }

    /**
     * Wraps one guest in a list because releaseTurnGuest takes a list; a null guest is ignored.
     */
    private void deleteElementTurnGuest(ClubReservationMember finalMemberGuest) {
        if(finalMemberGuest != null){
            ArrayList<ClubReservationMember> membersToRelease = new ArrayList<>();
            membersToRelease.add(finalMemberGuest);
            releaseTurnGuest(membersToRelease);
        }
    }

    /**
     * After the base class releases guest turns, the list is repainted so removed guests and
     * elements disappear.
     */
    @Override
    protected void turnsGuestReleased(){
        super.turnsGuestReleased();
        paintGuestUI();
    }

    /**
     * Posts the repaint to the UI thread, so it can be called from any thread.
     */
    public void paintGuestUI(){
        runOnUiThread(() -> repaintGuests());
    }


    /**
     * Sends the guest's list index and type to the map screen; its RESULT_OK comes back as
     * REQUEST_MAP_FOR_GUEST.
     */
    private void openIntentSelectElementForGuest(int position, boolean isExternGuess){
        Intent  openMap = new Intent(this, ClubReservationGuestMapActivity.class);
        openMap.putExtra("PARAM_POSITION_GUEST", position);
        openMap.putExtra("PARAM_IS_EXTERNAL_GUEST", isExternGuess);
        startActivityForResult(openMap, REQUEST_MAP_FOR_GUEST);

    }

    /**
     * Asks for a code and checks it locally before calling the server. An empty entry shows the
     * empty-field message. A code already stored on any external guest is rejected without a
     * server call.
     */
    private void validateCodeInGuestAndSend(String textButton, final int position){
        showInputDialog(textButton, "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
            @Override
            public void doButtonPositive(final String textField) {
                if (TextUtils.isEmpty(textField)) {
                    showMessageOneButton(getString(R.string.empty_field) + ":" + textField, R.string.dialog_ok, null);
                } else if (checkIfValidationGiftCodeExternalIsInOthers(textField)) {
                    showMessageOneButton(getString(R.string.reservation_code_is_used_in_other_guest), R.string.dialog_ok, null);
                } else {
                    setValidationGiftCodeExternalServer(position, textField);
                }
            }
            @Override
            public void doButtonIntern() {
            }
        }, null);
     }

    /**
     * Linear scan over every external guest, including the one being edited. Returns false when
     * there is no reservation or no external list. Example: guests with codes "A" and none, input
     * "A", returns true.
     */
    private boolean checkIfValidationGiftCodeExternalIsInOthers(String textField){
        if(mService != null && mService.guestExternList != null) {
            boolean isIn = false;
            for (int i = 0; i < mService.guestExternList.size(); i++) {
                String code = mService.guestExternList.get(i).giftCode;
                if (!TextUtils.isEmpty(code) && code.equals(textField)) {
                    isIn = true;
                }
            }
            return isIn;
        } else {
            return false;
        }
    }


    /**
     * Runs on backgroundExecutor and returns silently if the reservation or context is missing.
     * For user type "Empleado", the member id comes from the reservation's member and the user id
     * from the logged-in account. Otherwise the logged-in id is the member id and the user id is
     * empty. Missing reservation fields are sent as empty strings.
     */
    public void setValidationGiftCodeExternalServer(final int position, final String code){
        backgroundExecutor.execute(() -> {
            if(mService == null || mContext == null){
                return;
            }
            showProgressDialog(true);
            String idMember;
            String userId;
            if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                idMember = mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember) ? mService.memberReservation.idMember : "";
                userId = mContext.getMemberInfo(null).idMember;
            } else {
                idMember = mContext.getMemberInfo(null).idMember;
                userId = "";
            }
            String idReservation = mService.id != null ? mService.id : "";
            String idElement = mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id) ? mService.elementSelected.id : "";
            String scheduleDate = mService.dateSelected != null && !TextUtils.isEmpty(mService.dateSelected) ? mService.dateSelected : "";
            String hourReservation = mService.hourSelected != null && !TextUtils.isEmpty(mService.hourSelected.hour)? mService.hourSelected.hour : "";
            String idAssociateClub = mService.idClubAssociatedReservation != null ? mService.idClubAssociatedReservation : "";
            try {

                ClubServerResponse serverResult = service.validateCodeReservationExternalGuest(code,
                        idReservation,
                        idElement,
                        scheduleDate,
                        hourReservation,
                        idMember,
                        userId,
                        idAssociateClub);
                setCodeUser(serverResult, position, code);

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // Connection and timeout failures share one generic message. Server data errors
                // show the server's own text. Both paths still reach the progress hide below.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Runs on the UI thread and does nothing for a null response. The message dialog cannot be
     * dismissed without a button. The code is stored on the guest only when status is true, but
     * the list is repainted either way.
     */
    public void setCodeUser(final ClubServerResponse serverResponse, final int position, final String code){
        runOnUiThread(() -> {
            if(serverResponse != null) {
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if (serverResponse.status && mService != null) {
                            ClubReservationMember externalGuest = mService.findExternalByPositionInList(position);
                            if (externalGuest != null) {
                                externalGuest.giftCode = code;
                            }
                        }
                        repaintGuests();
                    }
                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        });
    }


    /**
     * Indexes must match the external list as last painted. Removal shifts later guests down, and
     * the repaint gives their rows the new positions.
     */
    public void removeExternGuest(int position){
        mService.guestExternList.remove(position);
        repaintGuests();
    }
    /**
     * Looks up the member by index and lets the reservation remove it, so its own registered
     * counts stay in step.
     */
    public void removeMemberGuest(int position){
        mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
        repaintGuests();
    }



    /**
     * Both checks must pass before moving on; && stops at the first failure, so only one message
     * is shown at a time.
     */
    public void sendButton(){
        if(validateMinGuests() && validateMandatoryElements()) {
            nextStep(ClubReservationState.GUEST_FILLING.toString());
        }
    }

    /**
     * Applies only when the reservation marks per-guest elements as mandatory; the check of
     * whether they are filled is left to the reservation.
     */
    private boolean validateMandatoryElements(){
        if(mService.assignElementByGuestMandatory){
            if(mService.isFillGuestMandatoryElementsTurn()){
                return true;
            }
            showDialogResponse(getString(R.string.reservation_must_add_element_by_user));
            return false;
        }
        return true;
    }


    /**
     * A minimum of 0 disables a check. Example: member minimum 2 with 1 registered formats
     * min_member_error with "2" and the member label and returns false, so the external minimum is
     * not checked.
     */
    private boolean	validateMinGuests() {

        String labelGuestRerservation = getString(R.string.reservation_guess_member_type);
        String labelExternsRerservation = getString(R.string.reservation_guess_extern_type);
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            labelGuestRerservation = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            labelExternsRerservation = mService.labelExternalGuestRes;
        }

        if(mService.getMembersNumberrMin() != 0 && mService.getMembersNumberRegistered() < mService.getMembersNumberrMin()){
            showDialogResponse(String.format(getString(R.string.min_member_error), ""+mService.getMembersNumberrMin(), labelGuestRerservation));
            return false;
        }
        if(mService.getGuestNumberMin() != 0 && mService.getGuessNumberRegistered() < mService.getGuestNumberMin()){
            showDialogResponse(String.format(getString(R.string.min_member_error), ""+mService.getGuestNumberMin(), labelExternsRerservation));
            return false;
        }
        return true;
    }

    /**
     * A null guest returns without calling the listener. Otherwise the guest's fields, dynamic
     * field values and member ids are posted on backgroundExecutor. The listener runs on the UI
     * thread only when the server returns status true; a false status shows nothing here.
     */
    public void validateAddExternalGuest(final ClubReservationMember guestExternal, final ExternalGuestValidationListener listener){

        if(guestExternal == null){
            return;
        }
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String idMember;
            if(mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)){
                idMember = mService.memberReservation.idMember;
            } else {
                idMember = "";
            }
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("action", "validarinvitadoexternoreserva");
                postParams.put("Nombre", guestExternal.memberName);
                postParams.put("Correo", guestExternal.email);
                postParams.put("Cedula", guestExternal.cc);
                postParams.put("FechaNacimiento", guestExternal.birthDate);
                postParams.put("CamposDinamicos", guestExternal.getValuesDinamicFields());
                // Employee accounts send the reservation's member as IDSocio and themselves as
                // IDUsuario. Other accounts send their own id as IDSocio. IDConsulta is always the
                // logged-in account.
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    postParams.put("IDSocio", idMember);
                    postParams.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                } else {
                    postParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }
                postParams.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                ClubServerResponse serverResult = service.sendPostAction(postParams);
                if (serverResult.status) {
                    runOnUiThread(listener::guestValidated);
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
     * Callback for validateAddExternalGuest, run on the UI thread only after the server accepts
     * the guest; implementations add the guest and repaint.
     */
    public interface ExternalGuestValidationListener{
        void guestValidated();
    }


}

/*
 * Handles the guest and assistant step of a reservation. It reads the current reservation from the
 * shared context, lets the user add member guests, external guests and assistants through dialogs
 * and child activities, and rebuilds the on-screen rows from the reservation's lists after each
 * change. Child activities report back through onActivityResult or the launcher registered in
 * init. Gift code checks, external guest checks and the final continuation check run on
 * backgroundExecutor and report through showDialogResponse or runOnUiThread. Sending first passes
 * local minimum-guest and mandatory-element checks, then a server check, and only then moves to
 * the next reservation state.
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationGuestMapActivity;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds on the turn reservation base activity. This class assigns or uses that activity's fields
 * (mContext, mStrategy, mProgressView, parentClubLayout, mTurnTimerTextView, backgroundExecutor,
 * service, mIsStateAlreadySaved), so those must keep their meaning there.
 */
public class ClubReservationAssistantsAndGuestActivity extends ClubTurnRerservationActivityRet {
    /**
     * Request code for the guest element map activity. On RESULT_OK, onActivityResult repaints the
     * guests so the element chosen on the map shows in the row.
     */
    public static final int REQUEST_MAP_FOR_GUEST = 765789;

    TextViewSFUIDisplayThin textView;
    TextViewSFUIDisplayThin assistantText;
    LinearLayout parentGuestLayout;
    LinearLayout parentAssistantLayout;
    View mServiceProgressView;
    Button addGuessButton;
    RelativeLayout parentLayout;
    TextView timerTextView;

    ViewGroup assistantParent;
    ViewGroup parentAssistantThirButtonLayout;

    /**
     * Holds the most recent guest input dialog so the birthdate picker callback can push the
     * chosen date into it. It stays null until showGuestInput builds a dialog.
     */
    GuestReservationInputDialogFragment guestFragment;
    /**
     * Reservation being edited, taken from the current strategy in init. It stays null when there
     * is no current reservation, and most methods below assume it is set.
     */
    ClubReservation mService;
    /**
     * Launcher for the assistants list. It is registered in init during onCreate, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> activitySelectAsistantResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_assistans_and_guest);

        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        assistantText = (TextViewSFUIDisplayThin) findViewById(R.id.assistantText);
        parentGuestLayout = (LinearLayout) findViewById(R.id.parentGuestLayout);
        parentAssistantLayout = (LinearLayout) findViewById(R.id.parentAssistantLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        addGuessButton = (Button) findViewById(R.id.addGuessButton);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        assistantParent = (ViewGroup) findViewById(R.id.assistantParent);
        parentAssistantThirButtonLayout = (ViewGroup) findViewById(R.id.parentAssistantThirButtonLayout);

        findViewById(R.id.addAssistantButton).setOnClickListener(v -> setAssistant());
        addGuessButton.setOnClickListener(v -> addGuessButton());
        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());

        // Runs after every view is bound, because init reads addGuessButton, assistantText and
        // assistantParent.
        init();

        // Back press calls releaseAllTurnGuests before finishing instead of the default back
        // behaviour, so guests tied to turns on this reservation are released when the user
        // leaves.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                releaseAllTurnGuests();
                finish();
            }
        });
    }

    void init() {
        // Points the base class's layout and progress references at this screen's views, so
        // inherited helpers such as showProgressDialog act on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        mStrategy = mContext.getCurrentReservation();

        if ( mStrategy != null ) {
            mService = mStrategy.getService();

            if ( mService != null ) {
                // Clears the assistant and guest selections so each visit to this screen starts
                // empty. The repaint methods treat a null list as having no rows.
                mService.temporalAssistanSelectedForLogic = null;
                mService.mSelectedAssistant = null;
                mService.guestExternList = null;
                mService.guestMemberList = null;

                // The add button shows only if the reservation allows at least one guest of either
                // kind. For example, 0 external plus 0 member hides it, and 2 plus 0 shows it.
                if ( mService.getGuestsNumber() + mService.getMembersNumber() <= 0 ) {
                    addGuessButton.setVisibility(View.GONE);
                }
                else {
                    addGuessButton.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(mService.labelGuess)) {
                    addGuessButton.setText(mService.labelGuess);
                }

                if (!TextUtils.isEmpty(mService.assistantLabel)) {
                    assistantText.setText(mService.assistantLabel);
                }

                // In third-button mode, assistants are added from the guest type dialog, so the
                // separate assistant section is hidden. repaintAssistants then fills
                // parentAssistantThirButtonLayout instead of parentAssistantLayout.
                if (mService.allowThirdButtonAssistanDialog) {
                    assistantParent.setVisibility(View.GONE);
                }

                setupReservationInfo();
            }
        }


        // Only the WAITING_LIST flag comes from the result extras. The chosen assistant is read
        // from mService.temporalAssistanSelectedForLogic, so nothing happens when that field is
        // null.
        activitySelectAsistantResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if( result.getResultCode() == Activity.RESULT_OK && result.getData() != null ) {
                        boolean waitinglist = result.getData().getBooleanExtra("WAITING_LIST", false);
                        ClubReservationAssistant auxiliar = null;
                        if (mService != null) {
                            auxiliar = mService.temporalAssistanSelectedForLogic;
                        }

                        if( auxiliar != null ) {
                            // Waiting-list branch: opens the confirmation screen with the date,
                            // the selected hour (passed as both start and end), and the service,
                            // element and assistant ids. The assistant is not added to the
                            // selection.
                            if (waitinglist) {
                                Intent intent = new Intent(ClubReservationAssistantsAndGuestActivity.this, ConfirmWaitingListActivity.class);
                                intent.putExtra("PARAM_TYPE_WL", "Auxiliar");
                                intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                                intent.putExtra("PARAM_INIT_HOUR", mService.hourSelected.hour);
                                intent.putExtra("PARAM_END_HOUR", mService.hourSelected.hour);
                                intent.putExtra("PARAM_ID_SERVICE", mService.id);
                                intent.putExtra("PARAM_ID_ELEMENT_SERVICE", mService.elementSelected.getId());
                                intent.putExtra("PARAM_ID_AUXILIAR", auxiliar.id);

                                // The reservation member id is sent only when a member is set on
                                // the reservation; otherwise the extra is null.
                                intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null ? mService.memberReservation.idMember : null);
                                intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);

                                if (mService != null && mService.elementSelected != null) {
                                    intent.putExtra("PARAM_ID_RESERVATION", mService.elementSelected.idReservation);
                                }

                                startActivity(intent);
                            } else {
                                // Creates the selection list on first use, since init cleared it
                                // to null.
                                if (mService.mSelectedAssistant == null) {
                                    mService.mSelectedAssistant = new ArrayList<>();
                                }

                                // When multiple assistants are not allowed and one is already
                                // chosen, the new one is refused. Otherwise it is added only if no
                                // assistant with the same id is present, so duplicates get the
                                // already-exists message. Clearing mIsStateAlreadySaved lets the
                                // dialog show instead of being deferred.
                                if (!mService.isAllowMultipleAssistant && mService.mSelectedAssistant.size() == 1) {
                                    mIsStateAlreadySaved = false;
                                    showDialogResponse(getString(R.string.maximum_assistant_limited));
                                } else if (mService.findReservationAssistant(auxiliar.id) == null) {
                                    mService.mSelectedAssistant.add(auxiliar);
                                    repaintAssistants();
                                } else {
                                    mIsStateAlreadySaved = false;
                                    showDialogResponse(getString(R.string.current_exist));
                                }
                            }
                        }
                    }
                }
        );

        // Hands the timer view to the base class, which drives the turn countdown display.
        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo() {
        // Header text built by the reservation from its own data plus the optional guest header
        // label; then guest rows are drawn.
        textView.setText(mService.getLongDescriptor(mContext,getResources(), R.string.reservation_guess_text, mService.labelGuestHeader));
        repaintGuests();
    }

    public void setAssistant() {
        // Opens the assistants list only once a date and an hour are chosen; otherwise the tap
        // does nothing.
        if (mService != null && !TextUtils.isEmpty(mService.dateSelected) && mService.hourSelected != null) {
            Intent intent = new Intent(this, ClubAssistantsListActivity.class);
            intent.putExtra("ALLOW_WAITING_LIST", mService.allowWaitinglistAssistans);
            intent.putExtra("FROM_CREATION", true);
            activitySelectAsistantResultLauncher.launch(intent);
        }
    }

    /**
     * Handles results from screens started with startActivityForResult: member filter (code 1),
     * external guest fields, external guest search and the element map. Progress is hidden first.
     * The final unconditional repaint means every result, including a cancel, refreshes the guest
     * rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);

        if( resultCode == Activity.RESULT_OK ) {
            // The fields activity leaves the edited guest in
            // currentGuestExternalReservationFieldsEdit. It is added directly, or only after the
            // server accepts it when requireValidateGuestExternalWhenAdd is set.
            if (requestCode == ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS
                    && mService.currentGuestExternalReservationFieldsEdit != null) {

                if (mService.requireValidateGuestExternalWhenAdd) {

                    validateAddExternalGuest(mService.currentGuestExternalReservationFieldsEdit, new ExternalGuestValidationListener() {
                        @Override
                        public void guestValidated() {

                            mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
                            repaintGuests();
                        }
                    });
                } else {
                    mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
                    repaintGuests();
                }
            }

            if( requestCode == REQUEST_MAP_FOR_GUEST ) {
                repaintGuests();
            }
        }
        else if ( resultCode == Activity.RESULT_CANCELED) {
            // A cancelled search whose data carries PARAM_CREATE_GUEST true means the user asked
            // to create a new external guest, so the creation flow starts.
            if( requestCode == ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH ) {
                if( data != null ) {
                    boolean createGuest = data.getBooleanExtra("PARAM_CREATE_GUEST", false);
                    if (createGuest) createGuestFlow();
                }
            }
        }

        repaintGuests();
    }

    /**
     * Builds the guest type chooser. Labels sent with the reservation replace the default string
     * resources when they are non-empty.
     */
    public void addGuessButton() {
        String guessMember = getString(R.string.reservation_guess_member_type);
        String guessExternal = getString(R.string.reservation_guess_extern_type);

        String assistant = getString(R.string.reservation_add);

        if (!TextUtils.isEmpty(mService.labelMemberGuestRes)) {
            guessMember = mService.labelMemberGuestRes;
        }

        if (!TextUtils.isEmpty(mService.labelExternalGuestRes)) {
            guessExternal = mService.labelExternalGuestRes;
        }

        if (!TextUtils.isEmpty(mService.assistantLabel)) {
            assistant = mService.assistantLabel;
        }

        int guestExternal = mService.getGuestsNumber();
        int guestMember = mService.getMembersNumber();


        // In third-button mode: member-only capacity (external 0, member non-zero) gives
        // member/assistant, external-only gives external/assistant, and any other mix, including
        // both zero, gives three buttons. For example, 0 external and 3 member shows the
        // member/assistant pair. Without the third button the choice is always member versus
        // external.
        if( mService.allowThirdButtonAssistanDialog ) {
            if ( guestExternal == 0 && guestMember != 0 ) {

                showMessageTwoButton(getString(R.string.reservation_guess_type), guessMember, assistant, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        addMemberGuest();
                    }

                    @Override
                    public void doButtonNegative() {
                        setAssistant();
                    }
                });

            } else if ( guestExternal != 0 && guestMember == 0 ) {
                showMessageTwoButton(getString(R.string.reservation_guess_type), guessExternal, assistant, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        addExternalGuest();
                    }

                    @Override
                    public void doButtonNegative() {
                        setAssistant();
                    }
                });
            } else {
                showMessageThreeButton(getString(R.string.reservation_guess_type), guessMember, guessExternal, assistant, new AlertMessageThreeDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        addMemberGuest();
                    }

                    @Override
                    public void doButtonNegative() {
                        addExternalGuest();
                    }

                    @Override
                    public void doButtonNeutral() {
                        setAssistant();
                    }
                });
            }
        }
        else {

            showMessageTwoButton(getString(R.string.reservation_guess_type), guessMember, guessExternal, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    addMemberGuest();
                }

                @Override
                public void doButtonNegative() {
                    addExternalGuest();
                }
            });
        }
    }

    private void addMemberGuest() {
        // Capacity check: for example, with 2 member slots and 2 registered, the error shows
        // instead of the filter screen. Request code 1 gets no special handling; its result only
        // triggers the final repaint in onActivityResult.
        if (mService.getMembersNumberRegistered() < mService.getMembersNumber()) {
            Intent i = new Intent(this, ClubReservationMemberFilterActivity.class);
            startActivityForResult(i,1);
        } else {
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    private void addExternalGuest() {
        // Same capacity check for external guests. Then it searches previous guests when allowed,
        // or goes straight to creating a new one.
        if (mService.getGuessNumberRegistered() < mService.getGuestsNumber()) {
            if (mService.allowSearchPrevExternalGuest) {
                Intent intent = new Intent(this, ClubReservationExternalGuestSearchActivity.class);
                startActivityForResult(intent, ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH);
            } else {
                createGuestFlow();
            }
        } else {
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    /**
     * Date picker for the guest dialog. The formatted date goes into guestFragment; if no dialog
     * has been built yet, the date is dropped.
     */
    public void setGuestBirthdate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                String bp = getStringDateFormat(year, month, dayOfMonth);
                if (guestFragment != null) {
                    guestFragment.setBirthDate(bp);
                }
            }
        });
    }

    public void showGuestInput(GuestReservationInputDialogFragmentListener listener) {
        // While the saved-state flag is set, nothing is shown here; only mPendingShowDialog is
        // recorded.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
        } else {
            String message = getString(R.string.reservation_guess_dialog_message);
            // Visibility of the pay, email, id and birthdate inputs and their labels all come from
            // reservation flags, so the dialog's fields change per service.
            guestFragment = GuestReservationInputDialogFragment.newInstance(colorClub,
                    message,
                    mService.allowExternalGuestPay,
                    mService.allowExternalGuestEmail,
                    mService.allowExternalGuestId,
                    mService.allowExternalGuestBirthdate,
                    mService.labelExternalGuestPay,
                    mService.payExternalGuestValue,
                    mService.labelDocumentGuestExternal,
                    listener);

            // Uses the platform fragment manager, not the support one.
            if (getFragmentManager() != null) {
                guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
            }
        }
    }

    /**
     * Rebuilds the assistant rows from scratch in the container chosen by the same third-button
     * flag used in init. Each row captures its list index for deletion.
     */
    private void repaintAssistants() {
        if (mService != null)  {

            if( mService.allowThirdButtonAssistanDialog ) {
                parentAssistantThirButtonLayout.removeAllViews();
            } else {
                parentAssistantLayout.removeAllViews();
            }

            if (mService.mSelectedAssistant != null) {
                for (int i = 0; i < mService.mSelectedAssistant.size(); i++) {
                    View view = createViewAssistant( mService.mSelectedAssistant.get(i).name, i);
                    if (view != null) {
                        if( mService.allowThirdButtonAssistanDialog ) {
                            parentAssistantThirButtonLayout.addView(view);
                        } else {
                            parentAssistantLayout.addView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds all guest rows: external guests first, then member guests. Each row's position is
     * its index within its own list, not within the combined layout, which is what createView and
     * the remove methods expect.
     */
    private void repaintGuests() {
        if (mService != null)  {
            parentGuestLayout.removeAllViews();

            if (mService.guestExternList != null) {
                for (int i = 0; i < mService.guestExternList.size(); i++) {
                    View view = createView(mService.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if (view != null) {
                        parentGuestLayout.addView(view);
                    }
                }
            }

            if (mService.guestMemberList != null) {
                for (int i = 0; i < mService.guestMemberList.size(); i++) {
                    View view = createView(mService.guestMemberList.get(i).memberName, i, false);
                    if (view != null) {
                        parentGuestLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Builds one guest row. The row's guest object is looked up by position in the external or
     * member list. The delete button removes the guest from its list and then releases the guest
     * through deleteElementTurnGuest. The gift code and element assignment controls are shown or
     * hidden from reservation flags and the guest's current state.
     */
    private View createView(final String guest, final int position, final boolean isExternGuess) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            RelativeLayout viewRes = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(viewRes);
            TextView guestText = (TextView) viewRes.findViewById(R.id.guessText);
            guestText.setText(guest);

            // Resolved before any click, so the release on delete still gets the guest object
            // after the list removal has shifted the indexes.
            ClubReservationMember finalMemberGuest;
            if (isExternGuess) {
                finalMemberGuest = mService.findExternalByPositionInList(position);
            }
            else {
                finalMemberGuest = mService.findMemberGuestByPositionInList(position);
            }

            viewRes.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExternGuess) {
                        removeExternGuest(position);
                    } else {
                        removeMemberGuest(position);
                    }
                    deleteElementTurnGuest(finalMemberGuest);
                }
            });

            Button apply_gift = (Button) viewRes.findViewById(R.id.apply_gift);

            // The gift button shows only for external guests when gift codes are allowed and the
            // guest has no code yet. Once a code is stored, the next repaint hides it.
            if( isExternGuess && mService.allowGiftCode ) {

                if (finalMemberGuest != null) {
                    if (TextUtils.isEmpty(finalMemberGuest.giftCode)) {
                        apply_gift.setVisibility(View.VISIBLE);
                        final String textButton = Utils.getStringText( getString(R.string.reservation_apply_gift_code), mService.labelGiftCodeButton );
                        apply_gift.setText(textButton);
                        apply_gift.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                validateCodeInGuestAndSend(textButton,position);
                            }
                        });
                    } else {
                        apply_gift.setVisibility(View.GONE);
                    }
                }
            }
            else {
                apply_gift.setVisibility(View.GONE);
            }


            ViewGroup assignElementLayout = (ViewGroup) viewRes.findViewById(R.id.addElement);
            TextView addElementMessage = (TextView) viewRes.findViewById(R.id.addElementButton);
            ImageView addIconElement = (ImageView) viewRes.findViewById(R.id.addIconElement);
            ImageButton deleteElement = (ImageButton) viewRes.findViewById(R.id.deleteElement);

            // With element assignment on, a guest that has an element shows its name and a delete
            // icon. A guest without one shows the add icon, and tapping the area opens the map.
            if (mService.allowAssignElementByGuest) {
                assignElementLayout.setVisibility(View.VISIBLE);
                addElementMessage.setText( Utils.getStringText( getString(R.string.reservation_guess_add_element), mService.labelAssignElementByGuestButton) );

                // If no guest object was found, the area stays visible with the default text but
                // gets no click handler.
                if (finalMemberGuest != null) {
                    if (finalMemberGuest.elementSelected != null) {

                        addElementMessage.setText(finalMemberGuest.elementSelected.name);
                        addIconElement.setVisibility(View.GONE);
                        deleteElement.setVisibility(View.VISIBLE);

                        deleteElement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteElementTurnGuest(finalMemberGuest);
                            }
                        });
                    } else {
                        addIconElement.setVisibility(View.VISIBLE);
                        deleteElement.setVisibility(View.GONE);

                        assignElementLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openIntentSelectElementForGuest(position, isExternGuess);
                            }
                        });
                    }
                }
            } else {
                assignElementLayout.setVisibility(View.GONE);
            }

            return viewRes;
        }
        return null;
    }

    /**
     * The map screen receives the guest's index and which list it belongs to.
     * REQUEST_MAP_FOR_GUEST makes onActivityResult repaint the rows on success.
     */
    private void openIntentSelectElementForGuest(int position, boolean isExternGuess) {
        Intent intent = new Intent(this, ClubReservationGuestMapActivity.class);
        intent.putExtra("PARAM_POSITION_GUEST", position);
        intent.putExtra("PARAM_IS_EXTERNAL_GUEST", isExternGuess);
        startActivityForResult(intent, REQUEST_MAP_FOR_GUEST);
    }

    /**
     * Wraps a single guest in a list for releaseTurnGuest and skips null. Completion arrives
     * through turnsGuestReleased, which repaints.
     */
    private void deleteElementTurnGuest(ClubReservationMember finalMemberGuest) {
        if (finalMemberGuest != null) {
            ArrayList<ClubReservationMember> list = new ArrayList<>();
            list.add(finalMemberGuest);
            releaseTurnGuest(list);
        }
    }

    /**
     * Called by the base class after guests are released. It goes through paintGuestUI, which
     * posts to the UI thread, so it works whichever thread calls it.
     */
    @Override
    protected void turnsGuestReleased() {
        super.turnsGuestReleased();
        paintGuestUI();
    }

    public void paintGuestUI() {
        runOnUiThread(() -> {
            repaintGuests();
        });
    }

    /**
     * Gift code prompt: an empty code shows an error, a code already stored on another external
     * guest shows an error, and any other code goes to the server for this guest's position.
     */
    private void validateCodeInGuestAndSend(String title, final int position) {

        showInputDialog(title, "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
            @Override
            public void doButtonPositive(String code) {
                if( TextUtils.isEmpty(code) ) {
                    showMessageOneButton(getString(R.string.empty_field) + ":" + code, R.string.dialog_ok, null);
                } else {
                    if (checkIfValidationGiftCodeExternalIsInOthers(code)) {
                        showMessageOneButton(getString(R.string.reservation_code_is_used_in_other_guest), R.string.dialog_ok, null);
                    }
                    else {
                        setValidationGiftCodeExternalServer( position, code);
                    }
                }
            }

            @Override
            public void doButtonIntern() {

            }
        }, null);
    }

    /**
     * Scans every external guest and returns true if any non-empty stored code equals the input
     * exactly, case-sensitive. For example, guests holding "A1" and null with input "A1" give
     * true.
     */
    private boolean checkIfValidationGiftCodeExternalIsInOthers(String code) {
        boolean exist = false;
        if( mService != null && mService.guestExternList != null ) {
            for ( int i = 0; i < mService.guestExternList.size(); i++ ) {
                String giftCode = mService.guestExternList.get(i).giftCode;
                if( !TextUtils.isEmpty(giftCode) && giftCode.equals(code) ) {
                    exist = true;
                }
            }
        } else {
            exist = false;
        }
        return exist;
    }

    /**
     * Runs on the background executor and returns silently without a reservation or context. For
     * employee users the owner is the reservation member and the logged-in id goes in
     * codeUserSend. Otherwise the owner is the logged-in member and codeUserSend stays empty.
     * Missing ids, date or hour are sent as empty strings.
     */
    public void setValidationGiftCodeExternalServer( int position, String codeUser ) {
        backgroundExecutor.execute(() -> {

            if (mService == null || mContext == null) {
                return;
            }
            showProgressDialog(true);

            String propMemberReservation = "";
            String codeUserSend = "";
            boolean isEmployee = mContext.getUserType().equalsIgnoreCase("Empleado");

            if( isEmployee ) {
                propMemberReservation = mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember) ? mService.memberReservation.idMember : "";
                codeUserSend = mContext.getMemberInfo(null).idMember;
            } else {
                propMemberReservation = mContext.getMemberInfo(null).idMember;
            }

            String idReservation = mService.id != null ? mService.id : "";
            String idElement = mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id)  ? mService.elementSelected.id : "";
            String date = mService.dateSelected != null && !TextUtils.isEmpty(mService.dateSelected) ? mService.dateSelected : "";
            String hour = mService.hourSelected != null && !TextUtils.isEmpty(mService.hourSelected.hour)  ? mService.hourSelected.hour : "";
            String clubAssociatedID = mService.idClubAssociatedReservation != null ? mService.idClubAssociatedReservation : "";

            try {
                // Blocking call, which is why this runs off the UI thread. The response and the
                // original position and code go to setCodeUser.
                ClubServerResponse serverResponse = this.service.validateCodeReservationExternalGuest(codeUser,
                        idReservation,
                        idElement,
                        date,
                        hour,
                        propMemberReservation,
                        codeUserSend,
                        clubAssociatedID);

                setCodeUser(serverResponse, position, codeUser);

            } catch (IOException | ReservationClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * On the UI thread, shows the server message in a dialog that cannot be cancelled. On OK, a
     * true status stores the code on the external guest at that position, and the rows repaint
     * either way. A null response shows nothing.
     */
    public void setCodeUser(ClubServerResponse respondeSResponse, int position, String code) {
        runOnUiThread(() -> {
            if (respondeSResponse != null) {
                showMessageOneButtonNotCancellable(respondeSResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if( respondeSResponse.status && mService != null ) {
                            ClubReservationMember guestExternal = mService.findExternalByPositionInList(position);

                            if( guestExternal != null ) {
                                guestExternal.giftCode = code;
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
     * Assistant row using the same cell layout as guests, with only the name and a delete button
     * wired; its gift and element controls are left untouched.
     */
    private View createViewAssistant(String name,final int position) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            RelativeLayout viewRes = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(viewRes);
            TextView guestText = (TextView) viewRes.findViewById(R.id.guessText);
            guestText.setText(name);
            viewRes.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAssistant(position);
                }
            });
            return viewRes;
        }
        return null;
    }

    public void removeExternGuest(int position) {
        // Removes by the index captured when the row was drawn; the repaint reassigns indexes
        // afterwards.
        mService.guestExternList.remove(position);
        repaintGuests();
    }

    public void removeMemberGuest(int position) {
        // Looks up the member guest by index and lets the reservation remove it.
        mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
        repaintGuests();
    }

    public void removeAssistant(int position) {
        mService.removeAssistant(mService.mSelectedAssistant.get(position));
        repaintAssistants();
    }

    public void sendButton() {
        // The minimum-guest check runs first and && stops at the first failure, so only one
        // message appears. The server check runs only when both local checks pass.
        if( validateMinGuests() && validateMandatoryElements() ) {
            validateReservation();
        }
    }

    /**
     * Posts the continuation check with the parent reservation id. A true status moves to the next
     * step with the GUEST_FILLING state name; otherwise the server message, or a connection error,
     * is shown.
     */
    public void validateReservation() {
        backgroundExecutor.execute(() -> {

            if( mService != null ) {
                try {
                    HashMap<String, String> params = mService.getGenericDataReservationMap("validarcontinuarreservaseparada", mContext);
                    params.put("IDReservaSeparada", mService.idParentReservation);

                    ClubServerResponse responseServer = this.service.sendPostAction(params);
                    if (responseServer != null) {

                        if (responseServer.status) {
                            nextStep(ClubReservationState.GUEST_FILLING.toString());
                        } else {
                            showDialogResponse(responseServer.message);
                        }
                    } else {
                        showDialogResponse(getString(R.string.conection_error));
                    }

                } catch (IOException | ReservationClientRetrofit.TimeOutException ex) {
                    showDialogResponse( getString(R.string.conection_error) );
                } catch (ReservationClientRetrofit.ServerDataException ex) {
                    showDialogResponse( ex.getMessage() );
                }
            }
        });
    }

    private boolean validateMandatoryElements() {
        // Only enforced when the reservation makes element assignment mandatory; the reservation
        // decides whether every guest is filled in.
        if (mService.assignElementByGuestMandatory) {

            if (mService.isFillGuestMandatoryElementsTurn()) {
                return true;
            } else {
                showDialogResponse(getString(R.string.reservation_must_add_element_by_user));
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean validateMinGuests() {
        String guessMember = getString(R.string.reservation_guess_member_type);
        String guessExternal = getString(R.string.reservation_guess_extern_type);

        if (!TextUtils.isEmpty(mService.labelMemberGuestRes)) {
            guessMember = mService.labelMemberGuestRes;
        }

        if (!TextUtils.isEmpty(mService.labelExternalGuestRes)) {
            guessExternal = mService.labelExternalGuestRes;
        }

        // A minimum of zero means no minimum. Member guests are checked before external ones. For
        // example, a minimum of 2 members with 1 registered formats the message with "2" and the
        // member label, then returns false.
        if (mService.getMembersNumberrMin() != 0 && mService.getMembersNumberRegistered() < mService.getMembersNumberrMin() ) {
            showDialogResponse(String.format(getString(R.string.min_member_error), "" + mService.getMembersNumberrMin(), guessMember));
            return false;
        } else if (mService.getGuestNumberMin() != 0 && mService.getGuessNumberRegistered() < mService.getGuestNumberMin() ) {
            showDialogResponse( String.format(getString(R.string.min_member_error), "" + mService.getGuestNumberMin(), guessExternal) );
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void createGuestFlow() {
        // Clears the saved-state flag so showGuestInput shows the dialog now instead of only
        // marking it pending.
        mIsStateAlreadySaved = false;
        // Dynamic fields go through the fields activity and return in onActivityResult. Otherwise
        // the simple dialog collects name, id, email and birthdate.
        if (mService.allowDynamicGuestExternalFields) {
            Intent intent = new Intent(ClubReservationAssistantsAndGuestActivity.this, ClubReservationExternalGuestFieldsActivity.class);
            startActivityForResult(intent, ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS);
        } else {
            showGuestInput(new GuestReservationInputDialogFragmentListener() {
                @Override
                public void doButtonPositive(String name, String cc, String email, String birtdate) {

                    // Same rule as the dynamic path: with validation required, the guest is added
                    // only after the server accepts a temporary member built from the entered
                    // values.
                    if (mService.requireValidateGuestExternalWhenAdd) {

                        validateAddExternalGuest(new ClubReservationMember(name, cc, email, birtdate), new ExternalGuestValidationListener() {
                            @Override
                            public void guestValidated() {

                                mService.addGuestExternReservation(name, cc, email, birtdate);
                                repaintGuests();
                            }
                        });
                    } else {
                        mService.addGuestExternReservation(name, cc, email, birtdate);
                        repaintGuests();
                    }
                }

                @Override
                public void doButtonNegativeFields() {
                    showToastMesagge(getString(R.string.error_guest_fields_must_completed));
                }

                @Override
                public void doBirthDateShow() {
                    // Birthdate picker opened from the dialog; the chosen date returns into
                    // guestFragment.
                    setGuestBirthdate();
                }
            });
        }
    }

    /**
     * Callback run on the UI thread once the server accepts an external guest, so it can change
     * the lists and views directly.
     */
    public interface ExternalGuestValidationListener {
        void guestValidated();
    }

    /**
     * Does nothing for a null guest. Otherwise it posts the guest's name, email, id, birthdate and
     * dynamic field values on the background executor. Employee users send the reservation member
     * as IDSocio plus their own IDUsuario; other users send themselves as IDSocio. IDConsulta is
     * always the logged-in member.
     */
    public void validateAddExternalGuest(ClubReservationMember externalGuestReservation, ExternalGuestValidationListener listener) {

        if (externalGuestReservation == null) {
            return;
        }

        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            String memberTypeIdConsultation = mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)
                    ? mService.memberReservation.idMember
                    : "";

            try {
                HashMap<String, String> valuesPost = new HashMap<>();
                valuesPost.put("action", "validarinvitadoexternoreserva");
                valuesPost.put("Nombre", externalGuestReservation.memberName);
                valuesPost.put("Correo", externalGuestReservation.email);
                valuesPost.put("Cedula", externalGuestReservation.cc);
                valuesPost.put("FechaNacimiento", externalGuestReservation.birthDate);
                valuesPost.put("CamposDinamicos", externalGuestReservation.getValuesDinamicFields());

                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    valuesPost.put("IDSocio", memberTypeIdConsultation);
                    valuesPost.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                } else {
                    valuesPost.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                valuesPost.put("IDConsulta", mContext.getMemberInfo(null).idMember);

                // A null response shows a connection error. The listener runs on the UI thread
                // only when the status is true.
                ClubServerResponse serverResponse = service.sendPostAction(valuesPost);
                if (serverResponse == null) {
                    showDialogResponse( getString(R.string.conection_error) );
                } else if (serverResponse.status) {
                    runOnUiThread(listener::guestValidated);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException ex) {
                showDialogResponse( getString(R.string.conection_error) );
            } catch (ReservationClientRetrofit.ServerDataException ex) {
                showDialogResponse( ex.getMessage() );
            }

            showProgressDialog(false);
        });
    }
}

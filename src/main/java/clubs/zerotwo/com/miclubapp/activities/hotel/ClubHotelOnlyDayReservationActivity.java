/*
 * Runs the one-day hotel reservation screen: the member picks who holds the reservation
 * (themselves, another member or an external guest), optionally adds companions, extras and
 * comments, then submits. The shared `hotelManager` from the parent class holds the reservation
 * state that all methods read and write: the holder, the companion list, the nanny, crib and
 * additional flags, the dates and the turn timer. Guest and member pickers open as child
 * activities whose results come back through `onActivityResult` and are stored in `hotelManager`
 * before the UI is repainted. `send` checks the holder choice and the form fields before calling
 * the inherited `setReservation`. `createParamsMap` turns the same state into the request map.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelField;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for a reservation whose entry and exit dates come from `hotelManager`, with the turn
 * timer and extra-field handling inherited from the parent activity.
 */
public class ClubHotelOnlyDayReservationActivity extends HotelReservationTurnActivity {
    RelativeLayout parentLayout;
    View mServiceProgressView;
    RadioButton memberRadio;
    LinearLayout parentGuest;
    RadioButton guestRadio;

    EditText memberEditText;
    Button selectGuest;
    TextView hotelResumeText;
    TextView hotelText;
    TextView textGuestForm;
    Button addGuests;
    CheckBox YesAdd;
    EditText commentsEdit;

    //extras select one day
    CheckBox nanny;
    CheckBox crib;

    TextView timerTextView;

    //forms
    View allowAdditionalParent;
    LinearLayout parentGuestFields;
    LinearLayout parentGuestForm;

    HotelModuleContext moduleContext;

    /**
     * The request codes split picker results into two roles: 7 and 8 set the reservation holder,
     * and 9 and 10 add a companion. The same two picker activities serve both roles, so only the
     * code tells `onActivityResult` where a result belongs.
     */
    private static final int REQUEST_HEADER_GUEST_RESERVATION = 7;
    private static final int REQUEST_HEADER_MEMBER_RESERVATION = 8;

    private static final int REQUEST_MEMBER_RESERVATION = 9;
    private static final int REQUEST_GUEST_RESERVATION = 10;

    ClubHotelConfiguration config;
    String sGuestName;

    /**
     * Holds the guest-form edit texts in the same order as `config.formFieldsGuestOnlyDay`.
     * `checkFormGuestFields` pairs them by index, so both lists must stay aligned. It is rebuilt
     * on each `paintGuestFields` call that finds form fields.
     */
    List<View> mResultViews;

    View clockContainerLayout;
    LinearLayout parentFieldsLayout;

    //option labels
    String buttonLabelOwnerReservation;
    String labelOptionOwnerPartner;
    String labelOptionOwnerExternal;

    String labelOptionCompanionPartner;
    String labelOptionCompanionExternal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_only_day_reservation);
        this.parentLayout = findViewById(R.id.parentLayout);
        this.mServiceProgressView = findViewById(R.id.mServiceProgressView);
        this.memberRadio = findViewById(R.id.memberRadio);
        this.parentGuest = findViewById(R.id.parentGuest);
        this.guestRadio = findViewById(R.id.guestRadio);
        this.memberEditText = findViewById(R.id.memberEditText);
        this.selectGuest = findViewById(R.id.selectGuest);
        this.hotelResumeText = findViewById(R.id.hotelResumeText);
        this.hotelText = findViewById(R.id.hotelText);
        this.textGuestForm = findViewById(R.id.textGuestForm);
        this.addGuests = findViewById(R.id.addGuests);
        this.commentsEdit = findViewById(R.id.commentsEdit);
        this.YesAdd = findViewById(R.id.YesAdd);
        this.nanny = findViewById(R.id.nanny);
        this.crib = findViewById(R.id.crib);
        this.allowAdditionalParent = findViewById(R.id.allowAdditionalParent);
        this.parentGuestFields = findViewById(R.id.parentGuestFields);
        this.parentGuestForm = findViewById(R.id.parentGuestForm);
        this.timerTextView = findViewById(R.id.timerTextView);
        this.clockContainerLayout = findViewById(R.id.clockContainerLayout);
        this.parentFieldsLayout = findViewById(R.id.parentFieldsLayout);

        // Shared module context; `createParamsMap` takes the selected module id from it.
        this.moduleContext = HotelModuleContext.getInstance();

        this.selectGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGuest();
            }
        });
        this.addGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGuests();
            }
        });
        Button send = findViewById(R.id.send);
        // The send button is looked up here rather than kept as a field, and it is wired only when
        // the layout contains it.
        if (send != null)
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });

        // Runs after every view has been found, because `init` hands these views to the parent
        // class and then attaches listeners to them.
        init();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Stops the turn timer before leaving so it does not keep running after the screen
                // closes, then returns RESULT_OK with the intent this screen was started with.
                hotelManager.stopTimer();
                Intent returnIntent = getIntent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    public void init() {
        // Points the parent class's layout, progress, timer and field-container references at this
        // screen's views. Inherited code such as `setupClubInfo`, `painClock` and `repaintFields`
        // then works on this layout, so these assignments must come first.
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;
        this.mTimerTextView = timerTextView;
        this.parentFields = parentFieldsLayout;

        this.hotelManager.setTurnTimerActivity(this);

        this.config = this.hotelManager.getConfigHotel();
        setupClubInfo(true, null);

        // The reservation UI is filled only when `mMember` is set by the time the club info has
        // been set up.
        if (this.mMember != null) {

            showReservation();
        }

        // These listeners are attached after `showReservation`, so its call to
        // `checkMemberOption(true)` changes the radios without firing them. Later, tapping the
        // guest radio fires its listener with true, which calls `checkMemberOption(false)`. That
        // unchecks the member radio, whose listener calls `checkMemberOption(false)` a second
        // time. The repeated `setChecked` calls then change nothing, so no further callback fires
        // and the chain stops.
        this.memberRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkMemberOption(b);
            }
        });

        this.guestRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkMemberOption(!b);
            }
        });
        // The additional-guest flag can affect the companion list, so the list is repainted after
        // the flag is stored.
        YesAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                hotelManager.setbAditionalGuest(b);
                setupGuestUI();
            }
        });
        crib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                hotelManager.setbCrib(b);
            }
        });
        nanny.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                hotelManager.setbNanny(b);
            }
        });
    }

    public void paintGuestFields() {
        // Rebuilds the guest form on the UI thread. With no form fields configured, it clears the
        // container and leaves `mResultViews` as it was, possibly null, in which case
        // `checkFormGuestFields` fails.
        runOnUiThread(() -> {
            parentGuestFields.removeAllViews();
            if (config.formFieldsGuestOnlyDay == null)
                return;
            mResultViews = new ArrayList<>();
            for (int i = 0; i < this.config.formFieldsGuestOnlyDay.size(); i++) {
                ClubHotelField hotelField = this.config.formFieldsGuestOnlyDay.get(i);
                View view = createView(hotelField);
                if (view != null) {
                    parentGuestFields.addView(view);
                }
            }
        });
    }

    /**
     * Builds one form row per field, using the field name as tag, hint and label. The row is
     * prefilled from `valueSelected`, so values already entered reappear after a repaint. The edit
     * text is appended to `mResultViews`, and since a row is always returned, the list indexes
     * match the config list.
     */
    private View createView(ClubHotelField hotelField) {
        RelativeLayout row = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_text_cell, null);
        setColor(row);
        EditViewSFUIDisplayThin editEdit = row.findViewById(R.id.editText);
        editEdit.setTag(hotelField.field);
        editEdit.setHint(hotelField.field);
        TextViewSFUIDisplayThin text = row.findViewById(R.id.textView);
        text.setText(hotelField.field);

        if (!TextUtils.isEmpty(hotelField.valueSelected)) {
            editEdit.setText(hotelField.valueSelected);
        }

        mResultViews.add(editEdit);

        return row;
    }

    /**
     * Starts the clock, defaults to the member as holder, and shows the entry and exit dates in
     * the summary. It then sets the default labels before applying the config overrides and
     * visibility switches.
     */
    private void showReservation() {

        painClock();
        checkMemberOption(true);
        hotelResumeText.setText(String.format(getString(R.string.hotel_resume_only_day), this.hotelManager.getsEntryDate(), this.hotelManager.getsExitDate()));

        buttonLabelOwnerReservation = getString(R.string.hotel_select_guest);
        this.selectGuest.setText(buttonLabelOwnerReservation);

        labelOptionOwnerPartner = getString(R.string.reservation_guess_member_type);
        labelOptionOwnerExternal = getString(R.string.reservation_guess_extern_type);

        labelOptionCompanionExternal = getString(R.string.reservation_guess_extern_type);
        labelOptionCompanionPartner = getString(R.string.reservation_guess_member_type);

        if (config != null) {

            // The additional-guest section appears only when both the reservation data and the
            // config allow it. A missing reservation-data object counts as not allowed.
            boolean allowAditionalValue = false;
            if (this.hotelManager.getOnlyData() != null)
                allowAditionalValue = Utils.checkShowServiceField(this.hotelManager.getOnlyData().allowAditional);

            boolean allowAditionalField = Utils.checkShowServiceField(config.aditionalButtonOnlyDay);

            this.allowAdditionalParent.setVisibility(allowAditionalValue && allowAditionalField ? View.VISIBLE : View.GONE);
            this.guestRadio.setVisibility(Utils.checkShowServiceField(config.buttonGuesstOnlyDay) ? View.VISIBLE : View.GONE);

            this.nanny.setVisibility(Utils.checkShowServiceField(config.nannyButtonOnlyDay) ? View.VISIBLE : View.GONE);
            this.crib.setVisibility(Utils.checkShowServiceField(config.buttonCribOnlyDay) ? View.VISIBLE : View.GONE);
            this.commentsEdit.setVisibility(Utils.checkShowServiceField(config.commentsOnlyDay) ? View.VISIBLE : View.GONE);

            // The companion button label, and the companion option labels below, depend on the
            // current reservation type.
            String addGuestLabel = this.config.getLabelCompanion(this.hotelManager.getReservationType());
            if (!TextUtils.isEmpty(addGuestLabel)) {
                this.addGuests.setText(addGuestLabel);
            }

            if (!TextUtils.isEmpty(this.config.memberLabelReservationOnlyDay))
                this.hotelText.setText(this.config.memberLabelReservationOnlyDay);

            if (!TextUtils.isEmpty(this.config.guestLabelReservationOnlyDay)) {

                this.textGuestForm.setText(this.config.guestLabelReservationOnlyDay);
                // This assignment also replaces `buttonLabelOwnerReservation`, so the label reset
                // in `checkMemberOption` restores the config label rather than the resource
                // default.
                this.selectGuest.setText(this.buttonLabelOwnerReservation = this.config.guestLabelReservationOnlyDay);
            }

            if (!TextUtils.isEmpty(this.config.labelOwnerOnlyDayPartner)) {
                this.memberRadio.setText(this.config.labelOwnerOnlyDayPartner);
            }

            if (!TextUtils.isEmpty(this.config.labelOwnerOnlyDayExternal)) {
                this.guestRadio.setText(this.config.labelOwnerOnlyDayExternal);
            }

            if (!TextUtils.isEmpty(this.config.labelOptionOwnerOnlyDayPartner)) {
                labelOptionOwnerPartner = this.config.labelOptionOwnerOnlyDayPartner;
            }

            if (!TextUtils.isEmpty(this.config.labelOptionOwnerOnlyDayExternal)) {
                labelOptionOwnerExternal = this.config.labelOptionOwnerOnlyDayExternal;
            }

            String labelOptionCompanion = this.config.getLabelCompanionPartnerOption(this.hotelManager.getReservationType());
            if (!TextUtils.isEmpty(labelOptionCompanion)) {
                labelOptionCompanionPartner = labelOptionCompanion;
            }

            labelOptionCompanion = this.config.getLabelCompanionExternalOption(this.hotelManager.getReservationType());
            if (!TextUtils.isEmpty(labelOptionCompanion)) {
                labelOptionCompanionExternal = labelOptionCompanion;
            }

            paintGuestFields();

            // The cast requires the config's list to actually be an `ArrayList`. The inherited
            // `repaintFields` draws the extra reservation fields from `this.fields`.
            this.fields = (ArrayList<ClubField>) this.config.fieldsOnlyDay;
            repaintFields();

        }
    }

    /**
     * With `selected` true, the logged-in member becomes the holder and only the name field shows.
     * With it false, the holder is cleared and either the inline guest form is shown (when the
     * config enables it) or the picker button plus the name field that will show the picked guest.
     */
    private void checkMemberOption(boolean selected) {
        if (selected) {
            this.hotelManager.setHeaderReservation(this.mMember);
            //reset label to initial value
            this.selectGuest.setText(buttonLabelOwnerReservation);
            this.selectGuest.setVisibility(View.GONE);
            this.parentGuestForm.setVisibility(View.GONE);
            this.memberEditText.setVisibility(View.VISIBLE);
        } else {

            this.hotelManager.setHeaderReservation(null);
            if (Utils.checkShowServiceField(this.config.guestFormOnlyDay)) {
                this.parentGuestForm.setVisibility(View.VISIBLE);
                this.selectGuest.setVisibility(View.GONE);
                this.memberEditText.setVisibility(View.GONE);
            } else {
                this.parentGuestForm.setVisibility(View.GONE);
                this.selectGuest.setVisibility(View.VISIBLE);
                this.memberEditText.setVisibility(View.VISIBLE);
            }
        }

        // Keeps both radios in step whichever one triggered the call.
        memberRadio.setChecked(selected);
        guestRadio.setChecked(!selected);

        memberEditText.setHint(getString(R.string.select_guest));
        // Shows the member's name for the member option, or `sGuestName` for the guest option.
        memberEditText.setText(selected ? (this.mMember != null ? this.mMember.memberName : null) : sGuestName);
    }

    /**
     * Chooses the holder picker from the config option for the reservation type, compared without
     * regard to case: "solo_socio" opens only the member picker, "solo_externo" only the guest
     * picker, and "externo_y_socio" asks first. An empty or unrecognised option falls back to the
     * old flow.
     */
    public void selectGuest() {
        if (config != null) {

            String option = config.getTypeOptionReservation(this.hotelManager.getReservationType());
            if (TextUtils.isEmpty(option)) {
                openOldFlowExternalGuest();
                return;
            }

            if (option.equalsIgnoreCase("solo_socio")) {
                //only open partners
                openFilterPartner();
                return;
            }
            if (option.equalsIgnoreCase("solo_externo")) {
                //only open external
                openFilterExternal();
                return;
            }
            if (option.equalsIgnoreCase("externo_y_socio")) {
                //ask user for partner or external
                openBothExternalAndPartner();
                return;
            }

            openOldFlowExternalGuest();
        }
    }

    /**
     * In the old flow, the choice dialog appears only when the reservation type allows external
     * guests; otherwise the external picker opens directly.
     */
    private void openOldFlowExternalGuest() {
        //old flow
        if (config.isAllowGuestExternalOption(this.hotelManager.getReservationType())) {
            openBothExternalAndPartner();

        } else {
            openFilterExternal();
        }
    }

    private void openBothExternalAndPartner() {

        // The positive button opens the member picker and the negative button opens the
        // external-guest picker, using the holder labels.
        this.showMessageTwoButton(this.getString(R.string.reservation_guess_type),
                labelOptionOwnerPartner,
                labelOptionOwnerExternal,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        openFilterPartner();
                    }

                    @Override
                    public void doButtonNegative() {
                        openFilterExternal();
                    }
                });
    }

    /**
     * Opens the external-guest picker under the holder request code, so its result replaces the
     * reservation holder.
     */
    private void openFilterExternal() {
        Intent intent = new Intent(ClubHotelOnlyDayReservationActivity.this, ClubGuestHotelActivity.class);
        startActivityForResult(intent, REQUEST_HEADER_GUEST_RESERVATION);
    }

    private void openFilterPartner() {
        Intent intent = new Intent(ClubHotelOnlyDayReservationActivity.this, ClubMemberFilterActivity.class);
        startActivityForResult(intent, REQUEST_HEADER_MEMBER_RESERVATION);
    }

    /**
     * Follows the same option rules as `selectGuest`, but reads the companion option and opens the
     * pickers under the companion request codes.
     */
    public void addGuests() {
        if (config != null) {

            String option = config.getTypeCompanionOptionReservation(this.hotelManager.getReservationType());
            if (TextUtils.isEmpty(option)) {
                openOldCompanionFlowExternalGuest();
                return;
            }

            if (option.equalsIgnoreCase("solo_socio")) {
                //only open partners
                openFilterCompanionPartner();
                return;
            }
            if (option.equalsIgnoreCase("solo_externo")) {
                //only open external
                openFilterCompanionExternal();
                return;
            }
            if (option.equalsIgnoreCase("externo_y_socio")) {
                openBothCompanionExternalAndPartner();
                return;
            }

            openOldCompanionFlowExternalGuest();

        }
    }

    private void openOldCompanionFlowExternalGuest() {
        //old flow
        if (config.isAllowGuestExternalOption(this.hotelManager.getReservationType())) {
            openBothCompanionExternalAndPartner();
        } else {
            openFilterCompanionExternal();
        }
    }

    /**
     * Same two-button choice as for the holder, but with the companion labels and companion
     * request codes.
     */
    private void openBothCompanionExternalAndPartner() {
        this.showMessageTwoButton(this.getString(R.string.reservation_guess_type),
                labelOptionCompanionPartner,
                labelOptionCompanionExternal,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        openFilterCompanionPartner();
                    }

                    @Override
                    public void doButtonNegative() {
                        openFilterCompanionExternal();
                    }
                });
    }

    /**
     * Uses the same picker as the holder flow; only the request code differs, and that sends the
     * result to `setupAddGuest`.
     */
    private void openFilterCompanionExternal() {
        Intent intent = new Intent(ClubHotelOnlyDayReservationActivity.this, ClubGuestHotelActivity.class);
        startActivityForResult(intent, REQUEST_GUEST_RESERVATION);
    }

    private void openFilterCompanionPartner() {
        Intent intent = new Intent(ClubHotelOnlyDayReservationActivity.this, ClubMemberFilterActivity.class);
        startActivityForResult(intent, REQUEST_MEMBER_RESERVATION);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Only RESULT_OK results are acted on. Member pickers return their result under
     * "VALUE_MEMBER_PARAM" and guest pickers under "VALUE_GUEST_PARAM". Holder results replace the
     * header and refresh the name field, while companion results go through the capacity check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_HEADER_MEMBER_RESERVATION && resultCode == RESULT_OK) {
            ClubMember member = data.getParcelableExtra("VALUE_MEMBER_PARAM");
            this.hotelManager.setHeaderReservation(member);
            setupHeaderUI();
        }
        if (requestCode == REQUEST_HEADER_GUEST_RESERVATION && resultCode == RESULT_OK) {
            ClubHotelGuess guess = data.getParcelableExtra("VALUE_GUEST_PARAM");
            this.hotelManager.setHeaderReservation(guess);
            setupHeaderUI();
        }
        if (requestCode == REQUEST_MEMBER_RESERVATION && resultCode == RESULT_OK) {
            ClubMember member = data.getParcelableExtra("VALUE_MEMBER_PARAM");
            setupAddGuest(member);
        }
        if (requestCode == REQUEST_GUEST_RESERVATION && resultCode == RESULT_OK) {
            ClubHotelGuess guess = data.getParcelableExtra("VALUE_GUEST_PARAM");
            setupAddGuest(guess);
        }
    }

    /**
     * Shows the stored holder in the name field: a member by `memberName`, a guest as name, a
     * space, then last name. With no holder set, the field is left unchanged.
     */
    private void setupHeaderUI() {
        Object obj = this.hotelManager.getHeaderReservation();
        if (obj != null) {

            if (obj instanceof ClubMember) {
                ClubMember member = (ClubMember) obj;
                this.memberEditText.setText(member.memberName);
            }
            if (obj instanceof ClubHotelGuess) {
                ClubHotelGuess guess = (ClubHotelGuess) obj;
                this.memberEditText.setText(guess.name + " " + guess.lastName);
            }
        }
    }

    /**
     * Adds the companion only when `calcaulateCapacity` returns true; otherwise a dialog reports
     * the one-day maximum from `getMaxNumInOnlyDay`, formatted into the message.
     */
    private void setupAddGuest(Object obj) {
        if (this.hotelManager.calcaulateCapacity()) {
            this.hotelManager.setClubObjReservation(obj);
            setupGuestUI();

        } else {
            String message = String.format(getString(R.string.error_maximum_hotel_guests), this.hotelManager.getMaxNumInOnlyDay() + "");
            showDialogResponse(message);
        }
    }

    /**
     * Rebuilds the companion list on the UI thread. Every stored guest object, member or external,
     * is cast to `ClubListable` and shown by `getText3`. Each row's remove button removes exactly
     * that object and repaints the list.
     */
    public void setupGuestUI() {
        runOnUiThread(() -> {
            parentGuest.removeAllViews();
            if (hotelManager.getGuests() == null || hotelManager.getGuests().size() == 0)
                return;

            for (final Object guestObj : hotelManager.getGuests()) {
                ClubListable listable = (ClubListable) guestObj;
                RelativeLayout row = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_guest_added_cell, null);
                setColor(row);
                TextViewSFUIDisplayThin title = row.findViewById(R.id.title1);
                title.setText(listable.getText3());
                View removeButton = row.findViewById(R.id.button1);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hotelManager.removeObjReservation(guestObj);
                        setupGuestUI();
                    }
                });
                parentGuest.addView(row);
            }
        });
    }


    /**
     * For the guest option with the inline form enabled, the form must pass validation. Without
     * the form, a picked holder is required, and a missing one shows a one-button message. For the
     * member option, the holder was already set when the option was chosen, so the request goes
     * straight on.
     */
    public void send() {

        if (this.guestRadio.isChecked()) {

            if (Utils.checkShowServiceField(this.config.guestFormOnlyDay)) {
                if (checkFormGuestFields()) {
                    setHotelReservation();

                }
            } else {
                if (this.hotelManager.getHeaderReservation() != null) {
                    setHotelReservation();
                } else {
                    this.showMessageOneButton(this.getString(R.string.must_select_guest), R.string.dialog_ok, null);
                }
            }
            return;
        }
        setHotelReservation();

    }

    private void setHotelReservation() {

        // The inherited `checkFields(true)` runs only when the config defines extra one-day
        // fields; otherwise submission goes straight to `setReservation`.
        if (config != null && config.fieldsOnlyDay != null && config.fieldsOnlyDay.size() > 0) {
            if (!checkFields(true)) {
                return;
            }
        }
        setReservation();
    }

    /**
     * Each entry in `mResultViews` is the edit text itself, and `findViewById` on a view whose own
     * id matches returns that view. Validation stops at the first empty field with a toast naming
     * it. Values that pass are stored in `valueSelected`, which `createParamsMap` sends and
     * `createView` uses to prefill.
     */
    private boolean checkFormGuestFields() {
        if (mResultViews == null)
            return false;
        for (int i = 0; i < mResultViews.size(); i++) {
            View rowView = mResultViews.get(i);
            ClubHotelField hotelField = this.config.formFieldsGuestOnlyDay.get(i);

            EditViewSFUIDisplayThin editText = rowView.findViewById(R.id.editText);

            editText.setError(null);

            String val = editText.getText().toString();

            if (TextUtils.isEmpty(val)) {
                showToastMesagge(getString(R.string.empty_field) + " " + hotelField.field);
                return false;
            }

            hotelField.valueSelected = val;
        }
        return true;
    }

    /**
     * Builds the reservation request from the screen and `hotelManager` state. The user id goes
     * under the key the app context supplies.
     */
    @Override
    protected Map<String, String> createParamsMap() {

        final Map<String, String> params = new HashMap<>();
        params.put("action", saveReservation);
        params.put("IDModulo", this.moduleContext.getIdModuleSelected());
        params.put(this.mContext.getKeyParamWSUserId(), this.mContext.getMemberInfo(null).idMember);

        Object obj = this.hotelManager.getHeaderReservation();

        // guest form fields are sent as-is when the guest form is enabled; otherwise the selected header is sent
        if (Utils.checkShowServiceField(this.config.guestFormOnlyDay) && guestRadio.isChecked()) {
            params.put("CabezaReserva", "Invitado");
            for (ClubHotelField field : this.config.formFieldsGuestOnlyDay) {
                params.put(field.field, field.valueSelected);
                if (field.field.equalsIgnoreCase("Nombre")) {
                    this.hotelManager.setHeaderReservation(new ClubHotelGuess(field.valueSelected, ""));
                }
            }
        } else {
            // A member holder sends their id as the beneficiary with an empty guest id, and a
            // guest holder sends the reverse. With no holder stored, neither branch runs and
            // "CabezaReserva" is left out.
            if (obj instanceof ClubMember) {
                ClubMember member = (ClubMember) obj;
                params.put("CabezaReserva", "Socio");
                params.put("IDInvitadoHotel", "");
                params.put("IDBeneficiario", member.idMember);
            }
            if (obj instanceof ClubHotelGuess) {
                ClubHotelGuess guess = (ClubHotelGuess) obj;
                params.put("CabezaReserva", "Invitado");
                params.put("IDInvitadoHotel", guess.id);
                params.put("IDBeneficiario", "");
            }
        }

        params.put("FechaInicio", this.hotelManager.getsEntryDate());
        params.put("FechaFin", this.hotelManager.getsExitDate());
        // The boolean extras go out as "S" or "N".
        params.put("Ninera", this.hotelManager.isbNanny() ? "S" : "N");
        params.put("Corral", this.hotelManager.isbCrib() ? "S" : "N");
        // The person count is the companions plus the holder; for example, two companions send
        // "3".
        params.put("NumeroPersonas", (this.hotelManager.getGuests().size() + 1) + "");
        params.put("Adicional", this.hotelManager.isbAditionalGuest() ? "S" : "N");
        params.put("AcompananteSocio", this.hotelManager.getFormatGuests());
        params.put("Observaciones", this.commentsEdit.getText().toString());

        params.put("TipoReserva", this.hotelManager.getReservationType().type);

        // The extra-field values are sent only when the config defines such fields, matching the
        // check in `setHotelReservation`.
        if (this.config.fieldsOnlyDay != null && this.config.fieldsOnlyDay.size() > 0)
            params.put("CamposReserva", this.config.getValuesFormOnlyDay());

        return params;
    }
}

/*
 * Collects an external guest's name, document, email, birth date and a set of server-defined extra
 * fields for a reservation, and hands the filled ClubReservationMember back to the caller.
 * onCreate binds the views and calls init, which picks the reservation (edited detail or
 * in-progress reservation) and starts getOriginalFieldsService. That call loads the field
 * definitions on the background executor, then setupReservationInfo on the UI thread shows or
 * hides the fixed inputs and builds the guest. repaintFields renders each ClubField through
 * createView, which registers its input widget in mResultViews tagged with the field id. On the
 * add button, checkNormalFields validates the fixed inputs, and checkFields reads every widget
 * back through getFieldViewById into the field values and enforces required ones.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.guests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubReservationExternalGuestFieldsActivity extends ClubTurnRerservationActivityRet {

    /**
     * Intent extra key read in init; when true, the screen works on the reservation detail being
     * edited, hides parentLayoutres and gives the base class no turn timer view.
     */
    public static String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";
    EditText email;
    EditText name;
    EditText cc;
    Button birthDate;
    TextView labelGuestPay;
    TextView labelGuestValue;
    ClubReservation mService;

    /**
     * Input widgets created by createView for the current set of fields; each except title buttons
     * is tagged with its field id so getFieldViewById can find it again. A new list is made on
     * every repaint.
     */
    public List mResultViews;
    /**
     * Same list object as reservationGuestExternal.dinamicFields, so values written to a field's
     * valueSelected here land directly in the guest that is returned.
     */
    List<ClubField> fieldsGuest;
    /**
     * Raw field definitions from the server; they stay null if the request fails, so no guest is
     * built and no dynamic fields are shown.
     */
    List<ClubField> originalFields;
    ClubReservationMember reservationGuestExternal;
    RelativeLayout parentLayout;
    ViewGroup labelParentPayText;
    ViewGroup parentLayoutres;
    View mServiceProgressView;
    LinearLayout parentFieldsLayout;
    TextView timerTextView;
    /**
     * Separates options in field.values and multiple selections in valueSelected, e.g. values
     * "A|B|C" and a selection "A|C".
     */
    protected String wildCardSeparator = "|";

    public static final int REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS = 77;
    /**
     * Set once in init from PARAM_FROM_EDITION.
     */
    private boolean bFromEdition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_fields_guest);

        parentLayoutres = (ViewGroup) findViewById(R.id.parentLayoutres);
        parentFieldsLayout = (LinearLayout) this.findViewById(R.id.parentFieldsLayout);
        mServiceProgressView = this.findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) this.findViewById(R.id.parentLayout);
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        name = (EditText) findViewById(R.id.name);
        cc = (EditText) findViewById(R.id.cc);
        email = (EditText) findViewById(R.id.email);
        birthDate = (Button) findViewById(R.id.birthDate);
        labelGuestPay = (TextView) findViewById(R.id.labelGuestPay);
        labelGuestValue = (TextView) findViewById(R.id.labelGuestValue);
        labelParentPayText = (ViewGroup) findViewById(R.id.labelParentPayText);

        // Both click handlers are bound by view id here rather than through the layout XML.
        findViewById(R.id.addGuessButton).setOnClickListener(view -> addGuessButton());
        findViewById(R.id.birthDate).setOnClickListener(view -> birthDate());

        // Must run after the views above are bound, because it hands parentLayout and
        // mServiceProgressView to the base class and toggles parentLayoutres.
        init();
    }

    /*********************************************** services  **************************************************/
    public void getOriginalFieldsService() {

        // The request runs off the main thread. Without a reservation or its member it returns
        // before showing progress, and setupReservationInfo never runs, so the fixed inputs keep
        // their layout defaults and reservationGuestExternal stays null.
        backgroundExecutor.execute(() -> {
            if (mService == null || mService.memberReservation == null)
                return;
            showProgressDialog(true);
            try {
                // The fields depend on the reservation id, the reserving member and the associated
                // club of the reservation.
                originalFields = service.getExternalGuestFieldsService(mService.id, mService.memberReservation.idMember, mService.idClubAssociatedReservation);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // Timeouts and I/O errors show a generic connection message; server errors show
                // the server's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after success and failure alike, so visibility flags and pay labels are applied
            // even when originalFields stays null.
            setupReservationInfo();
            showProgressDialog(false);
        });
    }
/*********************************************** services  **************************************************/

    void init() {

        // Points the inherited layout and progress fields at this screen's views so shared
        // base-class behaviour acts on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);
        // Editing works on the current reservation detail with no turn timer. A new booking takes
        // the service from the current reservation strategy and shows the timer section; mService
        // stays null there if no strategy exists.
        if (bFromEdition) {
            mService = mContext.getCurrentDetailReservation();
            parentLayoutres.setVisibility(View.GONE);
            mTurnTimerTextView = null;
        } else {
            mStrategy = mContext.getCurrentReservation();
            if (mStrategy != null)
                mService = mStrategy.getService();
            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView = timerTextView;
        }

        getOriginalFieldsService();
    }

    private void setupReservationInfo() {

        runOnUiThread(() -> {

            // Cleared on every load so the shared reservation only carries a guest after
            // addGuessButton stores one.
            mService.currentGuestExternalReservationFieldsEdit = null;
            // The same allow flags drive checkNormalFields, so an input hidden here is never
            // required there.
            labelParentPayText.setVisibility(mService.allowExternalGuestPay ? View.VISIBLE : View.GONE);

            cc.setVisibility(mService.allowExternalGuestId ? View.VISIBLE : View.GONE);
            cc.setHint(mService.labelDocumentGuestExternal);
            email.setVisibility(mService.allowExternalGuestEmail ? View.VISIBLE : View.GONE);
            birthDate.setVisibility(mService.allowExternalGuestBirthdate ? View.VISIBLE : View.GONE);

            labelGuestPay.setText(mService.labelExternalGuestPay);
            labelGuestValue.setText(mService.payExternalGuestValue);

            if (originalFields != null) {
                // The guest is built from the definitions, and fieldsGuest then aliases its field
                // list, so values gathered by checkFields end up on this guest.
                reservationGuestExternal = new ClubReservationMember(originalFields);
                fieldsGuest = reservationGuestExternal.dinamicFields;
                repaintFields();
            }

        });
    }

    public void repaintFields() {
        runOnUiThread(() -> {

            // With no fields, any views already in parentFieldsLayout stay as they are.
            if (fieldsGuest == null || fieldsGuest.size() == 0)
                return;

            // Clearing the container and recreating mResultViews keeps repeated repaints from
            // duplicating cells or leaving stale widgets for getFieldViewById to match.
            parentFieldsLayout.removeAllViews();

            // dynamic fields
            if (fieldsGuest != null) {
                mResultViews = new ArrayList<Object>();

                for (int i = 0; i < fieldsGuest.size(); i++) {
                    View view = createView(fieldsGuest.get(i));
                    // Types createView does not recognise give null and get no cell.
                    if (view != null)
                        parentFieldsLayout.addView(view);
                }
            }

        });
    }

    /**
     * Chooses a cell by comparing field.type, ignoring case, with ClubFieldType names. Each branch
     * inflates a layout, applies setColor, shows field.name, pre-fills from valueSelected and
     * registers the input widget in mResultViews. It returns null when no inflater is available or
     * the type matches no branch.
     */
    private View createView(final ClubField field) {

        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null)
            return null;
        // Only the checkbox branch fills this array.
        String[] arrayValuesSelected = null;

        if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
            setColor(parentView);
            ((TextView) parentView.findViewById(R.id.textView)).setText(field.name);

            // Convert rating string into Float
            RatingBar ratingBar = ((RatingBar) parentView.findViewById(R.id.ratingBar));

            // A stored value such as "3.5" shows three and a half stars; text that does not parse
            // leaves the rating bar at its default.
            if (!TextUtils.isEmpty(field.valueSelected)) {
                try {
                    ratingBar.setRating(Float.parseFloat(field.valueSelected));
                } catch (Exception e) {
                }
            }

            //  store the widget with ID for later use
            ratingBar.setTag(field.id);
            mResultViews.add(ratingBar);

            return parentView;
        }

        // Titles are display-only: the button gets no tag, so getFieldViewById never returns it,
        // and checkFields skips titles in the required test.
        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
            setColor(parentView);
            Button textView = (Button) parentView.findViewById(R.id.text1);
            textView.setText(field.name);
            mResultViews.add(textView);

            return parentView;
        }

        // Text, text area, number and email fields share the same pattern and differ only in
        // layout and keyboard type; checkFields reads all four back as edit texts by tag.
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(parentView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) parentView.findViewById(R.id.editText);
            editText.setTag(field.id);
            ((TextViewSFUIDisplayThin) parentView.findViewById(R.id.textView)).setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);

            return parentView;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(parentView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) parentView.findViewById(R.id.editText);
            editText.setTag(field.id);
            ((TextViewSFUIDisplayThin) parentView.findViewById(R.id.textView)).setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);

            return parentView;

        }

        if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(parentView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) parentView.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Numeric keyboard that also accepts a sign and a decimal point, e.g. "-12.5".
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            ((TextViewSFUIDisplayThin) parentView.findViewById(R.id.textView)).setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);

            return parentView;

        }

        if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(parentView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) parentView.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Requests the email keyboard layout; the content itself is not validated here.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            ((TextViewSFUIDisplayThin) parentView.findViewById(R.id.textView)).setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);

            return parentView;
        }

        // Date and time fields store the picked value straight into field.valueSelected from the
        // dialog callback, because checkFields has no branch that reads these widgets; the
        // required check depends on this callback alone.
        if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(parentView);
            ((TextView) parentView.findViewById(R.id.name)).setText(field.name);
            Button button = (Button) parentView.findViewById(R.id.sendButton);
            final TextView text = (TextView) parentView.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected)) {
                // The current value is shown through the value_selected format string, so a stored
                // value appears before any new pick.
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Inherited picker helper; the callback receives year, month and day, and
                    // getStringDateFormat turns them into the stored text.
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            field.valueSelected = getStringDateFormat(year, month, day);
                            text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(button);

            return parentView;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(parentView);
            ((TextView) parentView.findViewById(R.id.name)).setText(field.name);
            Button button = (Button) parentView.findViewById(R.id.sendButton);
            final TextView text = (TextView) parentView.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same flow as the date branch, but with an hour picker and
                    // getStringHourFormat for hour and minute.
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hour, int minute) {
                            field.valueSelected = getStringHourFormat(hour, minute);
                            text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(button);

            return parentView;
        }

        // Select and radio fields both render as a single-choice radio group built from the
        // separated options.
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(parentView);

            // RadioGroup
            RadioGroup group = (RadioGroup) parentView.findViewById(R.id.myRadioGroup);

            // A null result means no options, and the group is then added empty.
            String[] valuesArray = Utils.splitTokenizer(field.values, wildCardSeparator);

            if (valuesArray != null) {
                RadioButton rb = null;

                for (int i = 0; i < valuesArray.length; i++) {
                    rb = new RadioButton(this);

                    rb.setText(valuesArray[i]);
                    // Each button's id is its option index, so getCheckedRadioButtonId in
                    // checkFields gives the index back; with values "S|M|L" and valueSelected "M",
                    // button 1 starts checked.
                    rb.setId(i);

                    // is selected value
                    if (!TextUtils.isEmpty(field.valueSelected)) {
                        // Exact, case-sensitive match against the option text.
                        if (field.valueSelected.equals(valuesArray[i])) {
                            rb.setChecked(true);
                        }

                    }

                    group.addView(rb);
                }
            }

            ((TextView) parentView.findViewById(R.id.name)).setText(field.name);
            // The tag goes on the group, not on the buttons, because checkFields reads the
            // selection from the group.
            group.setTag(field.id);
            mResultViews.add(group);

            return parentView;
        }

        // Multi-choice fields become one checkbox per option; with values "A|B|C" and
        // valueSelected "A|C", boxes 0 and 2 start checked.
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

            RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(parentView);

            LinearLayout group = (LinearLayout) parentView.findViewById(R.id.myCheckGroup);
            String[] arrayValues = Utils.splitTokenizer(field.values, wildCardSeparator);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                arrayValuesSelected = Utils.splitTokenizer(field.valueSelected, wildCardSeparator);
            }

            if (arrayValues != null) {
                CheckBox cb = null;

                for (int i = 0; i < arrayValues.length; i++) {
                    cb = new CheckBox(this);
                    cb.setText(arrayValues[i]);
                    cb.setId(i);

                    // Stops at the first exact match for each option; selections that match no
                    // option are ignored.
                    if (arrayValuesSelected != null)
                        for (String anArrayValuesSelected : arrayValuesSelected) {
                            if (arrayValues[i].equals(anArrayValuesSelected)) {
                                cb.setChecked(true);
                                break;
                            }
                        }
                    group.addView(cb);
                }
            }

            ((TextView) parentView.findViewById(R.id.name)).setText(field.name);
            group.setTag(field.id);
            mResultViews.add(group);

            return parentView;
        }

        return null;
    }

    /**
     * Copies the state of every widget into field.valueSelected, then, when filterRequired is
     * true, stops at the first required field still empty, shows a toast naming it and returns
     * false. With filterRequired false it only syncs values and returns true. An empty or null
     * field list counts as valid.
     */
    public boolean checkFields(boolean filterRequired) {

        if (fieldsGuest == null || fieldsGuest.size() == 0)
            return true;

        for (ClubField field : fieldsGuest) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                // Assumes repaintFields created an edit text for this id; the previous error is
                // cleared before the text is read.
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                editText.setError(null);
                field.valueSelected = editText.getText().toString();
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                RadioGroup group = (RadioGroup) getFieldViewById(field.id);
                // The checked id is the option index from createView. When nothing is checked the
                // id is -1, no index matches, and any earlier valueSelected stays; e.g. index 2 of
                // "S|M|L" gives "L".
                int selectedValuePos = group.getCheckedRadioButtonId();
                String[] arrayValues = Utils.splitTokenizer(field.values, wildCardSeparator);
                if (arrayValues != null) {
                    for (int i = 0; i < arrayValues.length; i++) {
                        if (i == selectedValuePos) {
                            field.valueSelected = arrayValues[i];
                            break;
                        }
                    }
                }
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

                // Joins the labels of the checked boxes in order: A and C checked gives "A|C",
                // none checked gives "", which fails a required check.
                String selectedValue = "";
                LinearLayout group = (LinearLayout) getFieldViewById(field.id);
                CheckBox cb;
                for (int i = 0; i < group.getChildCount(); i++) {
                    cb = (CheckBox) group.getChildAt(i);
                    if (cb.isChecked()) {
                        if (!TextUtils.isEmpty(selectedValue)) {
                            selectedValue += wildCardSeparator;
                        }
                        selectedValue += cb.getText().toString();
                    }
                }
                field.valueSelected = selectedValue;
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                // store the rating as the selected value
                RatingBar ratingBar = (RatingBar) getFieldViewById(field.id);
                // The float becomes text such as "4.0"; an untouched bar gives "0.0", which is not
                // empty and so passes the required test.
                String strRating = "";
                if (ratingBar != null)
                    strRating += ratingBar.getRating();

                field.valueSelected = strRating;
            }

            // Titles carry no value, so they are never treated as missing.
            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                if (filterRequired && field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }

        return true;
    }

    /*********************************************** validator fields **************************************************/
    public Object getFieldViewById(String id) {

        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object view = mResultViews.get(i);
                if (view instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin editText = ((EditViewSFUIDisplayThin) view);
                    if (editText.getTag() != null && editText.getTag().equals(id)) {
                        return view;
                    }
                }
                if (view instanceof RadioGroup) {
                    RadioGroup group = (RadioGroup) view;
                    if (group.getTag() != null && group.getTag().equals(id)) {
                        return view;
                    }
                }
                if (view instanceof LinearLayout) {
                    LinearLayout group = (LinearLayout) view;
                    if (group.getTag() != null && group.getTag().equals(id)) {
                        return view;
                    }
                }
                if (view instanceof RatingBar) {
                    RatingBar ratingBar = (RatingBar) view;
                    if (ratingBar.getTag() != null && ratingBar.getTag().equals(id)) {
                        return view;
                    }
                }
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    if (imageView.getTag() != null && imageView.getTag().equals(id)) {
                        return view;
                    }
                }
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (textView.getTag() != null && textView.getTag().equals(id)) {
                        return view;
                    }
                }
            }
        }

        return null;
    }

    /**********************************************   ACTIONS   **********************************************/
    public void addGuessButton() {

        // Fixed inputs are checked before dynamic ones; a null guest means the field definitions
        // never loaded, and the tap does nothing.
        boolean bCheckNormalFields = checkNormalFields();

        if (!bCheckNormalFields || reservationGuestExternal == null) {
            return;
        }

        // Required dynamic fields are enforced here and their values are written into the guest's
        // field list.
        boolean bCheck = checkFields(true);

        if (!bCheck) {
            return;
        }

        // Text is copied even from hidden inputs, so a hidden document or email input gives the
        // text it holds, empty if untouched.
        reservationGuestExternal.memberName = name.getText().toString();
        reservationGuestExternal.email = email.getText().toString();
        reservationGuestExternal.cc = cc.getText().toString();

        // add external guest
        Intent intent = getIntent();

        // The guest goes back through the shared reservation object rather than as intent extras;
        // the incoming intent is returned unchanged with RESULT_OK.
        mService.currentGuestExternalReservationFieldsEdit = reservationGuestExternal;
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The picked date is shown on the button and stored on the guest; picks made before the guest
     * exists are dropped.
     */
    public void birthDate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                String dateFormat = getStringDateFormat(year, month, day);

                if (reservationGuestExternal != null) {
                    birthDate.setText(dateFormat);
                    reservationGuestExternal.birthDate = dateFormat;
                }
            }
        });
    }

    /**
     * Clears the previous errors, then checks name, document, email and birth date in that order,
     * the last three only when the reservation allows them. The first empty one gets an error and
     * focus, and the method returns false; it also returns false while no guest exists.
     */
    private boolean checkNormalFields() {

        if (reservationGuestExternal == null) {
            return false;
        }

        name.setError(null);
        cc.setError(null);
        email.setError(null);
        if (name.getText().toString().isEmpty()) {
            name.setError(getString(R.string.empty_field));
            name.requestFocus();
            return false;
        }

        if (mService.allowExternalGuestId && cc.getText().toString().isEmpty()) {
            cc.setError(getString(R.string.empty_field));
            cc.requestFocus();
            return false;
        }

        if (mService.allowExternalGuestEmail && email.getText().toString().isEmpty()) {
            email.setError(getString(R.string.empty_field));
            email.requestFocus();
            return false;
        }

        // The birth date is read from the guest, since the button's text is only a display set by
        // the picker callback.
        if (mService.allowExternalGuestBirthdate && TextUtils.isEmpty(reservationGuestExternal.birthDate)) {
            birthDate.setError(getString(R.string.empty_field));
            birthDate.requestFocus();
            return false;
        }

        return true;
    }
}

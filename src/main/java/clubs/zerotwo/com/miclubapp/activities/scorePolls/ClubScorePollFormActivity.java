/*
 * Shows a score poll as a form with a row for each field of a known type, collects the member's
 * answers, sends them to the server and then marks right and wrong choices next to a total score.
 * onCreate wires the buttons and calls init, which reads the poll and an optional result label
 * from the launching intent and builds the rows through repaintFields and createView. Each row's
 * input view is kept in mResultViews, tagged with its field id, and checkEmptyField later finds it
 * with getFieldViewById to copy the answer back into the field objects. Sending goes through
 * validation, a confirmation dialog and setPoll on a single background thread, and on success the
 * message dialog's OK button leads to showCorrectAnswers.
 */
package clubs.zerotwo.com.miclubapp.activities.scorePolls;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.scorePolls.ScorePollsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointField;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointValue;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Relies on fields and helpers inherited from ClubesActivity, such as parentClubLayout,
 * mProgressView, mContext, the message dialogs, toasts and pickers.
 */
public class ClubScorePollFormActivity extends ClubesActivity {
    /**
     * Intent extra key for the ClubScorePollResponse parcel that init reads.
     */
    public static final String POLL_DETAIL_PARAM = "POLL_DETAIL_PARAM";
    /**
     * Optional intent extra key; a non-empty string under it replaces the default result label
     * shown before the score.
     */
    public static final String POLL_LABEL_PARAM = "POLL_LABEL_PARAM";
    ClubMember mMember;
    View mServiceProgressView;
    ScorePollsServiceClientRetrofit service;
    /**
     * The poll being answered; its field objects also hold the answers, which checkEmptyField and
     * the date and time pickers write.
     */
    ClubScorePollResponse mPoll;
    LinearLayout parentFieldsLayout;
    Button title, backButton;
    /**
     * Raw list of each row's input view in field order, rebuilt by repaintFields and filled by
     * createView; getFieldViewById searches it by tag.
     */
    List mResultViews;
    /**
     * Value of the action parameter in the submission request.
     */
    String serverActionSetScorePoll = "setrespuestaencuestacalificacion";
    /**
     * Single-thread executor, so submissions run one at a time off the UI thread; it is shut down
     * in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    TextView resultTetx;
    /**
     * Result panel, made visible by showCorrectAnswers.
     */
    ViewGroup parentLayoutres;
    Button sendButton;
    RelativeLayout parentLayout;
    String labelResult;

    /**
     * The executor exists from construction, before onCreate and any send.
     */
    public ClubScorePollFormActivity() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_score_poll_form);
        parentFieldsLayout = (LinearLayout) findViewById(R.id.parentFieldsLayout);
        title = (Button) findViewById(R.id.title);

        backButton = (Button) findViewById(R.id.backButton);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        resultTetx = (TextView) findViewById(R.id.resultTetx);
        parentLayoutres = (ViewGroup) findViewById(R.id.parentLayoutres);
        sendButton = (Button) findViewById(R.id.sendButton);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               sendButton();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backButton();

            }
        });
        init();
    }

    void init() {
        // Hands this screen's root layout and progress view to the inherited fields before
        // setupClubInfo or any other inherited helper is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service = new ScorePollsServiceClientRetrofit(this);
        // A missing extra leaves mPoll null, and setupPoll then finishes the activity.
        mPoll = (ClubScorePollResponse) getIntent().getParcelableExtra(POLL_DETAIL_PARAM);
        labelResult = getIntent().getStringExtra(POLL_LABEL_PARAM);
        // Member info is read once here; setPoll checks this field but takes the user id from a
        // fresh getMemberInfo call.
        mMember = mContext.getMemberInfo(null);
        setupPoll();
    }

    private void setupPoll() {
        // finish() only schedules the close and does not return, so repaintFields still runs; it
        // checks mPoll itself.
        if (mPoll == null) finish();
        if (mMember == null) finish();
        repaintFields();
    }

    public void repaintFields() {
        // Posted to the UI thread so it can be called from any thread; the rows are replaced, not
        // updated.
        runOnUiThread(() -> {
            if (mPoll != null) {
                title.setText(mPoll.name);
                parentFieldsLayout.removeAllViews();
                if (mPoll.fields != null) {
                    // A new list on every repaint, so lookups never find views from an earlier
                    // build; if fields is null the list is left as it was.
                    mResultViews = new ArrayList();
                    for (int i = 0; i < mPoll.fields.size(); i++) {
                        View row = createView(mPoll.fields.get(i));
                        // createView returns null for an unknown field type, and such fields get
                        // no row and no entry in mResultViews.
                        if (row != null) {
                            parentFieldsLayout.addView(row);
                        }
                    }
                }
            }
        });

    }

    public void sendButton() {
        // checkFields(true) both copies the current view values into the fields and stops the send
        // at the first required field left empty.
        if (checkFields(true)) {
            // Only the positive button goes on to setPoll; cancelling leaves the form as it is.
            showMessageTwoButton(getString(R.string.confirm_poll_form),
                    R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setPoll();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }
    }

    public void setPoll() {
        // Runs on the single background thread; UI work inside is posted back with runOnUiThread.
        backgroundExecutor.execute(() -> {
            // These returns come before the progress indicator is shown, so nothing needs hiding.
            if (mMember == null) return;
            if (mPoll == null) return;
            runOnUiThread(() -> showProgressDialog(true));
            try {
                Map<String, String> params = new HashMap();
                params.put("action", serverActionSetScorePoll);
                params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                params.put("IDEncuesta", mPoll.id);
                // Answers come from mPoll.getValuesForm(), over the fields that checkFields filled
                // in before the confirmation dialog.
                params.put("Respuestas", mPoll.getValuesForm());
                final ClubServerResponse response = service.sendPostAction(params);
                // A null response shows the connection error (a false status is thrown as a
                // ServerDataException); the progress indicator is still hidden below.
                if (response != null && response.status) {
                    LocalNotificationManager.getInstance().getLocalNotifications(ClubScorePollFormActivity.this, false);
                    // The server's own message is shown, and only its OK button moves on to
                    // marking the answers.
                    runOnUiThread(() -> showMessageOneButton(response.message,R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    showCorrectAnswers();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            })
                    );
                } else {
                    showDialogResponse(getString(R.string.conection_error));
                }
            } catch (IOException exception) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));

            } catch (ScorePollsServiceClientRetrofit.ServerDataException exception) {
                // Shows the exception's own message rather than the generic connection error used
                // for IO and timeout failures.
                runOnUiThread(() -> showDialogResponse(exception.getMessage()));
            } catch (ScorePollsServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));

            }

            // Reached after the success path and after each caught exception, so the indicator is
            // hidden in those cases.
            runOnUiThread(() -> showProgressDialog(false));
        });
    }

    /**
     * Inflates the row layout that matches field.type, compared case-insensitively with the
     * ClubFieldType names, adds the row's input view to mResultViews and returns the row, or null
     * for an unknown type. Must run on the UI thread after repaintFields has created mResultViews.
     */
    private View createView(ClubPointField field) {
        View view = null;
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            // Title rows hold only the field name; their view goes into mResultViews untagged and,
            // being a Button, is never returned by getFieldViewById.
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(linearLayout);
                TextView t = (Button) linearLayout.findViewById(R.id.text1);
                t.setText(field.name);
                mResultViews.add(t);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(linearLayout);
                EditViewSFUIDisplayThin editTextView = (EditViewSFUIDisplayThin) linearLayout.findViewById(R.id.editText);
                // The tag carries field.id so checkEmptyField can find this editor again.
                editTextView.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) linearLayout.findViewById(R.id.textView);
                textView.setText(field.name);
                // Pre-fills any value already stored on the field.
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editTextView.setText(field.valueSelectedString);
                mResultViews.add(editTextView);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(linearLayout);
                EditViewSFUIDisplayThin editTextView = (EditViewSFUIDisplayThin) linearLayout.findViewById(R.id.editText);
                editTextView.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) linearLayout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editTextView.setText(field.valueSelectedString);
                mResultViews.add(editTextView);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(linearLayout);
                EditViewSFUIDisplayThin editTextView = (EditViewSFUIDisplayThin) linearLayout.findViewById(R.id.editText);
                editTextView.setTag(field.id);
                // Numeric keyboard that also allows a sign and a decimal point; the value is still
                // read back as plain text.
                editTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) linearLayout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editTextView.setText(field.valueSelectedString);
                mResultViews.add(editTextView);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(linearLayout);
                EditViewSFUIDisplayThin editTextView = (EditViewSFUIDisplayThin) linearLayout.findViewById(R.id.editText);
                editTextView.setTag(field.id);
                // Email keyboard variant only; checkEmptyField tests the text for emptiness, not
                // for an address format.
                editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) linearLayout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editTextView.setText(field.valueSelectedString);
                mResultViews.add(editTextView);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(linearLayout);
                TextView name = (TextView) linearLayout.findViewById(R.id.name);
                name.setText(field.name);
                Button button = (Button) linearLayout.findViewById(R.id.sendButton);
                final TextView text = (TextView) linearLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                // The button is tagged, but getFieldViewById never matches a Button, so it is
                // never looked up.
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int anno, int mes, int dia) {
                                // The callback updates the same ClubPointField object that
                                // checkFields later validates, and shows the value in the row.
                                field.valueSelectedString = getStringDateFormat(anno, mes, dia);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(linearLayout);
                TextView name = (TextView) linearLayout.findViewById(R.id.name);
                name.setText(field.name);
                Button button = (Button) linearLayout.findViewById(R.id.sendButton);
                final TextView text = (TextView) linearLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int mins) {
                                field.valueSelectedString = getStringHourFormat(hour, mins);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });

                    }
                });
                mResultViews.add(button);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout linearLayout = null;

                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(linearLayout);
                final RadioGroup radioGrp = (RadioGroup) linearLayout.findViewById(R.id.myRadioGroup);
                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue value = field.values.get(i);
                        RadioButton optRadBtn = new RadioButton(this);
                        optRadBtn.setText(value.name);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        // Each option's view id is its index, and the same index is stored as
                        // intposId, so a checked id maps straight back to field.values. Example:
                        // options A, B, C; picking B gives id 1, and checkEmptyField takes
                        // field.values.get(1). Ids restart at 0 in every group, which works
                        // because they are only looked up within one group.
                        optRadBtn.setId(i);
                        value.intposId = i;
                        radioGrp.addView(optRadBtn, params);
                    }
                }
                TextView title = (TextView) linearLayout.findViewById(R.id.name);
                title.setText(field.name);

                // The group, not a button, is tagged and stored; RadioGroup extends LinearLayout,
                // so both lookup branches would match it.
                radioGrp.setTag(field.id);
                mResultViews.add(radioGrp);
                view = linearLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout linearLayout = null;
                linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(linearLayout);
                final LinearLayout checkGroup = (LinearLayout) linearLayout.findViewById(R.id.myCheckGroup);
                if (field.values != null) {

                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue value = field.values.get(i);
                        final CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(value.name);
                        // Same index scheme as the radio options; checkEmptyField also relies on
                        // child i being field.values.get(i), so nothing else may be added to this
                        // layout.
                        checkBox.setId(i);
                        value.intposId = i;
                        checkGroup.addView(checkBox);
                    }
                }
                TextView title = (TextView) linearLayout.findViewById(R.id.name);
                title.setText(field.name);

                // The container is tagged and stored; getFieldViewById finds it through its
                // LinearLayout branch.
                checkGroup.setTag(field.id);
                mResultViews.add(checkGroup);
                view = linearLayout;
            }
        }

        return view;
    }

    /**
     * Walks the fields in order and stops at the first that fails, so only that field's message is
     * shown and the fields after it are not read back from their views. Returns false for a
     * missing poll or field list.
     */
    private boolean checkFields(boolean ckeckEmpty) {
        if (mPoll == null || mPoll.fields == null) return false;
        for (int i = 0; i < mPoll.fields.size(); i++) {
            if (!checkEmptyField(mPoll.fields.get(i), ckeckEmpty)) return false;
        }
        return true;
    }

    /**
     * Copies the answer from the field's view into the field object, then, when emptyFields is
     * set, rejects a required non-title field whose valueSelectedString is empty with a toast
     * naming the field.
     */
    private boolean checkEmptyField(ClubPointField field, boolean emptyFields) {
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            // Clears any error shown on the editor before reading it.
            editText.setError(null);
            field.valueSelectedString = editText.getText().toString();
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup group = (RadioGroup) getFieldViewById(field.id);
            // -1 when no option is checked; the loop then matches nothing, valueSelected stays
            // empty and valueSelectedString keeps whatever it held before.
            int value = group.getCheckedRadioButtonId();
            // Rebuilt on every check, so repeated sends do not pile up selections.
            field.valueSelected = new ArrayList<>();
            for (int i = 0; i < field.values.size(); i++) {
                if (i == value) {
                    ClubPointValue valueItem = field.values.get(i);
                    field.valueSelected.add(valueItem);
                    field.valueSelectedString = valueItem.name;
                    break;
                }
            }
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout checkGroup = (LinearLayout) getFieldViewById(field.id);
            CheckBox checkBox;
            field.valueSelected = new ArrayList<>();
            // Labels of ticked boxes joined by commas: ticking the first and third of Red, Green,
            // Blue gives "Red,Blue"; with none ticked the string is empty, which fails a required
            // check.
            String textValueSelected = "";
            for (int i = 0; i < checkGroup.getChildCount(); i++) {
                checkBox = (CheckBox) checkGroup.getChildAt(i);
                if (checkBox.isChecked()) {
                    ClubPointValue valueItem = field.values.get(i);
                    field.valueSelected.add(valueItem);
                    if (!TextUtils.isEmpty(textValueSelected)) textValueSelected += ",";
                    textValueSelected += checkBox.getText().toString();
                }
            }
            field.valueSelectedString = textValueSelected;
        }
        // Date and time fields were filled by their pickers, so they pass through this check like
        // the others.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) && emptyFields && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
            showToastMesagge(getString(R.string.empty_field) + " " + field.name);
            return false;
        }

        return true;
    }

    /**
     * Marks each single- and multiple-choice option against field.getCorrectValues(), locks the
     * form and shows the label with the total. It uses valueSelected as last written by
     * checkEmptyField and the intposId indexes set by createView.
     */
    private void showCorrectAnswers() {
        backButton.setVisibility(View.VISIBLE);
        int results = 0;
        // With no field list it returns after showing the back button, leaving the send button and
        // result panel as they were.
        if (mPoll.fields == null) return;
        for (ClubPointField field : mPoll.fields) {
            // Added for every field before the selection check, so the total is the sum of
            // getWeigth() over all fields. Example: weights 2, 0 and 3 give the label followed by
            // 5.
            results += field.getWeigth();
            List<ClubPointValue> values = field.valueSelected;
            List<ClubPointValue> correctValues = field.getCorrectValues();
            // A field whose valueSelected is null gets no icons; its weight is already counted.
            if (values == null) continue;
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup radioGrp = (RadioGroup) getFieldViewById(field.id);

                // Buttons are matched to values by view id against intposId, not by text.
                for (int i = 0; i < radioGrp.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) radioGrp.getChildAt(i);
                    int idButton = radioButton.getId();
                    if (correctValues != null) {
                        for (ClubPointValue value : correctValues) {
                            // Correct options get the correct icon first; a chosen option that is
                            // not correct then gets the error icon, which replaces any icon
                            // already on that button.
                            if (idButton == value.intposId)
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_circle, 0);
                        }
                    }
                    for (ClubPointValue value : values) {

                        if (idButton == value.intposId && !value.isCorrectValue()) {

                            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_circle, 0);
                        }
                    }

                }

            }
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout checkGroup = (LinearLayout) getFieldViewById(field.id);
                CheckBox checkBox;
                // field.valueSelected is reset here, but values still holds the list captured
                // above, so the marks below use the submitted choices.
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < checkGroup.getChildCount(); i++) {
                    checkBox = (CheckBox) checkGroup.getChildAt(i);
                    int idButton = checkBox.getId();
                    if (correctValues != null) {
                        for (ClubPointValue value : correctValues) {
                            if (idButton == value.intposId)
                                checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_circle, 0);
                        }
                    }
                    for (ClubPointValue value : values) {
                        if (idButton == value.intposId && !value.isCorrectValue()) {
                            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_circle, 0);
                        }
                    }
                }
            }
        }
        // Ends the answering phase: the root is disabled, the send button removed and the result
        // panel shown.
        parentLayout.setEnabled(false);
        sendButton.setVisibility(View.GONE);
        parentLayoutres.setVisibility(View.VISIBLE);
        String label = getString(R.string.result_score);
        // labelResult from the intent wins when it is non-empty.
        if (!TextUtils.isEmpty(labelResult)) {
            label = labelResult;
        }
        resultTetx.setText(label + " " + results);
    }


    /**
     * Linear search returning the first stored editor, RadioGroup or LinearLayout whose tag equals
     * id, or null when mResultViews is null or nothing matches. Title views and date and time
     * buttons are in the list but pass none of the type checks, so they are skipped; with
     * duplicate ids the earliest view wins.
     */
    public Object getFieldViewById(String id) {
        Object result = null;
        if (mResultViews == null) return result;
        Object object;
        for (int i = 0; i < mResultViews.size(); i++) {
            object = mResultViews.get(i);
            if (object instanceof EditViewSFUIDisplayThin) {
                if (((EditViewSFUIDisplayThin) object).getTag().equals(id)) {
                    result = object;
                    break;
                }
            } else if (object instanceof RadioGroup) {
                if (((RadioGroup) object).getTag().equals(id)) {
                    result = object;
                    break;
                }
            } else if (object instanceof LinearLayout) {
                if (((LinearLayout) object).getTag().equals(id)) {
                    result = object;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mPoll under the same key the intent uses.
        outState.putParcelable(POLL_DETAIL_PARAM, mPoll);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // mPoll is kept: onCreate already built the rows and their picker callbacks on its fields,
        // and the views restore their own answers. The saved copy carries no answers.
    }

    /**
     * Closes the screen; after marking, showCorrectAnswers makes this button visible.
     */
    public void backButton() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a submission already queued or running finish but accepts no new ones; the
        // guard skips an executor already shut down.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

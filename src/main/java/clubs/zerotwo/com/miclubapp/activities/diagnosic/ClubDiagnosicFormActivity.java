/*
 * Renders a diagnostic questionnaire taken from the shared DiagnosticModuleContext and submits the
 * answers to the club server. onCreate wires the buttons and calls init, which loads the current
 * diagnostic and paints its first field. Unless the diagnostic allows all questions at once, the
 * first answer is confirmed on its own and either ends the form right away or unlocks the
 * remaining fields. createView builds one cell per field type and records its input views in
 * mResultViews, tagged with the field id, so checkEmptyField can read them back through
 * getFieldViewById and copy each answer into its field object. The beneficiary lookup and the
 * final submission run on a single background thread; images and files picked by the user come in
 * through overridden callbacks and are uploaded as multipart parts.
 */
package clubs.zerotwo.com.miclubapp.activities.diagnosic;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointField;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointValue;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.DiagnosticModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * Holds the diagnostic being answered, the member answering it and the optional beneficiary chosen
 * as participant; the submission thread reads these fields when it builds the request.
 */
public class ClubDiagnosicFormActivity extends ClubesActivity {

    /**
     * Handed to the inherited progress-view field in init, so the base class's progress handling
     * uses this screen's indicator.
     */
    View mServiceProgressView;
    RelativeLayout parentLayout;
    DiagnosticModuleContext diagnosticModuleContext;

    ClubDiagnosic diagnosic;
    ClubMember member;
    /**
     * Views created for the fields now on screen, in creation order. repaintFirstField always
     * starts a new list, and repaintFields does too in one-question-first mode, so
     * getFieldViewById only matches views that are currently shown.
     */
    List<View> mResultViews;
    ChosenImage choosenImage;
    ChosenFile choosenFile;
    /**
     * A single worker thread, so a beneficiary lookup and a submission queued together run one
     * after the other and never at the same time; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    ClubServiceClientRetrofit service;
    /**
     * Sent as the "action" parameter of the submission request built in setAnswerDiagnosic.
     */
    String serverActionSetDiagnosic = "setrespuestadiagnostico";

    LinearLayout parentFieldsLayout;
    LinearLayout parentFirstQuestion;
    View sendFirst;
    View sendButton;
    TextView title;
    /**
     * Confirmation text for the first answer; init sets it from resources and replaces it with the
     * label text when that label is non-empty.
     */
    String sendFirstMessage;
    ViewGroup parentPartners;
    TextView nameParticipant;
    Button changeParticipant;
    /**
     * Index i here matches picker position i + 1, because position 0 of the picker list is the
     * member.
     */
    List<ClubReservationBeneficiary> mMemberBeneficiaries;
    /**
     * Both this flag and beneficiarySelected start unset, so no beneficiary id is sent unless the
     * picker returns a beneficiary position.
     */
    boolean isMemberSelected;
    ClubReservationBeneficiary beneficiarySelected;

    /**
     * Request code for the participant picker, checked in onActivityResult.
     */
    public static int REQUEST_BENEFECIARY = 900;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_diagnosic);

        // A null member makes getBeneficiaries and setAnswerDiagnosic return without doing any
        // work.
        member = mContext.getMemberInfo(null);
        service = new ClubServiceClientRetrofit(this);

        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);
        parentFirstQuestion = findViewById(R.id.parentFirstQuestion);

        sendFirst = findViewById(R.id.sendFirst);
        title = findViewById(R.id.title);
        sendButton = findViewById(R.id.sendButton);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        nameParticipant = findViewById(R.id.nameParticipant);
        parentPartners = findViewById(R.id.parentPartners);
        changeParticipant = findViewById(R.id.changeParticipant);

        // Listeners are attached only when the layout supplies the view, so a layout without one
        // of these buttons still loads.
        if (sendFirst != null) {
            sendFirst.setOnClickListener((v) -> {
                sendFirst();
            });
        }

        if (sendButton != null) {
            sendButton.setOnClickListener((v) -> {
                sendButton();
            });
        }

        if (changeParticipant != null) {
            changeParticipant.setOnClickListener((v) -> {
                changeParticipant();
            });
        }

        // Runs after every view lookup above, because repaintFirstField writes into those views.
        init();

        // While the module context asks to block the UI, back shows the blocking message instead
        // of closing the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed() {
                if(diagnosticModuleContext!=null&&diagnosticModuleContext.isBlockUI()){
                    showBlockUIFill();
                }else{
                    finish();
                }
            }

        });
    }

    protected void init() {
        // Points the inherited layout and progress fields at this screen's views before any
        // base-class call below.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        sendFirstMessage = getString(R.string.confirm_answer);
        // A non-empty label under this module and key overrides the default confirmation text.
        String confirmAnswerMessage = LabelManager.getInstance().getStringKey(this, "Autodiagnostico", "PrimeraPreguntaConfirmMessage");
        if (!TextUtils.isEmpty(confirmAnswerMessage)) {
            sendFirstMessage = confirmAnswerMessage;
        }

        //poner datos de diagnostico
        diagnosticModuleContext = DiagnosticModuleContext.getInstance();
        // With no context or no current diagnostic, nothing is painted and the form stays empty.
        if (diagnosticModuleContext != null) {
            diagnosic = diagnosticModuleContext.getCurrentDiagnostic();
            if (diagnosic != null) {
                // The inherited title view gets the name here; repaintFirstField also sets this
                // layout's own title view.
                mTitle.setText(diagnosic.name);
                repaintFirstField();
            }
        }

    }

    private void showBlockUIFill() {
        // The OK button only hides the progress indicator; the screen stays open.
        if(diagnosticModuleContext.isBlockUI()){

            this.showMessageOneButtonNotCancellable(diagnosticModuleContext.getMessageBlockUI(),
                    R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            showProgressDialog(false);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }
    }

    public void changeParticipant(){
        getBeneficiaries();
    }

    public void getBeneficiaries() {
        // The server call is blocking, so it runs on the worker thread and UI work is posted back
        // by the methods it calls.
        backgroundExecutor.execute(() -> {

                    if (member != null) {
                        // The indicator is shown only when there is a member to look up.
                        showProgressDialog(true);
                        try {
                            ClubReservationMember dataBeneficiaries = service.getBeneficiaries(member.idMember, "autodiagnostico");
                            if (dataBeneficiaries != null && dataBeneficiaries.beneficiaries != null) {
                                mMemberBeneficiaries = dataBeneficiaries.beneficiaries;
                                showBeneficiaries();
                                // Returns without hiding the progress indicator; onActivityResult
                                // hides it once the picker closes, or showBeneficiaries hides it
                                // when no picker opens.
                                return;
                            }  else {
                                // A null response, or one without a beneficiary list, is reported
                                // as server not found.
                                showDialogResponse(getString(R.string.server_not_found));
                            }

                        } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                            showDialogResponse(getString(R.string.conection_error));
                        } catch (ClubServiceClientRetrofit.ServerDataException e) {
                            // Server-side errors are shown with the server's own message.
                            showDialogResponse(e.getMessage());
                        }

                    }
                }
        );
    }

    public void showBeneficiaries() {
        runOnUiThread(() -> {
            // With no beneficiaries the picker is not opened and the indicator is hidden here
            // instead.
            if (member != null && mMemberBeneficiaries != null && mMemberBeneficiaries.size() > 0) {
                // The member goes first and beneficiaries follow; two beneficiaries give an array
                // of three names.
                String[] list = new String[mMemberBeneficiaries.size() + 1];
                list[0] = member.memberName;
                for (int i = 0; i < mMemberBeneficiaries.size(); i++) {
                    list[i + 1] = mMemberBeneficiaries.get(i).name;
                }
                showIntentList(this, list, null, REQUEST_BENEFECIARY);
            } else {
                // No picker opens on this path, so nothing else would hide the indicator.
                showProgressDialog(false);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the indicator for every result, including a cancelled picker and other request
        // codes.
        showProgressDialog(false);
        if (resultCode == RESULT_OK && requestCode == REQUEST_BENEFECIARY && mMemberBeneficiaries != null) {

            // The picker returns the chosen position as a string extra, parsed back to an int.
            int posBeneficiary = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            // Position 0 is the member entry placed first by showBeneficiaries.
            if (posBeneficiary == 0) {
                isMemberSelected = true;

                if (member != null) {
                    nameParticipant.setText(String.format(getString(R.string.name_diagnosic_participant), member.memberName));
                }
            } else {
                isMemberSelected = false;
                // Picker positions are offset by one; with [member, B1, B2], picking position 2
                // selects mMemberBeneficiaries.get(1), which is B2.
                beneficiarySelected = mMemberBeneficiaries.get(posBeneficiary - 1);
                if (beneficiarySelected != null) {
                    nameParticipant.setText(String.format(getString(R.string.name_diagnosic_participant), beneficiarySelected.name));
                }
            }
        }
    }


    public void repaintFirstField() {
        runOnUiThread(() -> {
            // Hides any indicator left by a previous step before repainting.
            showProgressDialog(false);

            if (diagnosic == null) {
                return;
            }

            if (!TextUtils.isEmpty(diagnosic.name)) {
                title.setText(diagnosic.name);
            }

            if (parentFirstQuestion != null) {
                // Clears cells from an earlier paint so the first question is not shown twice.
                parentFirstQuestion.removeAllViews();
                parentFirstQuestion.setVisibility(View.VISIBLE);
            }

            // A new list, so views from an earlier paint are never matched by getFieldViewById.
            mResultViews = new ArrayList<>();

            // Expects a non-null, non-empty field list; field 0 is shown in its own container.
            if (diagnosic.fields.get(0) != null) {
                View viewItem = createView(diagnosic.fields.get(0));
                if (viewItem != null) {
                    parentFirstQuestion.addView(viewItem);
                }
            }

            // In all-questions mode the remaining fields are painted at once below the first;
            // otherwise only the first-answer button appears.
            if (diagnosic.isAllowAllQuestions()) {
                repaintFields();
            } else if (sendFirst != null) {
                sendFirst.setVisibility(View.VISIBLE);
            }

            // The participant panel starts by naming the member; changeParticipant can switch it
            // to a beneficiary.
            if (diagnosic.isAllowMemberPartners()) {
                parentPartners.setVisibility(View.VISIBLE);
                nameParticipant.setText(String.format(getString(R.string.name_diagnosic_participant), member.memberName));
            } else {
                parentPartners.setVisibility(View.GONE);
            }

        });
    }

    public void repaintFields() {
        runOnUiThread(() -> {
            // Hides the indicator before the views change.
            showProgressDialog(false);

            if (diagnosic.fields != null) {
                // In one-question-first mode the first question is taken off screen and its views
                // are dropped from mResultViews; its answer is already stored in the field object
                // by checkEmptyField in sendFirst.
                if (!diagnosic.isAllowAllQuestions()) {
                    if (parentFirstQuestion != null) {
                        parentFirstQuestion.removeAllViews();
                        parentFirstQuestion.setVisibility(View.GONE);
                    }


                    if (sendFirst != null) {
                        sendFirst.setVisibility(View.GONE);
                    }

                    // In all-questions mode the list is kept, so the first field's views stay
                    // findable when checkFields starts at index 0.
                    mResultViews = new ArrayList<>();
                }

                if (parentFieldsLayout != null) {
                    parentFieldsLayout.removeAllViews();
                    parentFieldsLayout.setVisibility(View.VISIBLE);
                }
                sendButton.setVisibility(View.VISIBLE);

                // Starts at 1 because field 0 is painted by repaintFirstField.
                for (int i = 1; i < diagnosic.fields.size(); i++) {
                    View viewItem = createView(diagnosic.fields.get(i));
                    if(viewItem!=null){
                        parentFieldsLayout.addView(viewItem);
                    }
                }
            }

        });
    }

    public void sendFirst() {
        runOnUiThread(() -> {
            ClubPointField firstField = diagnosic.fields.get(0);
            // Copies the first answer from its view into the field and stops with a toast when it
            // is required but empty.
            if (!checkEmptyField(firstField, true)) {
                return;
            }

            showMessageTwoButton(sendFirstMessage,
                    R.string.dialog_ok, R.string.dialog_cancel,new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                            // An answer that finishes the diagnostic is submitted right away and
                            // the other fields are never shown; getValuesForm still sends every
                            // field in the list.
                            if (checkAndFinishAnswer(firstField)) {
                                setAnswerDiagnosic();
                            } else {
                                // Otherwise the remaining questions are shown and sent later
                                // through sendButton.
                                repaintFields();
                            }
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });

        });


    }

    public void sendButton() {

        // checkFields stops at the first required field left empty and shows a toast naming it.
        if (!checkFields(true)) {
            return;
        }

        showMessageTwoButton(getString(R.string.confirm_answer),
                R.string.dialog_ok, R.string.dialog_cancel,new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        // Runs only after the user confirms; cancelling leaves the form as it is.
                        setAnswerDiagnosic();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

    }


    // True when a choice-type field holds an answer that ends the diagnostic.
    private boolean checkAndFinishAnswer(ClubPointField field) {

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())||
                field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {


             // Runs after checkEmptyField in sendFirst has refreshed the field's selection from
             // its radio or checkbox views.
             return field.checkHasFinishAnswer();
        }
        // Text, date, time and file answers never finish the diagnostic early.
        return false;
    }

    /**
     * Copies the answer shown in the field's view into valueSelectedString, and for choice types
     * into valueSelected, then returns false only when alerts are on, the type is not TITLE, the
     * field is required and the answer is empty. DATE, TIME, IMAGE and IMAGEFILE fields are not
     * read from views here; their pickers and callbacks write valueSelectedString directly.
     */
    private boolean checkEmptyField(ClubPointField field, boolean showAlertMessage) {
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

            // The view is found by the field-id tag set in createView.
            EditViewSFUIDisplayThin input = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            // Clears an error left on the input before its value is read again.
            input.setError(null);

            field.valueSelectedString = input.getText().toString();
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

            RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);
            if (radioGroup != null) {
                // createView sets each radio button's id to its value index, so the checked id is
                // also the index; the third option checked gives id 2 and values.get(2). With
                // nothing checked the id is -1, no index matches and valueSelected stays empty.
                int id = radioGroup.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();

                for (int i = 0; i < field.values.size(); i++) {
                    if (i == id) {
                        ClubPointValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        field.valueSelectedString = value.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

            LinearLayout mCheckGroup = (LinearLayout) getFieldViewById(field.id);
            field.valueSelected = new ArrayList<>();
            String lstValues = "";

            // Child i lines up with values index i because createView adds one checkbox per value,
            // in order.
            for (int i = 0; i < mCheckGroup.getChildCount(); i++) {
                CheckBox checkbox = (CheckBox) mCheckGroup.getChildAt(i);
                if (checkbox.isChecked()) {

                    ClubPointValue value = field.values.get(i);
                    field.valueSelected.add(value);

                    if (!TextUtils.isEmpty(lstValues)) {
                        lstValues += ",";
                    }

                    // Checked labels are joined with commas; boxes "A" and "C" checked give "A,C".
                    lstValues += checkbox.getText().toString();
                }
            }

            field.valueSelectedString = lstValues;
        }

        // TITLE fields hold no answer, so they never block validation.
        if(!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            if (showAlertMessage && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a cell for one field, or null when there is no inflater or no branch matches the
     * type; both callers skip null. Each branch applies setColor and adds to mResultViews the view
     * that getFieldViewById must find, tagged with field.id. Most branches also add a link button
     * that stays hidden when linkTitle is empty.
     */
    private View createView(final ClubPointField field) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {

            // Neither view in a TITLE cell is tagged, so lookups by field id never return them.
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_title_link_cell, null);
                setColor(layout);

                Button title = layout.findViewById(R.id.text1);
                title.setText(field.name);

                Button seeLink = (Button) layout.findViewById(R.id.text2);

                // The link caption is built from the default see-link text and the field's own
                // link label.
                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                // Underlines the whole caption so it reads as a link.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click does nothing when the field has no link.
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(title);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_text_link_cell, null);
                setColor(layout);

                EditViewSFUIDisplayThin valueText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                // The tag is the key getFieldViewById matches when the answer is read.
                valueText.setTag(field.id);

                TextViewSFUIDisplayThin tv = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                tv.setText(field.name);

                // Restores an answer already stored in the field, for example when the form is
                // painted again.
                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    valueText.setText(field.valueSelectedString);
                }

                Button seeLink = (Button) layout.findViewById(R.id.link);
                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(valueText);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_textarea_link_cell, null);
                setColor(layout);

                EditViewSFUIDisplayThin valueText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                valueText.setTag(field.id);

                TextViewSFUIDisplayThin tv = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                tv.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    valueText.setText(field.valueSelectedString);
                }

                Button seeLink = (Button) layout.findViewById(R.id.link);
                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(valueText);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                // NUMBER reuses the text cell but limits input to signed decimal numbers.
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_text_link_cell, null);
                setColor(layout);

                EditViewSFUIDisplayThin valueText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                valueText.setTag(field.id);
                valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin tv = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                tv.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    valueText.setText(field.valueSelectedString);
                }


                Button seeLink = (Button) layout.findViewById(R.id.link);
                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(valueText);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                // EMAIL reuses the text cell with an email keyboard.
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_text_link_cell, null);
                setColor(layout);

                EditViewSFUIDisplayThin valueText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                valueText.setTag(field.id);
                valueText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin tv = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                tv.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    valueText.setText(field.valueSelectedString);
                }

                Button seeLink = (Button) layout.findViewById(R.id.link);
                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(valueText);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_button_link_cell, null);
                setColor(layout);

                TextView title = (TextView) layout.findViewById(R.id.name);
                title.setText(field.name);

                final Button btnSelect = (Button) layout.findViewById(R.id.sendButton);

                final TextView textView = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                }

                // The tag is set on the button, but checkEmptyField does not read DATE values from
                // views; the picker callback stores the answer in the field.
                btnSelect.setTag(field.id);

                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a date picker through the inherited helper, passing a listener
                        // that receives year, month and day.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // The formatted date becomes the answer and is echoed under the
                                // button.
                                field.valueSelectedString = getStringDateFormat(year, month, day);
                                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });

                Button seeLink = (Button) layout.findViewById(R.id.link);

                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(btnSelect);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_button_link_cell, null);
                setColor(layout);

                TextView title = (TextView) layout.findViewById(R.id.name);
                title.setText(field.name);

                final Button btnSelect = (Button) layout.findViewById(R.id.sendButton);

                final TextView textView = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                }

                // Same pattern as DATE: the tag is on the button and the picker callback stores
                // the formatted hour and minute.
                btnSelect.setTag(field.id);

                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelectedString = getStringHourFormat(hour, minute);
                                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });

                Button seeLink = (Button) layout.findViewById(R.id.link);

                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(btnSelect);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_single_choice_link_cell, null);
                setColor(relativeLayout);

                RadioGroup radioGroup = (RadioGroup) relativeLayout.findViewById(R.id.myRadioGroup);

                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue value = field.values.get(i);

                        RadioButton rdbtn = new RadioButton(this);
                        rdbtn.setText(value.name);
                        // The id is the value index, which checkEmptyField relies on to map the
                        // checked button back to field.values.
                        rdbtn.setId(i);

                        radioGroup.addView(rdbtn);
                    }
                }

                TextView title = (TextView) relativeLayout.findViewById(R.id.name);
                title.setText(field.name);

                // The group, not the buttons, carries the field id used for lookups.
                radioGroup.setTag(field.id);

                Button seeLink = (Button) relativeLayout.findViewById(R.id.link);

                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(radioGroup);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return relativeLayout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_diagnostic_multiple_choise_link_cell, null);
                setColor(relativeLayout);

                LinearLayout checkGroup = (LinearLayout) relativeLayout.findViewById(R.id.myCheckGroup);

                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue value = field.values.get(i);

                        CheckBox ckbox = new CheckBox(this);
                        ckbox.setText(value.name);
                        // The checkbox order, not this id, is what checkEmptyField uses to map
                        // boxes to values.
                        ckbox.setId(i);

                        checkGroup.addView(ckbox);
                    }
                }

                TextView title = (TextView) relativeLayout.findViewById(R.id.name);
                title.setText(field.name);

                checkGroup.setTag(field.id);

                Button seeLink = (Button) relativeLayout.findViewById(R.id.link);

                String text = Utils.getStringText(getString(R.string.see_link), field.labelLinkTitle);

                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                seeLink.setText(content);

                seeLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.linkTitle)) {
                            showURL(field.linkTitle);
                        }
                    }
                });

                mResultViews.add(checkGroup);
                mResultViews.add(seeLink);
                seeLink.setVisibility(TextUtils.isEmpty(field.linkTitle) ? View.GONE : View.VISIBLE);
                return relativeLayout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);

                setColor(layout);

                TextView title = (TextView) layout.findViewById(R.id.name);
                title.setText(field.name);

                Button btnSelect = (Button) layout.findViewById(R.id.sendButton);

                final ImageView imageResult = (ImageView) layout.findViewById(R.id.imageview);

                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    // A stored image URI is reloaded into the preview when the cell is painted
                    // again.
                    Picasso.with(this).load(field.valueSelectedString).into(imageResult);
                }

                ViewGroup btnDelete = layout.findViewById(R.id.delete);

                // The preview image is the registered view, so setCurrentPhotoTakePath can find it
                // by field id.
                imageResult.setTag(field.id);

                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // The numeric field id is passed as the request id;
                                // setCurrentPhotoTakePath matches the field by comparing its id
                                // with paramPhotoRequested. A non-numeric id makes parseInt throw
                                // and the click has no effect.
                                takePictureNew(Integer.parseInt(field.id));
                            }
                        } catch (Exception ex) {
                        }

                    }
                });

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears the pending photo id, the stored image and its display value, so
                        // the required check sees this field as empty.
                        paramPhotoRequested = 0;

                        imageResult.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelectedString = "";
                    }
                });

                mResultViews.add(imageResult);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_cell, null);
                setColor(layout);

                TextView title = (TextView) layout.findViewById(R.id.name);
                title.setText(field.name);

                Button btnSelect = (Button) layout.findViewById(R.id.sendButton);

                final TextView txtFile = (TextView) layout.findViewById(R.id.fileName);

                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    txtFile.setText(field.valueSelectedString);
                }

                txtFile.setTag(field.id);

                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Both pending ids are zeroed first, clearing any id left from an
                                // earlier request, before the chooser opens for this field's
                                // numeric id.
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;

                                setDialogSelectFileOrImage(Integer.parseInt(field.id));
                            }
                        } catch (Exception ex) {
                        }

                    }
                });

                // Only the file-name text is registered; it is the view both file callbacks
                // update.
                mResultViews.add(txtFile);
                return layout;
            }
        }

        return null;
    }


    //files and image
    @Override
    protected void setCurrentFile(ChosenFile file) {
        // Runs when a file is chosen; it applies only while a file request is pending.
        if (diagnosic.fields != null && file != null && paramFileRequested != 0) {
            choosenFile = file;

            for (int i = 0; i < diagnosic.fields.size(); i++) {
                ClubPointField beanField = diagnosic.fields.get(i);

                if (beanField.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                    // The pending id is compared as a string, so a pending id of 12 matches a
                    // field whose id is "12".
                    if (beanField.id.equals("" + paramFileRequested)) {
                        // The display name becomes the answer shown and checked, and the file
                        // object is kept for the multipart upload.
                        beanField.valueSelectedString = choosenFile.getDisplayName();
                        beanField.objValueSelected = choosenFile;

                        TextView txtName = (TextView) getFieldViewById(beanField.id);
                        if (txtName != null) {
                            txtName.setText(getString(R.string.file) + choosenFile.getDisplayName());
                        }

                        // A view registered under the field id plus "_showfile" is hidden when one
                        // exists.
                        Button viewShow = (Button) getFieldViewById(beanField.id + "_showfile");
                        if (viewShow != null) {
                            viewShow.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
    }


    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        // Runs when an image is chosen; either a pending photo id or a pending file id is
        // accepted, since IMAGEFILE fields take images too.
        if (diagnosic.fields != null && image != null &&
                (paramPhotoRequested != 0 || paramFileRequested != 0)) {
            choosenImage = image;

            for (int i = 0; i < diagnosic.fields.size(); i++) {
                ClubPointField beanField = diagnosic.fields.get(i);

                if (beanField.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    if (beanField.id.equals("" + paramPhotoRequested)) {
                        // The file URI prefix lets Picasso load the local thumbnail, now and when
                        // the cell is repainted.
                        beanField.valueSelectedString = "file:///" + image.getThumbnailPath();
                        beanField.objValueSelected = choosenImage;

                        ImageView imageViewField = (ImageView) getFieldViewById(beanField.id);
                        if (imageViewField != null) {
                            Picasso.with(this).load(beanField.valueSelectedString).into(imageViewField);
                        }
                    }
                } else if (beanField.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                    // An IMAGEFILE field matches either pending id, since its chooser can return a
                    // photo or a file.
                    if (beanField.id.equals("" + paramPhotoRequested) ||
                            beanField.id.equals("" + paramFileRequested)) {
                        beanField.valueSelectedString = "file:///" + image.getThumbnailPath();
                        beanField.objValueSelected = choosenImage;

                        TextView txtName = (TextView) getFieldViewById(beanField.id);
                        if (txtName != null) {
                            txtName.setText(getString(R.string.file) + image.getThumbnailPath());
                        }

                        Button viewShow = (Button) getFieldViewById(beanField.id + "_showfile");
                        if (viewShow != null) {
                            viewShow.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns false with no diagnostic or no field list, and otherwise stops at the first field
     * checkEmptyField rejects; every checked field gets its answer copied from the views on the
     * way.
     */
    private boolean checkFields(boolean showAlertMessage) {

        if (diagnosic == null || diagnosic.fields == null) {
            return false;
        }

        // In one-question-first mode field 0 was checked by sendFirst and its views were removed,
        // so checking starts at 1.
        int posField = diagnosic.isAllowAllQuestions() ? 0 : 1;
        for (int i = posField; i < diagnosic.fields.size(); i++) {
            if (!checkEmptyField(diagnosic.fields.get(i), showAlertMessage)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the first registered view, in creation order, whose tag equals the id, or null.
     * Untagged link and title buttons are passed over by the TextView branch, which checks for a
     * null tag first.
     */
    public Object getFieldViewById(String idObject) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object objValue = mResultViews.get(i);
                if ((objValue instanceof EditViewSFUIDisplayThin && ((EditViewSFUIDisplayThin) objValue).getTag().equals(idObject)) ||
                        (objValue instanceof RadioGroup && ((RadioGroup) objValue).getTag().equals(idObject)) ||
                        (objValue instanceof LinearLayout && ((LinearLayout) objValue).getTag().equals(idObject)) ||
                        ((objValue instanceof ImageView && ((ImageView) objValue).getTag() != null && ((ImageView) objValue).getTag().equals(idObject))) ||
                        ((objValue instanceof TextView && ((TextView) objValue).getTag() != null && ((TextView) objValue).getTag().equals(idObject)))

                ) {
                    return objValue;
                }
            }
        }


        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker once the screen is gone; tasks already queued may still finish.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    public void setAnswerDiagnosic() {
        // Builds and sends the answers on the worker thread; dialogs and the progress indicator
        // are driven from here through the inherited helpers.
        backgroundExecutor.execute(() -> {
                    // Without a member nothing is sent and no progress is shown.
                    if (member == null) {
                        return;
                    }

                    showProgressDialog(true);

                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", serverActionSetDiagnosic);
                        params.put("IDDiagnostico", diagnosic.id);
                        params.put(mContext.getKeyParamWSUserId(), member.idMember);
                        // Every field's answer is serialized by getValuesForm into one parameter.
                        params.put("Respuestas", getValuesForm());

                        // The beneficiary id is sent only when the picker chose a beneficiary
                        // rather than the member.
                        if (!isMemberSelected && beneficiarySelected != null) {
                            params.put("IDBeneficiario", beneficiarySelected.id);
                        }


                        // A multipart request is needed only when some field holds a chosen file
                        // or image and names the post parameter to send it under.
                        boolean hasToSendFile = false;
                        if (diagnosic.fields != null) {
                            for (ClubPointField beanField : diagnosic.fields) {
                                if (beanField.objValueSelected != null && !TextUtils.isEmpty(beanField.paramSendPost)) {
                                    hasToSendFile = true;
                                    break;
                                }
                            }
                        }

                        ClubServerResponse dataResponse;
                        if (hasToSendFile) {
                            List<MultipartBody.Part> lstImagesToSend = new ArrayList<>();
                            for (ClubPointField beanField : diagnosic.fields) {
                                // Each such field becomes one part named by its paramSendPost; a
                                // stored object that is neither a ChosenFile nor a ChosenImage is
                                // left out.
                                if (beanField.objValueSelected != null && !TextUtils.isEmpty(beanField.paramSendPost)) {
                                    if (beanField.objValueSelected instanceof ChosenFile) {
                                        MultipartBody.Part part =
                                                RetrofitUtils.createMultipartParam((ChosenFile) beanField.objValueSelected, beanField.paramSendPost);
                                        lstImagesToSend.add(part);
                                    } else if (beanField.objValueSelected instanceof ChosenImage) {
                                        MultipartBody.Part part =
                                                RetrofitUtils.createMultipartParam((ChosenImage) beanField.objValueSelected, beanField.paramSendPost);
                                        lstImagesToSend.add(part);
                                    }
                                }
                            }

                            dataResponse = service.sendPostActionFiles(params, lstImagesToSend);
                        } else {
                            dataResponse = service.sendPostAction(params);
                        }

                        // On success local notifications are refreshed before the message shows; a
                        // response with a false status shows no message here.
                        if (dataResponse != null && dataResponse.status) {
                            //checar notificaciones nuevas
                            LocalNotificationManager.getInstance().getLocalNotifications(this, false);
                            showMessageAndGoHome(dataResponse.message, dataResponse.status);
                        }

                    } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (ClubServiceClientRetrofit.ServerDataException e) {
                        // Server errors go through showMessageAndGoHome with status false, so in
                        // blocking mode the screen stays open after OK.
                        showMessageAndGoHome(e.getMessage(), false);
                    }

                    // Reached after success, failure and both caught errors, so the indicator is
                    // always hidden at the end.
                    showProgressDialog(false);
                }
        );
    }

    /**
     * Joins every field's post string in a bracketed, comma-separated list; fields producing X and
     * Y give "[X,Y]", a null list gives "[]" and an empty list also gives "[]".
     */
    public String getValuesForm() {
        if (diagnosic.fields == null) {
            return "[]";
        } else {
            String valuesPost = "[";
            for (ClubPointField field : diagnosic.fields) {
                if (!valuesPost.equals("[")) {
                    valuesPost += ",";
                }

                valuesPost += field.getDataDiagnosicPost();
            }

            valuesPost += "]";
            return valuesPost;
        }
    }

    /**
     * Shows the message with a single OK button that can't be dismissed otherwise; what OK does
     * depends on the blocking mode and the status.
     */
    private void showMessageAndGoHome(String message, boolean status) {
        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // In blocking mode the screen is left only after a successful send and reports
                // RESULT_OK; without blocking, OK always closes it.
                if (diagnosticModuleContext.isBlockUI()) {
                    if (status) {
                        goHomeReturnOk();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    private void goHomeReturnOk() {
        // Returns the launching intent as the result data together with RESULT_OK.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}

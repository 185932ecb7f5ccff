/*
 * Shows a poll or a voting form, built from the poll held in PollsVotingModuleContext. An optional
 * fixed block for name, document and action-number inputs sits above the dynamic fields that the
 * ClubFormActivity base paints. init hands the layout views to the base class, reads the poll, its
 * type and the intent extras, then fills the header, the fixed block and the fields. Pressing send
 * validates the mandatory fixed inputs and then the base checkFields, asks for confirmation, and
 * may detour through ClubGeoCheckActivity before setPoll. setPoll runs on a single background
 * thread and posts the answers, plus multipart parts for chosen files and signature pads. On
 * success it shows the server message and finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.polls.PollsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollFixedFormConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollsVotingModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubPollFormActivity extends ClubFormActivity {

    /**
     * Poll taken from PollsVotingModuleContext in init; setupPoll closes the activity when it is
     * null.
     */
    ClubPollResponse mPoll;
    /**
     * Starts as the confirm_poll_form resource and is replaced by the LabelManager label when that
     * label is non-empty.
     */
    String confirmMessage;
    ClubMember mMember;
    PollsServiceClientRetrofit service;
    /**
     * Single-thread executor, so submissions run one after another off the UI thread; it is shut
     * down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Values sent as the "action" POST parameter; typePollReq picks which of the two is used.
     */
    String serverActionSetPoll;
    String serverActionSetVoting;

    /**
     * Intent extra key for the module id, reused as the saved-state key in onSaveInstanceState.
     */
    public static final String POLL_ID_MODULE = "POLL_ID_MODULE";
    /**
     * Boolean intent extra; when true, the back handler ignores presses.
     */
    public static final String POLL_MANDATORY = "POLL_MANDATORY";
    private String infiniteIDModule;

    /**
     * Request code for the geo check; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private int REQUEST_GPS_CHECK = 777;


    //region Controles en layout

    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button title;
    LinearLayout parentFieldsLayout;

    LinearLayout parentFixedForm;
    LinearLayout parentNameLinear;
    TextView headerLabelNameField;
    EditText nameField;
    LinearLayout parentDocNumberLinear;
    TextView headerLabelDocNumberField;
    EditText docNumberField;
    LinearLayout parentActionNumbLinear;
    TextView headerLabelActionNumbField;
    EditText actionNumbField;
    TextView titleHeaderForm;
    TextView textHeaderForm;
    ViewGroup highlightedHeaderParent;
    TextView highlightedHeaderText;

    Button sendButton;

    //endregion


    int typePollReq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_poll_form);
        init();
        sendButton.setOnClickListener(v -> sendButton());

        // The callback is enabled from the start, so it replaces the default back behaviour
        // entirely rather than adding to it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A mandatory poll keeps the user on the form, because back neither clears nor
                // finishes.
                if(blockFormPoll )
                {
                    return;
                }
                // Clears the answers before leaving, because the ClubField objects belong to the
                // poll kept in the shared context and would otherwise carry them into a later
                // opening.
                cleanData();
                finish();
            }
        });
    }

    /**
     * Set from the POLL_MANDATORY extra in init, which onCreate calls before registering the back
     * callback.
     */
    private boolean blockFormPoll;

    void init()
    {
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);
        title = findViewById(R.id.title);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);

        parentFixedForm = findViewById(R.id.parentFixedForm);
        parentNameLinear = findViewById(R.id.parentNameLinear);
        headerLabelNameField = findViewById(R.id.headerLabelNameField);
        nameField = findViewById(R.id.nameField);
        parentDocNumberLinear = findViewById(R.id.parentDocNumberLinear);
        headerLabelDocNumberField = findViewById(R.id.headerLabelDocNumberField);
        docNumberField = findViewById(R.id.docNumberField);
        parentActionNumbLinear = findViewById(R.id.parentActionNumbLinear);
        headerLabelActionNumbField = findViewById(R.id.headerLabelActionNumbField);
        actionNumbField = findViewById(R.id.actionNumbField);
        titleHeaderForm = findViewById(R.id.titleHeaderForm);
        textHeaderForm = findViewById(R.id.textHeaderForm);

        highlightedHeaderParent = findViewById(R.id.highlightedHeaderParent);
        highlightedHeaderText = findViewById(R.id.highlightedHeaderText);

        sendButton = findViewById(R.id.sendButton);

        // Hands these views to the base class fields that it uses for the layout, the progress
        // indicator and field rendering.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;

        // Created here, before the send button is wired, so setPoll always has an executor to post
        // to.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new PollsServiceClientRetrofit(this);

        serverActionSetPoll = "setrespuestaencuesta";
        serverActionSetVoting = "setrespuestavotacion";

        setupClubInfo(true, null);
        // The poll and its type come from the shared singleton, not from the intent, so whoever
        // opens this screen must set them first.
        mPoll = PollsVotingModuleContext.getInstance().getCurrentPoll();
        typePollReq = PollsVotingModuleContext.getInstance().getTypePollReq();

        infiniteIDModule = getIntent().getStringExtra(POLL_ID_MODULE);
        blockFormPoll = getIntent().getBooleanExtra(POLL_MANDATORY,false);

        wildCardSeparator = "|";
        confirmMessage = getString(R.string.confirm_poll_form);

        LabelManager mLabelManager = LabelManager.getInstance();
        String stringLabelSend = "";
        // For example, with typePollReq 0 and a poll named "A", the title becomes "A" and the
        // confirm label is read from ("Encuesta", "ConfirmMessage"); with no poll, the title_polls
        // resource is shown.
        if(typePollReq == 0) {
            String titlePoll=mPoll!=null?mPoll.name:getString(R.string.title_polls);
            mTitle.setText(titlePoll);
            stringLabelSend = mLabelManager.getStringKey(this,"Encuesta","ConfirmMessage");
        }
        else {
            stringLabelSend = mLabelManager.getStringKey(this,"Votacion","ConfirmMessage");
            String titleVoting=mPoll!=null?mPoll.name:getString(R.string.title_votings);
            mTitle.setText(titleVoting);
        }

        // An empty label keeps the resource default set just above.
        if(!TextUtils.isEmpty(stringLabelSend)) {
            confirmMessage = stringLabelSend;
        }

        // A null member makes setupPoll finish the activity.
        mMember = mContext.getMemberInfo(null);

        // The header and fixed-form updates are posted to the UI thread, while setupPoll runs at
        // once and may finish before they are applied.
        showHighlightedHeader();
        updateField();
        setupPoll();
    }

    //region HighlightedHeader

    public void showHighlightedHeader()
    {
        // Posted to the UI thread; with no poll the header is left as the layout defines it.
        runOnUiThread(() -> {
            if( mPoll==null) return;

            if(!TextUtils.isEmpty(mPoll.highlightedHeader))
            {
                highlightedHeaderParent.setVisibility(View.VISIBLE);
                highlightedHeaderText.setText(mPoll.highlightedHeader);
            }
            else
            {
                highlightedHeaderParent.setVisibility(View.GONE);
            }
        });
    }

    //endregion


    private void setupPoll()
    {
        // Either missing object ends the screen before mPoll.fields is read, which would otherwise
        // throw.
        if(mPoll==null) { finish(); return; }
        if(mMember==null) { finish(); return; }
        // The start message cannot be dismissed by cancelling, and both buttons do nothing, so the
        // fields are painted behind it regardless.
        if(Utils.checkShowServiceField(mPoll.showStartMessage)) {
            showMessageOneButtonNotCancellable(mPoll.startMessage, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonNegative() {

                }

                @Override
                public void doButtonPositive() {
                }
            });
        }
        // The cast keeps the poll's own list rather than a copy, so the base class renders and
        // fills the same ClubField objects that setPoll later iterates.
        fields = (ArrayList<ClubField>) mPoll.fields;
        repaintFields();
    }


    // Formulario fijo datos Nombre, Documento de Identidad, Número de Acción.
    public void updateField()
    {
        runOnUiThread( () -> {

            // Without a fixed-form config, the whole block, including the header title and text,
            // stays hidden.
            if ( mPoll == null || mPoll.formFixedFieldConfig == null ) {

                parentFixedForm.setVisibility(View.GONE);
            }
            else {

                parentFixedForm.setVisibility(View.VISIBLE);

                ClubPollFixedFormConfig fixedFormConfig = mPoll.formFixedFieldConfig;

                // Each of the three inputs follows the same pattern: visibility from its allow
                // flag, a label built from the resource default and the configured label, and a
                // prefilled value built from an empty default and the configured value.
                boolean isAllowNameField = Utils.checkShowServiceField(fixedFormConfig.allowNameField);
                parentNameLinear.setVisibility(isAllowNameField ? View.VISIBLE : View.GONE);
                String defHeaderLabelNameField = Utils.getStringText(getString(R.string.name), fixedFormConfig.labelNameField);
                headerLabelNameField.setText(defHeaderLabelNameField);
                String defNameField = Utils.getStringText("", fixedFormConfig.valueNameField );
                nameField.setText(defNameField);


                boolean isAllowDocNumberFiedl = Utils.checkShowServiceField(fixedFormConfig.allowDocField);
                parentDocNumberLinear.setVisibility(isAllowDocNumberFiedl ? View.VISIBLE : View.GONE);
                String defDocNumberField = Utils.getStringText(getString(R.string.document_number), fixedFormConfig.labelDocField );
                headerLabelDocNumberField.setText(defDocNumberField);
                String valueDocNumberField = Utils.getStringText("", fixedFormConfig.valueDocField );
                docNumberField.setText(valueDocNumberField);

                boolean isAllowActionNumbField = Utils.checkShowServiceField(fixedFormConfig.allowActionNumberFiedl);
                parentActionNumbLinear.setVisibility(isAllowActionNumbField ? View.VISIBLE : View.GONE);
                String defActionumberField = Utils.getStringText(getString(R.string.number_action), fixedFormConfig.labelActionNumberField );
                headerLabelActionNumbField.setText(defActionumberField);
                String valueActionumberField = Utils.getStringText("", fixedFormConfig.valueActionNumberField );
                actionNumbField.setText(valueActionumberField);

                // The header title and text appear only when they are non-empty, and only inside
                // the fixed form.
                if(!TextUtils.isEmpty(mPoll.titleHeaderForm))
                {
                    titleHeaderForm.setVisibility(View.VISIBLE);
                    titleHeaderForm.setText(mPoll.titleHeaderForm);
                }
                else
                {
                    titleHeaderForm.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(mPoll.textHeaderForm))
                {
                    textHeaderForm.setVisibility(View.VISIBLE);
                    textHeaderForm.setText(mPoll.textHeaderForm);
                }
                else
                {
                    textHeaderForm.setVisibility(View.GONE);
                }

            }


        });
    }

    @Override
    public void repaintFields() {
        // Runs on the UI thread because base painting touches views; the title button gets the
        // poll name after the fields are painted.
        runOnUiThread(() -> {
            if(mPoll==null) return;
            super.repaintFields();
            title.setText(mPoll.name);
        });
    }

    public static int REQUEST_FIELD = 901;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress indicator is hidden for any result, even one that is not handled below.
        showProgressDialog(false);

        // Only a successful geo check with PARAM_RESULT true sends the poll; a false result or a
        // cancel leaves the form open without sending.
        if(resultCode==RESULT_OK && requestCode==REQUEST_GPS_CHECK)
        {
            boolean geoOk = data.getBooleanExtra("PARAM_RESULT",false);
            if(geoOk)
            {
                mIsStateAlreadySaved = false;
                setPoll();
            }
        }
    }


    public void sendButton() {

        // The fixed inputs are checked before the dynamic fields, and the first empty mandatory
        // one stops the send. For example, with name allowed and mandatory but blank, the toast
        // reads the empty_field text, a space, then the name label.
        if (mPoll.formFixedFieldConfig != null) {

            boolean isAllowNameField = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.allowNameField);
            boolean isAllowNameFieldMandatory = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.mandatoryNameField);
            boolean isAllowDocumentField = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.allowDocField);
            boolean isAllowDocumentFieldMandatory = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.mandatoryDocField);
            boolean isAllowNumberActionField = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.allowActionNumberFiedl);
            boolean isAllowNumberActionFieldMandatory = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.mandatoryActionNumberField);

            //nameField
            if ( isAllowNameField && isAllowNameFieldMandatory && TextUtils.isEmpty(nameField.getText()) ) {

                String defHeaderNameField = Utils.getStringText( getString(R.string.name), mPoll.formFixedFieldConfig.labelNameField );
                String msgIncompleteField = getString(R.string.empty_field);
                msgIncompleteField = msgIncompleteField + " " + defHeaderNameField;
                showToastMesagge(msgIncompleteField);
                return;
            }

            //docNumberField
            if ( isAllowDocumentField && isAllowDocumentFieldMandatory && TextUtils.isEmpty(docNumberField.getText()) ) {

                String defHeaderDocField = Utils.getStringText( getString(R.string.document_number), mPoll.formFixedFieldConfig.labelDocField );
                String msgIncompleteField = getString(R.string.empty_field);
                msgIncompleteField = msgIncompleteField + " " + defHeaderDocField;
                showToastMesagge(msgIncompleteField);
                return;
            }

            //actionNumbField
            if ( isAllowNumberActionField && isAllowNumberActionFieldMandatory && TextUtils.isEmpty(actionNumbField.getText()) ) {

                String defHeaderActField = Utils.getStringText( getString(R.string.number_action), mPoll.formFixedFieldConfig.labelActionNumberField );
                String msgIncompleteField = getString(R.string.empty_field);
                msgIncompleteField = msgIncompleteField + " " + defHeaderActField;
                showToastMesagge(msgIncompleteField);
                return;
            }
        }

        // checkFields(true) comes from the base class; the confirmation dialog appears only when
        // it passes.
        if (checkFields(true)) {
            showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonNegative() {
                }

                @Override
                public void doButtonPositive() {

                    // Geo-referenced polls are sent from onActivityResult after the check activity
                    // returns, not from here.
                    if (mPoll.isGeoReferenced()) {
                        Intent i = new Intent(ClubPollFormActivity.this, ClubGeoCheckActivity.class);
                        i.putExtra("PARAM_GEO_OBJ", mPoll.getGeoInfo());
                        startActivityForResult(i, REQUEST_GPS_CHECK);
                        return;
                    }
                    setPoll();
                }
            });

        }
    }

    public void setPoll() {
        // All work, including the network call, runs on the background executor; UI results are
        // posted back with runOnUiThread.
        backgroundExecutor.execute(() -> {

            // Skipped silently if either object is missing, with no progress shown.
            if (mMember == null || mPoll == null) return;

            String stringName = null;
            String stringDocNumber = null;
            String stringActionNumb = null;

            // Values are read only for allowed inputs; hidden ones stay null so their keys are
            // left out of the request.
            if ( mPoll.formFixedFieldConfig != null ) {

                boolean isAllowNameField = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.allowNameField);
                boolean isAllowDocumentField = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.allowDocField);
                boolean isAllowNumberActionField = Utils.checkShowServiceField(mPoll.formFixedFieldConfig.allowActionNumberFiedl);

                stringName = isAllowNameField ? nameField.getText().toString() : null;
                stringDocNumber = isAllowDocumentField ? docNumberField.getText().toString() : null;
                stringActionNumb = isAllowNumberActionField ? actionNumbField.getText().toString() : null;
            }

            showProgressDialog(true);
            try {

                Map<String, String> mPostParam = new HashMap<>();
                // typePollReq 0 sends serverActionSetPoll with the id under IDEncuesta; any other
                // value sends serverActionSetVoting with IDVotacion.
                if(typePollReq == 0){
                    mPostParam.put("action", serverActionSetPoll);
                }
                else{
                    mPostParam.put("action", serverActionSetVoting);
                }

                // The user-id key name comes from the context, and the member is fetched again
                // rather than reusing mMember.
                mPostParam.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                if(typePollReq == 0){
                    mPostParam.put("IDEncuesta", mPoll.id);
                }
                else{
                    mPostParam.put("IDVotacion", mPoll.id);
                }

                // Module id from the intent or from restored state; it may be null if the extra
                // was never set.
                mPostParam.put("IDModulo", infiniteIDModule);

                if (stringName != null) {
                    mPostParam.put("Nombres", stringName);
                }
                if (stringDocNumber != null) {
                    mPostParam.put("Documento", stringDocNumber);
                }
                if (stringActionNumb != null) {
                    mPostParam.put("NumeroAccion", stringActionNumb);
                }

                // The dynamic answers go as one string produced by the poll itself.
                mPostParam.put("Respuestas", mPoll.getValuesForm());

                List<MultipartBody.Part> files = new ArrayList<>();

                boolean isFileToSend = false;
                // A file part is added for each field that holds a ChosenFile and names a POST
                // parameter; signature-pad fields add their stored value under their parameter.
                // Any part switches the call to the multipart variant.
                for (ClubField field : fields) {
                    if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost) && field.objValueSelected instanceof ChosenFile) {
                        ChosenFile mImage = ((ChosenFile) field.objValueSelected);
                        files.add(RetrofitUtils.createMultipartParam(mImage, field.paramSendPost));
                        isFileToSend = true;
                    }

                    // Field types are compared case-insensitively against the enum name.
                    if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.paramSendPost)) {
                            files.add(RetrofitUtils.createMultipartParam(field.valueSelected, field.paramSendPost));
                            isFileToSend = true;
                        }

                    }
                }
                ClubServerResponse response = null;
                if (isFileToSend) {
                    response = service.sendPostActionFiles(mPostParam, files);
                } else {
                    response = service.sendPostAction(mPostParam);
                }

                // A null response or a false status shows no dialog; only the progress indicator
                // is hidden below.
                if (response != null && response.status) {

                    // Local notifications are refreshed after a successful submission.
                    LocalNotificationManager.getInstance().getLocalNotifications(this, false);

                    // Copied to an effectively final variable so the lambda can capture it, since
                    // response is reassigned above.
                    ClubServerResponse finalResponse = response;
                    runOnUiThread(() ->
                            showMessageOneButtonNotCancellable(finalResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonNegative() {
                                }

                                @Override
                                public void doButtonPositive() {
                                    // Returns the launching intent unchanged as the result data,
                                    // then closes the form.
                                    Intent i = getIntent();
                                    setResult(RESULT_OK, i);
                                    finish();
                                }
                            })
                    );
                }
            } catch (IOException e) {
                // Connection errors and timeouts show the generic conection_error text, while
                // server data errors show the exception's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (PollsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success or any caught exception, so the progress indicator is cleared
            // in both paths.
            showProgressDialog(false);

        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the module id is saved; the poll itself is read again from the shared context when
        // init runs.
        outState.putString(POLL_ID_MODULE, infiniteIDModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the value init read from the intent with the saved one.
        infiniteIDModule = savedInstanceState.getString(POLL_ID_MODULE);
    }

    /**
     * Resets every field's value; a null list is skipped.
     */
    public void cleanData(){
        if(fields != null) {
            for (ClubField f : fields) {
                f.cleanData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a submission already queued finish but accepts no new tasks.
        if(backgroundExecutor !=null && !backgroundExecutor.isShutdown()) backgroundExecutor.shutdown();
    }
}

/*
 * Shows a club member a job-application form, either for themselves or on behalf of someone else,
 * and submits it to the jobs service. onCreate binds the views and click handlers, then init reads
 * the vacancy and the mode from the launching intent. When a vacancy is present, setupJobInfo and
 * setupConfigModule use its per-mode allow and mandatory flags to decide which field groups appear
 * and which must be filled. The two picker buttons set isCVFile before loadFile, and that flag
 * decides which slot setCurrentFile fills. apply runs verifyData, which stops at the first failing
 * field; confirming then calls setJob, which sends the collected values and files on a background
 * thread and reports back on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.jobs.JobsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubJobApplyActivity extends ClubesActivity {

    /**
     * Each key is used both for the launching intent's extras and for the saved instance state, so
     * the two stay interchangeable.
     */
    public static final String  JOB_DETAIL_PARAM = "JOB_DETAIL_PARAM";
    public static final String  FOR_ME           = "FOR_ME";

    JobsServiceClientRetrofit service;
    /**
     * A single worker thread runs submissions one at a time, in the order they were requested;
     * onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    View mServiceProgressView;
    RelativeLayout parentLayout;

    /**
     * The mandatory flags default to false and are assigned only in setupConfigModule when the
     * module config exists. verifyData consults each one only when the matching show flag is true.
     */
    boolean bMandatoryName;
    boolean bMandatoryEmail;
    boolean bMandatoryPhone;
    boolean bMandatoryFile;
    boolean bMandatoryNewDoc;
    boolean bMandatoryWorkPosition;
    boolean bMandatoryReason;


    ClubMember  mMember;

    JobVacancy  mJob;

    JobModuleContext moduleContext;
    JobVacancyConfig config;
    JobAction actions;



    EditText eName;
    EditText email;
    EditText phone;
    EditText workPosition;
    EditText reason;

    TextView namemember;
    TextView contactDataName;
    TextView regards;
    TextView introJob;
    TextView text1;
    TextView title1;
    TextView textView26;
    TextView textView27;

    TextView tFile;
    TextView tFile2;


    /**
     * The file slot holds the curriculum file and extraFile holds the additional document; each
     * stays null until a pick is made for it.
     */
    ChosenFile file;
    ChosenFile extraFile;


    /**
     * Text of the dialog shown when a required additional document is missing. It is first built
     * with the generic load label and rebuilt with the job's own label once config is available.
     */
    String  messageNewFile;

    LinearLayout pemail;
    LinearLayout pphone;
    LinearLayout pReason;
    LinearLayout pWorkPosition;
    LinearLayout pFile;
    LinearLayout  pFile2;


    /**
     * bForMe falls back to true when the intent carries no FOR_ME extra. isCVFile tells
     * setCurrentFile which slot the next picked file belongs to.
     */
    boolean bForMe;
    boolean isCVFile;

    /**
     * These are filled only by verifyData and only for visible fields. Hidden fields leave them
     * null, and they are put into the request that way.
     */
    String     sName;
    String     sEmail;
    String     sPhone;
    String     sWorkPosition;
    String     sReason;


    /**
     * init resets these flags to visible before the vacancy flags are applied; bShowNewDoc starts
     * hidden.
     */
    boolean     bShowName;
    boolean     bShowEmail;
    boolean     bShowPhone;
    boolean     bShowFile;
    boolean     bShowNewDoc;
    boolean     bShowWorkPosition;
    boolean     bShowReason;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_job_apply);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);


        eName        = findViewById(R.id.eName);
        email        = findViewById(R.id.email);
        phone        = findViewById(R.id.phone);
        workPosition = findViewById(R.id.workPosition);
        reason       = findViewById(R.id.reason);

        title1 = findViewById(R.id.title1);
        text1 = findViewById(R.id.text1);
        introJob = findViewById(R.id.introJob);
        contactDataName = findViewById(R.id.contactDataName);
        tFile = findViewById(R.id.tFile);

        namemember  = findViewById(R.id.namemember);
        regards  = findViewById(R.id.regards);

        //---- Layout Groups -------------------------------

        pphone       = findViewById(R.id.pphone);
        pemail       = findViewById(R.id.pemail);
        pWorkPosition = findViewById(R.id.pWorkPosition);
        pReason = findViewById(R.id.pReason);
        pFile  = findViewById(R.id.pFile);
        pFile2  = findViewById(R.id.pFile2);

        textView27 = findViewById(R.id.textView27);
        textView26 = findViewById(R.id.textView26);
        tFile2 = findViewById(R.id.tFile2);

        View loadCurriculum = findViewById(R.id.loadCurriculum);
        // All three buttons only delegate; the work happens in the methods they call.
        loadCurriculum.setOnClickListener(v -> loadCurriculum());

        View loadDocument = findViewById(R.id.loadDocument);
        loadDocument.setOnClickListener(v -> loadDocument());

        View apply = findViewById(R.id.apply);
        apply.setOnClickListener(v -> apply());

        // init must run after every findViewById above, because setupJobInfo writes into these
        // views.
        init();

    }


    /**
     * Wires the base class's layout and progress fields first, because setupClubInfo relies on
     * them. It then loads the member and reads the vacancy and mode from the intent. Without a
     * vacancy, no config is read and the form keeps the layout's own visibility.
     */
    void init(){


        //----- Club info ----------------------------------
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service   = new JobsServiceClientRetrofit(this);
        mMember  = mContext.getMemberInfo(null);

        Intent i  = getIntent();
        bForMe = i.getBooleanExtra(FOR_ME,  true);
        mJob = i.getParcelableExtra(JOB_DETAIL_PARAM);

        bShowName = true;
        bShowPhone = true;
        bShowEmail = true;
        bShowFile = true;
        bShowWorkPosition = true;
        bShowReason = true;

        bShowNewDoc = false;

        if(mJob !=null ) {

            // The module singleton supplies both the config and the action names. If actions stays
            // null, setJob does nothing.
            moduleContext = JobModuleContext.getInstance();
            config = moduleContext.getConfig();
            actions = moduleContext.getJobAction();
            setupJobInfo();
        }

    }


    /**
     * Title and company text are only overwritten when non-empty. The company name is shown only
     * when the vacancy allows publishing, so a confidential offer keeps the layout's default text.
     */
    private void  setupJobInfo(){

        if(!TextUtils.isEmpty(mJob.position))
            title1.setText(mJob.position);

        if(mJob.isAllowPubish() && !TextUtils.isEmpty(mJob.name))
            text1.setText(mJob.name);


        // The contact-data heading differs between applying for oneself and applying for another
        // person.
        String analizeJobString;
        if(bForMe) {
            analizeJobString = getString(R.string.data_job_forme);
        } else {
            analizeJobString = getString(R.string.data_job_forother);
        }

        contactDataName.setText(analizeJobString);

        setupConfigModule();
    }


    /**
     * Builds the intro and regards texts and, when config exists, applies the vacancy's allow and
     * mandatory flags for the current mode to the field groups.
     */
    public void setupConfigModule(){

        String introJobString;
        String introJobName = mJob.isAllowPubish() && !TextUtils.isEmpty(mJob.name) ? mJob.name : "";
        if(bForMe) {
            // The job name, or an empty text when it may not be published, fills the single
            // placeholder in the intro string.
            introJobString = String.format(getString(R.string.intro_job_forme), introJobName);
        } else {
            introJobString = String.format(getString(R.string.intro_job_forother), introJobName);
        }


        // This fallback message is used if config is absent; it is replaced further down when
        // config is present.
        messageNewFile =  String.format(getString(R.string.must_upload_file), getString(R.string.load_file));

        // With no module context or config, the show flags keep their defaults from init, nothing
        // is mandatory, and the intro string built above is never displayed.
        if(moduleContext!= null && config!=null ) {

            String hintString;
            String introString;
            String messageString;

            if(bForMe) {

                // In self mode, each allow flag comes from the ForMe fields of the vacancy and
                // each mandatory flag from the matching mandatory ForMe field, after conversion by
                // Utils.checkShowServiceField.
                bShowPhone = Utils.checkShowServiceField(mJob.allowPhoneApplyForMe);
                bShowEmail = Utils.checkShowServiceField(mJob.allowEmailApplyForMe);
                bShowFile = Utils.checkShowServiceField(mJob.allowCVApplyForMe);
                bShowWorkPosition = Utils.checkShowServiceField(mJob.allowWorkPositionApplyForMe);
                bShowReason = Utils.checkShowServiceField(mJob.allowReasonApplyForMe);

                bMandatoryPhone = Utils.checkShowServiceField(mJob.mandatoryPhoneForMe);
                bMandatoryEmail = Utils.checkShowServiceField(mJob.mandatoryEmailForMe);
                bMandatoryFile = Utils.checkShowServiceField(mJob.mandatoryCVForMe);
                bMandatoryWorkPosition = Utils.checkShowServiceField(mJob.mandatoryWorkPositionForMe);
                bMandatoryReason = Utils.checkShowServiceField(mJob.mandatoryReasonForMe);


                hintString = getString(R.string.why_are_you_applying);
                messageString = mJob.labelReasonHeaderApplyForMe;
                // The job's own reason label and the default question are combined by
                // Utils.getStringText. The result is used both as the caption and as the input
                // hint.
                String reasonHint = Utils.getStringText(hintString, messageString);
                textView26.setText(reasonHint);
                reason.setHint(reasonHint);



                introString = mJob.headerApplyForMe;
                messageString = mJob.footerApplyForMe;

                // In self mode the name input is hidden and the member's name is shown instead.
                // bShowName stays true, but verifyData skips the name whenever bForMe is set.
                eName.setVisibility(View.GONE);

                namemember.setText(mMember.memberName);


                // Both modes read allowNewDocument for visibility. Only the mandatory flag has a
                // separate ForOther variant.
                bShowNewDoc = Utils.checkShowServiceField(mJob.allowNewDocument);
                bMandatoryNewDoc = Utils.checkShowServiceField(mJob.mandatoryNewDocument);

            } else {

                bShowName = Utils.checkShowServiceField(mJob.allowNameApplyForOther);
                bShowPhone = Utils.checkShowServiceField(mJob.allowPhoneApplyForOther);
                bShowEmail = Utils.checkShowServiceField(mJob.allowEmailApplyForOther);
                bShowFile = Utils.checkShowServiceField(mJob.allowCVApplyForOther);
                bShowWorkPosition = Utils.checkShowServiceField(mJob.allowWorkPositionApplyForOther);
                bShowReason = Utils.checkShowServiceField(mJob.allowReasonApplyForOther);



                bMandatoryName = Utils.checkShowServiceField(mJob.mandatoryNameForOther);
                bMandatoryPhone = Utils.checkShowServiceField(mJob.mandatoryPhoneForOther);
                bMandatoryEmail = Utils.checkShowServiceField(mJob.mandatoryEmailForOther);
                bMandatoryFile = Utils.checkShowServiceField(mJob.mandatoryCVForOther);
                bMandatoryWorkPosition = Utils.checkShowServiceField(mJob.mandatoryWorkPositionForOther);
                bMandatoryReason = Utils.checkShowServiceField(mJob.mandatoryReasonForOther);


                hintString = getString(R.string.why_are_you_applying);
                messageString = mJob.labelReasonHeaderApplyForOther;
                String reasonHint =  Utils.getStringText(hintString, messageString);
                textView26.setText(reasonHint);
                reason.setHint(reasonHint);

                introString = mJob.headerApplyForOther;
                messageString = mJob.footerApplyForOther;

                // In third-party mode the name input follows its allow flag, and the member name
                // view is hidden.
                eName.setVisibility(bShowName ? View.VISIBLE : View.GONE);

                namemember.setVisibility(View.GONE);
                bShowNewDoc = Utils.checkShowServiceField(mJob.allowNewDocument);
                bMandatoryNewDoc = Utils.checkShowServiceField(mJob.mandatoryNewDocumentForOther);
            }


            // Each group's visibility is applied once here; the flags are reused later by
            // verifyData so hidden fields are never checked.
            pphone.setVisibility(bShowPhone ? View.VISIBLE : View.GONE);
            pemail.setVisibility(bShowEmail ? View.VISIBLE : View.GONE);
            pFile.setVisibility(bShowFile ? View.VISIBLE : View.GONE);
            pWorkPosition.setVisibility(bShowWorkPosition ? View.VISIBLE : View.GONE);
            pReason.setVisibility(bShowReason ? View.VISIBLE : View.GONE);

            pFile2.setVisibility(bShowNewDoc ? View.VISIBLE : View.GONE);


            // The default intro, containing the job name, is combined with the job's header text
            // through Utils.getStringText.
            String  introString2 = Utils.getStringText(introJobString, introString);

            introJob.setText(introString2);


            String messageString2 = getString(R.string.regards);
            String message2 = Utils.getStringText(messageString2, messageString);
            regards.setText(message2);

            
            String loadString = getString(R.string.load_file);
            messageString = mJob.LabelNewDocument;
            String loadLabel = Utils.getStringText(loadString, messageString);
            textView27.setText(loadLabel);

            // If LabelNewDocument is empty, the missing-document message uses the generic load
            // label; otherwise it uses the job's label, e.g. a label "Cover letter" fills the
            // placeholder with that text.
            messageNewFile =  String.format(getString(R.string.must_upload_file),
                    TextUtils.isEmpty(mJob.LabelNewDocument) ? loadString : mJob.LabelNewDocument);

        }
    }


    /**
     * The flag must be set before loadFile so that setCurrentFile stores the result in the
     * curriculum slot.
     */
    public void loadCurriculum(){
        isCVFile = true;
        loadFile();
    }

    public void loadDocument(){
        isCVFile = false;
        loadFile();
    }



    /**
     * Picking again replaces the earlier file in the same slot and updates its label with the new
     * display name.
     */
    @Override
    protected void setCurrentFile( ChosenFile cFile){

        super.setCurrentFile(cFile);

        if(isCVFile) {

            file = cFile;
            String fileMessage = getString(R.string.file_name) + cFile.getDisplayName();
            tFile.setText(fileMessage);

        } else {
            extraFile = cFile;

            String fileMessage = getString(R.string.file_name) + cFile.getDisplayName();
            tFile2.setText(fileMessage);
        }

    }



    public void apply(){

        verifyData();

    }


    /**
     * Checks fields in a fixed order: name, email, phone, curriculum file, additional document,
     * work position, reason. It returns at the first failure, so only one error shows at a time.
     * Text fields are read only when visible and checked only when mandatory; an emptiness check
     * is the only validation.
     */
    private void  verifyData(){


        if(!bForMe && bShowName) {
            sName = eName.getText().toString();
            if(bMandatoryName) {
                // Clearing the previous error first makes the field lose a stale error once it has
                // been filled.
                eName.setError(null);
                if (TextUtils.isEmpty(sName)) {
                    eName.setError(getString(R.string.empty_field));
                    eName.requestFocus();
                    return;
                }
            }
        }


        if(bShowEmail) {
            sEmail = email.getText().toString();
            if(bMandatoryEmail) {
                email.setError(null);
                if (TextUtils.isEmpty(sEmail)) {
                    email.setError(getString(R.string.empty_field));
                    email.requestFocus();
                    return;
                }
            }
        }

        if(bShowPhone) {
            sPhone = phone.getText().toString();
            if(bMandatoryPhone) {
                phone.setError(null);
                if (TextUtils.isEmpty(sPhone)) {
                    phone.setError(getString(R.string.empty_field));
                    phone.requestFocus();
                    return;
                }
            }
        }

        // A missing file has no input to mark, so a dialog is shown instead of a field error.
        if(bShowFile && bMandatoryFile && file == null) {
            showDialogResponse(getString(R.string.file_select));
            return;
        }

        if(bShowNewDoc && bMandatoryNewDoc && extraFile == null) {
            showDialogResponse(messageNewFile);
            return;
        }


        if(bShowWorkPosition) {
            sWorkPosition = workPosition.getText().toString();
            if(bMandatoryWorkPosition) {
                workPosition.setError(null);
                if (TextUtils.isEmpty(sWorkPosition)) {
                    workPosition.setError(getString(R.string.empty_field));
                    workPosition.requestFocus();
                    return;
                }
            }
        }

        if(bShowReason) {

            sReason = reason.getText().toString();
            if(bMandatoryReason) {
                reason.setError(null);
                if (TextUtils.isEmpty(sReason)) {
                    reason.setError(getString(R.string.empty_field));
                    reason.requestFocus();
                    return;
                }
            }
        }

        // Only reached when every check passed. The positive button starts the submission and the
        // negative one just closes the dialog.
        showMessageTwoButton(
                getString(R.string.confirm_publish_offer_job),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setJob();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });




    }


    /**
     * Runs on the background executor and does nothing when actions or the member is missing,
     * without showing the progress indicator. UI updates are posted back with runOnUiThread.
     */
    public void setJob() {
        backgroundExecutor.execute(() -> {
            if(actions!=null && mMember !=null) {
                runOnUiThread( () -> showProgressDialog(true));
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", actions.actionSetApplyJob);
                    // The user-id parameter name comes from the club context rather than being a
                    // fixed key.
                    params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                    params.put("IDOferta", mJob.id);
                    params.put("NombreRecomendado", sName);
                    params.put("Telefono", sPhone);
                    params.put("CorreoElectronico", sEmail);
                    // The third-party flag is sent as "N" for self and "S" for another person.
                    params.put("ANombreTercero", bForMe ? "N"  : "S");
                    params.put("CargoActual", sWorkPosition);
                    params.put("RazonPostulacion", sReason);

                    // Each chosen file becomes a multipart part under its own field name, so
                    // either, both or neither may be sent.
                    List<MultipartBody.Part> parts = new ArrayList<>();
                    if(file!= null){parts.add(RetrofitUtils.createMultipartParam(file, "Archivo"));}
                    if(extraFile!= null){parts.add(RetrofitUtils.createMultipartParam(extraFile, "Archivo2"));}

                    ClubServerResponse response = null;

                    // The multipart endpoint is used only when at least one file exists; otherwise
                    // the plain form post is sent.
                    if(!parts.isEmpty()) {
                        response = service.sendPostActionFiles(params, parts);
                    } else {
                        response = service.sendPostAction(params);
                    }

                    // A null response or a false status shows no message; only the progress
                    // indicator is hidden below.
                    if (response != null && response.status) {
                        // The lambda needs an effectively final reference, and response is
                        // reassigned above.
                        ClubServerResponse  response2 = response;
                        runOnUiThread(() -> {
                            showMessageOneButton(response2.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    // Confirming the success message returns RESULT_OK with the
                                    // original intent and closes the form.
                                    Intent i = getIntent();
                                    setResult(RESULT_OK, i);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                        });
                    }

                } catch (IOException e) {
                    // Network and timeout failures share one generic connection message, while
                    // server data errors show the server's own text.
                    runOnUiThread( () -> showDialogResponse(getString(R.string.conection_error)));
                } catch (JobsServiceClientRetrofit.TimeOutException e) {
                    runOnUiThread( () -> showDialogResponse(getString(R.string.conection_error)));
                } catch (JobsServiceClientRetrofit.ServerDataException e) {
                    runOnUiThread( ()-> showDialogResponse(e.getMessage()));
                }
                // Runs after success or any of the caught failures, so the progress indicator does
                // not stay on in those cases.
                runOnUiThread( () -> showProgressDialog(false));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result hides the progress indicator that may still be showing.
        showProgressDialog(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdown refuses new submissions but lets one already running finish.
        if (backgroundExecutor != null && ! backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping the vacancy and the mode lets a recreated activity restore which job and which
        // mode it was handling.
        outState.putParcelable(JOB_DETAIL_PARAM, mJob);
        outState.putBoolean(FOR_ME, bForMe);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so init has already configured the form from the intent; these
        // assignments only replace the fields.
        mJob = savedInstanceState.getParcelable(JOB_DETAIL_PARAM);
        bForMe  = savedInstanceState.getBoolean(FOR_ME);
    }




}

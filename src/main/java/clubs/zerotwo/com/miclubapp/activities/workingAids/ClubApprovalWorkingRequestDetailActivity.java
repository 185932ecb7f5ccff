/*
 * Shows one working aid request that must be approved or rejected, and sends the decision to the
 * server. onCreate reads the selected request and module actions from the shared
 * WorkingAidModuleContext, then a background thread fetches the reject types; when that ends,
 * setInfoPermission fills the header, photo, answer list and reject options on the UI thread. The
 * radio listeners keep idSelectedRejected in step with the chosen answer, send checks the form and
 * asks for confirmation, and setSaveApproval posts the decision on the same background thread. A
 * server message confirmed with OK ends the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.workingAids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.WorkingAidValueResponseHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.workingExtraAid.WorkingExtraAidServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkAidAction;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidValueResponse;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubApprovalWorkingRequestDetailActivity extends ClubesActivity {
    TextView data,  name , labelrejected, charge;
    RecyclerView listAnswers;
    /**
     * Adapter over the request's answers, rebuilt by setAdapterAnswers each time setInfoPermission
     * runs.
     */
    RecyclerFilterAdapter<WorkingAidValueResponse, WorkingAidValueResponseHolder> mAdapter;
    ViewGroup parentLayout;
    View mServiceProgressView;
    RadioGroup responseRadio;
    ImageView photoImage;
    ProgressBar progressPhoto;
    EditText eComments;
    RadioGroup responseOptions;
    ViewGroup parentrejected;
    RadioButton rYesApprovalWorkingAid, rNoApprovalWorkingAid;

    /**
     * One worker thread, so the reject type fetch started in onCreate and any later save run one
     * after the other in the order they were submitted.
     */
    ExecutorService backgroundExecutor;

    ClubMember mMember;

    WorkingAidAppovalRequest workingAidRequest;

    /**
     * Reject types from the server; stays null if the fetch fails or is skipped, and then no
     * reject options are added.
     */
    List<WorkingAidRejectType> rejects;

    String sLabelApproval;
    String sLabelRejeced;
    String sLabelConfirmAnswer;
    String sComments;

    WorkingExtraAidServiceClientRetrofit service;

    WorkAidAction actions;

    /**
     * Id of the chosen reject type, read from the tag of the tapped option; cleared when the
     * answer is switched to yes, and sent as IDTipoRechazo.
     */
    String idSelectedRejected;

    /**
     * Both flags stay false when no configuration is present, so the reject reason and comments
     * are then optional in send.
     */
    boolean mandatoryRejection;
    boolean mandatoryComments;
    WorkingAidConfig mConfiguration;

    WorkingAidModuleContext moduleContext;

    TextView labelToApproved;

    public ClubApprovalWorkingRequestDetailActivity() {
        // Created here rather than in onCreate so the executor exists before any task is queued.
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_approval_working_request_detail);

        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        data = (TextView) findViewById(R.id.data);
        name = (TextView) findViewById(R.id.name);
        labelrejected = (TextView) findViewById(R.id.labelrejected);
        charge = (TextView) findViewById(R.id.charge);
        listAnswers = (RecyclerView) findViewById(R.id.listAnswers);
        responseRadio = (RadioGroup)findViewById(R.id.responseRadio);
        labelToApproved = (TextView)findViewById(R.id.labelToApproved);
        photoImage = (ImageView)findViewById(R.id.photoImage);
        progressPhoto = (ProgressBar)findViewById(R.id.progressPhoto);
        eComments = (EditText)findViewById(R.id.eComments);
        responseOptions = (RadioGroup)findViewById(R.id.responseOptions);
        parentrejected = ((ViewGroup)findViewById(R.id.parentrejected));
        rYesApprovalWorkingAid = (RadioButton)findViewById(R.id.rYesApprovalWorkingAid);
        rNoApprovalWorkingAid = (RadioButton)findViewById(R.id.rNoApprovalWorkingAid);

        // The service, member, request and actions must all be assigned before
        // getTypeRejectsWorkingAid, because its background task reads them.
        service = new WorkingExtraAidServiceClientRetrofit(this);

        mMember = mContext.getMemberInfo(null);

        workingAidRequest = WorkingAidModuleContext.getInstance().getRequestWorkAidSelected();

        moduleContext = WorkingAidModuleContext.getInstance();
        actions = moduleContext.getWorkingAidAction();

        // Starts the fetch on the worker thread; it fills the screen itself when done, so init may
        // run while the fetch is still in progress.
        getTypeRejectsWorkingAid();

        init();

        findViewById(R.id.send).setOnClickListener(view -> send());
        findViewById(R.id.photoParent).setOnClickListener(view -> photoParent());
    }

    void init(){
        // These inherited fields are set before setupClubInfo and before any progress dialog is
        // shown.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mConfiguration = WorkingAidModuleContext.getInstance().getConfig();

        if(moduleContext != null)
            setTitle(moduleContext.getTitle());

        setupClubInfo(true, null);

        // Each label is built by Utils.getStringText from a built-in string and the configured
        // text, and the labels are reused by send in its toasts and confirmation dialog.
        if(mConfiguration != null){
            sLabelApproval = Utils.getStringText(getString(R.string.activity_approval_vacations_intro), mConfiguration.labelApprovalconfirmText);
            labelToApproved.setText(sLabelApproval);
            sLabelRejeced = Utils.getStringText(getString(R.string.activity_rejected_intro), mConfiguration.labelRejectionReason);
            sLabelConfirmAnswer = Utils.getStringText(getString(R.string.confirm_send_aid), mConfiguration.labelConfirmResponseAid);
            labelrejected.setText(sLabelRejeced);
            mandatoryRejection = Utils.checkShowServiceField(mConfiguration.mandatoryRejectField);
            mandatoryComments = Utils.checkShowServiceField(mConfiguration.mandatoryCommentsField);
        }

        responseRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // Choosing yes drops any reject reason picked earlier, so a later save does not
                // send a stale IDTipoRechazo.
                if(radioButton.getId() == R.id.rYesApprovalWorkingAid){
                    idSelectedRejected = null;
                    parentrejected.setVisibility(View.GONE);
                }
                // Choosing no reveals the reject options only when a reason is mandatory;
                // otherwise their visibility is left as it is.
                if(radioButton.getId() == R.id.rNoApprovalWorkingAid && mandatoryRejection){
                    parentrejected.setVisibility(View.VISIBLE);
                }
            }

        });

        responseOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The tag is the reject type id that setRejectTypes stored on each option button.
                idSelectedRejected = ((String)radioButton.getTag());
            }

        });

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // shutdown stops new tasks from being accepted while tasks already queued still run to the
        // end.
        if ((backgroundExecutor != null) && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    public void getTypeRejectsWorkingAid(){
        backgroundExecutor.execute(() -> {
            // Without a member or a selected request nothing is fetched and setInfoPermission is
            // never called, so the screen stays unfilled.
            if(mMember == null || workingAidRequest == null)
                return;

            showProgressDialog(true);
            try {
                rejects = service.getWorkingAidRejectTypes(actions.actionGetWorkAidRejectTypes, moduleContext.getIdModuleSelected(), workingAidRequest.idAidWork);
            } catch (IOException | WorkingExtraAidServiceClientRetrofit.TimeOutException e1) {
                showDialogResponse(getString(R.string.conection_error));
            }  catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e2){
                showDialogResponse(e2.getMessage());
            }
            showProgressDialog(false);
            setInfoPermission();
        });
    }

    public void setInfoPermission(){
       // Runs on the UI thread because the caller is the worker thread and every step below
       // touches views.
       runOnUiThread(() -> {

           if(workingAidRequest == null)
               return;

           name.setText(workingAidRequest.name);
           charge.setText(workingAidRequest.positionCompany);
           // Lays out, on separate lines, the aid name in bold, then a bold date label with
           // initDate, then a bold status label with state.
           Spanned sData = Html.fromHtml("<br><b>"+workingAidRequest.nameAidWork+"</b></br><br><br><b>" + getString(R.string.date) + "</b></br><br>"+workingAidRequest.initDate+"</br><br><b>"+ getString(R.string.status) + "</b></br><br>" +workingAidRequest.state+"</br>");
           data.setText(sData);

           // With an image URL the loader shows the photo and drives progressPhoto; with none, a
           // placeholder is set and the spinner hidden at once.
           if(!TextUtils.isEmpty(workingAidRequest.image)){
               ImageLoader.getInstance().displayImage(workingAidRequest.image, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
           }else{
               photoImage.setImageResource(R.drawable.thumbail_photo_empty);
               progressPhoto.setVisibility(View.GONE);
           }
           
           setAdapterAnswers();

           setRejectTypes();

       });
    }

    private void setRejectTypes(){
        if(rejects != null){
            // One radio button per reject type, carrying the type id as its tag for the
            // responseOptions listener.
            for (WorkingAidRejectType type: rejects){
                try {
                    final RadioButton rd = new RadioButton(this);
                    rd.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    rd.setTextColor(Color.parseColor("#565656"));
                    rd.setTag(type.id);
                    rd.setText(type.name);
                    responseOptions.addView(rd);
                } catch (Exception e) {
                }
            }
        }
    }

    private void setAdapterAnswers(){
        // The adapter is built over workingAidRequest.answers with one cell layout per answer.
        mAdapter =  new RecyclerFilterAdapter<WorkingAidValueResponse, WorkingAidValueResponseHolder>(workingAidRequest.answers, R.layout.item_approval_answers_cell, WorkingAidValueResponseHolder.class) {
            @Override
            protected void populateViewHolder(WorkingAidValueResponseHolder viewHolder, WorkingAidValueResponse item, int position) {
                viewHolder.setData(colorClub, item, new WorkingAidValueResponseHolder.OnItemListener() {
                    @Override
                    public void onRequestSelected(WorkingAidValueResponse item) {
                        // An answer is treated as a link; an empty one shows the no-file message
                        // instead of opening a viewer.
                        if(TextUtils.isEmpty(item.answer)){
                            showDialogResponse(getString(R.string.not_file));
                            return;
                        }

                        // ACTION_VIEW hands the parsed answer URI to whatever app handles it, for
                        // example a browser for an http address.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.answer));
                        startActivity(browserIntent);
                    }
                });
            }
        };

        listAnswers.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void send(){

        // Checks run in order and stop at the first failure: an answer must be chosen, then a
        // reject reason when no is chosen and reasons are mandatory, then comments when they are
        // mandatory.
        if(!rYesApprovalWorkingAid.isChecked() && !rNoApprovalWorkingAid.isChecked()){
            showToastMesagge(getString(R.string.empty_field) + " : " + sLabelApproval);
            return;
        }

        if(mandatoryRejection && rNoApprovalWorkingAid.isChecked() && TextUtils.isEmpty(idSelectedRejected)){
            showToastMesagge(getString(R.string.empty_field) + " : " + sLabelRejeced);
            return;
        }

        // The comment text is always copied into sComments, and checked only when comments are
        // mandatory.
        sComments = eComments.getText().toString();
        if(mandatoryComments){
            // Clears an error from an earlier attempt so it only shows while the field is still
            // empty.
            eComments.setError(null);
            if(TextUtils.isEmpty(sComments)){
                eComments.setError(getString(R.string.empty_field));
                return;
            }
        }

        // Nothing is sent until the user confirms; cancel leaves the form as it is.
        showMessageTwoButton(sLabelConfirmAnswer, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setSaveApproval();
            }

            @Override
            public void doButtonNegative() {

            }

        });
    }

    public void setSaveApproval(){
        // Queued on the same single worker thread, so it cannot overlap the reject type fetch.
        backgroundExecutor.execute(() -> {
            if (mMember == null)
                return;

            showProgressDialog(true);
            try {

                Map<String, String> map = new HashMap<String, String>();
                map.put("action", actions.actionSetWorkAidsRequest);
                map.put("IDModulo", moduleContext.getIdModuleSelected());
                map.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                map.put("IDSolicitud", workingAidRequest.id);
                // Sends S when yes is checked and N otherwise; send has already made sure one of
                // the two is checked.
                map.put("Aprueba", rYesApprovalWorkingAid.isChecked() ? "S" : "N");
                map.put("IDTipoRechazo", idSelectedRejected);
                map.put("Comentarios", sComments);

                ClubServerResponse response = service.sendPostAction(map);

                // The screen only closes after a non-empty server message is confirmed with OK; a
                // null response or empty message leaves it open.
                if (response != null  && !TextUtils.isEmpty(response.message))
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent data = getIntent();
                            // Returns the starting intent with RESULT_OK so the caller can tell
                            // that a decision was saved.
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }

                    });
            } catch (IOException | WorkingExtraAidServiceClientRetrofit.TimeOutException e1) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e2) {
                showDialogResponse(e2.getMessage());
            }
            showProgressDialog(false);
        });


    }

    public void photoParent(){
        if(workingAidRequest == null)
            return;

        // The gallery gets a one-item list: the request photo with an empty caption, opened at
        // index 0.
        String[] arrayPictures = {workingAidRequest.image};
        String[] arrayTextPictures = {""};

        Intent it = new Intent(this, GalleryPagerActivity.class);
        it.putExtra("IMAGES_PARAMETER", arrayPictures);
        it.putExtra("TEXTS_PARAMETER", arrayTextPictures);
        it.putExtra("INDEX_PARAMETER", 0);
        it.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_news_detail));
        startActivity(it);
    }

}

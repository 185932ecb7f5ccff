/*
 * Shows one candidate received in the launching intent: its summary, a list made of the candidate
 * followed by any beneficiaries, and a button that opens the candidate's document. Labels and the
 * comment button's visibility come from a config that is fetched on a single background thread
 * after the candidate is already on screen. Sending a comment goes through two dialogs, first text
 * entry and then confirmation. Only then are the comment, candidate id, member id and action name
 * posted on the same executor. A returned message is shown, and pressing OK on it closes the
 * screen.
 */
package clubs.zerotwo.com.miclubapp.activities.candidates;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.candidates.CandidatesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidateBeneficiary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubCandidatesDetailActivity extends ClubesActivity {

    /**
     * Key used both for the intent extra and for the saved instance state that hold the
     * ClubCandidate parcelable.
     */
    public static final String PARAM_CANDIDATE = "PARAM_CANDIDATE";
    private final static int SHOW_FILTER_MEMBER = 17777;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView summary;
    Button send,title, titleExtra;
    ImageView showDocument;


    RecyclerView benefiaciesList;

    CandidatesServiceClientRetrofit service;
    ClubMember mMember;
    ClubCandidate candidate;
    ArrayList<ClubCandidateBeneficiary> candidates;

    RecyclerFilterAdapter<ClubCandidateBeneficiary, ClubListableImageHolder> mAdapter;
    CandidateConfig config;

    /**
     * Action name sent in the "action" field of every comment post.
     */
    String serverSendCommentCandidate= "setcomentariopostulado";

    /**
     * Holds the last accepted comment, so reopening the input dialog prefills it; labelComment
     * below replaces the default confirmation text when the config supplies one.
     */
    String sComment;
    String labelComment;

    /**
     * Single thread, so the config fetch and any comment posts run one at a time in the order they
     * were submitted; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_candidates);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView =  findViewById(R.id.mServiceProgressView);
        summary = (TextView) findViewById(R.id.summary);
        send = (Button) findViewById(R.id.send);
        title = (Button) findViewById(R.id.title);
        titleExtra = (Button) findViewById(R.id.titleExtra);
        benefiaciesList= (RecyclerView) findViewById(R.id.benefiaciesList);
        showDocument = (ImageView) findViewById(R.id.showDocument);



        // Hands this layout's parent and progress views to the inherited fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        service = new CandidatesServiceClientRetrofit(this);

        mMember = mContext.getMemberInfo(null);
        candidate = getIntent().getParcelableExtra(PARAM_CANDIDATE);
        // finish() does not stop onCreate, so the code below still runs; setupInfoCandidate, send
        // and sendCommentServer each check for null themselves.
        if(mMember == null){
            finish();
        }

        if(candidate == null){
            finish();
        }


        send.setOnClickListener(view -> send());

        showDocument.setOnClickListener((v) -> showDocument());


        // The list is built right away from the intent data; the config arrives later and only
        // changes labels and button visibility.
        setupInfoCandidate();
        getUIConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a task that is already running complete.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    public void getUIConfig(){
        // getConfig only submits work to the executor, so running it on the UI thread only changes
        // the thread that submits it.
        runOnUiThread(this::getConfig);
    }

    public void getConfig(){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // If any of the caught exceptions is thrown, config keeps its previous value (null
                // on the first load), and setupConfigInfo then returns without touching the views,
                // so the layout defaults stay.
                config = service.getCandidatesConfig();
            } catch (IllegalStateException | IOException | CandidatesServiceClientRetrofit.TimeOutException |
                    CandidatesServiceClientRetrofit.ServerDataException e) {
                e.printStackTrace();
            }

            showProgressDialog(false);
            runOnUiThread(this::setupConfigInfo);
        });
    }
    public void setupConfigInfo(){
        if(config == null){
            return ;
        }

        if(!TextUtils.isEmpty(config.labelComentButton))
            send.setText(config.labelComentButton);

        // Each header is shown only when its label is non-empty and is hidden with GONE otherwise,
        // so an empty label takes up no space.
        if(!TextUtils.isEmpty(config.labelResumeHeader)){
            title.setVisibility(View.VISIBLE);
            title.setText(config.labelResumeHeader);
        }else{
            title.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(config.labelExtraResumeHeader)){
            titleExtra.setVisibility(View.VISIBLE);
            titleExtra.setText(config.labelExtraResumeHeader);
        }else{
            titleExtra.setVisibility(View.GONE);
        }

        // May be null or empty, in which case confirmComment falls back to the string resource.
        labelComment = config.labelSendComent;

        // A true result from Utils.checkShowServiceField on hideButtonComment hides the send
        // button.
        if(Utils.checkShowServiceField(config.hideButtonComment)){
            send.setVisibility(View.GONE);
        }else{
            send.setVisibility(View.VISIBLE);
        }
    }

    public void setupInfoCandidate(){
        if(candidate == null){
            return;
        }

        summary.setText(candidate.summary);

        //Add info candidate
        candidates = new ArrayList<>();
        // The candidate is always the first row, with an empty second field. For example, two
        // beneficiaries give three rows, and null beneficiaries give one row.
        candidates.add(new ClubCandidateBeneficiary(candidate.name,"",candidate.image));

        if(candidate.beneficiaries != null){
            candidates.addAll(candidate.beneficiaries);
        }

        setupList();
    }

    private void setupList(){
        if(candidates == null){
            return;
        }

        mAdapter = new RecyclerFilterAdapter<ClubCandidateBeneficiary, ClubListableImageHolder>(candidates, R.layout.item_cell_candidate_benefits,
                ClubListableImageHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableImageHolder clubListableImageHolder, ClubCandidateBeneficiary clubEvent, int position) {
                clubListableImageHolder.setData(colorClub,clubEvent,null);
            }
        };

        benefiaciesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void send(){

        if(candidate == null){
            return;
        }

        // The dialog is prefilled with sComment; accepting empty text is ignored, so no
        // confirmation is shown and sComment keeps its old value.
        showTextAreaInputDialog(getString(R.string.comment_candidate), sComment, getString(R.string.accept), getString(R.string.dialog_cancel), new AlertInputTextAreaDialogFragmentListener() {
            @Override
            public void doButtonPositive(String text) {
                if(!TextUtils.isEmpty(text)){
                    sComment = text;
                    confirmComment();
                }
            }

            @Override
            public void doButtonIntern() {

            }

            @Override
            public void doButtonNegative(String text) {

            }
        });
    }

    public void confirmComment(){

        String message =  getString(R.string.confirm_candidate_comment);

        // A non-empty label from the config wins over the default resource text.
        if(!TextUtils.isEmpty(labelComment)){
            message= labelComment;
        }

        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {

            @Override
            public void doButtonPositive() {
                sendCommentServer();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void sendCommentServer(){
        backgroundExecutor.execute(()->{
            // Checked when the task runs on the executor thread, not when it is submitted.
            if(candidate == null || mMember == null){
                return;
            }

            showProgressDialog(true);

            // The map keys are the parameter names the server reads.
            HashMap<String,String> vars = new HashMap<>();
            vars.put("Comentario",sComment);
            vars.put("IDPostulado",candidate.id);
            vars.put("action",serverSendCommentCandidate);
            vars.put("IDSocio",mMember.idMember);

            try {
                // A dialog appears only for a non-null message; with a null message the task ends
                // quietly after hiding progress.
                String text = service.sendPostAction(vars).message;

                if(text != null){

                    runOnUiThread(() -> {
                        showMessageOneButton(text, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Pressing OK on the server's reply closes the detail screen.
                                finish();
                            }
                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    });

                }
            } catch (IOException | CandidatesServiceClientRetrofit.TimeOutException e) {
                // IO errors and timeouts both show the generic connection error, while server data
                // errors show the exception's own message.
                runOnUiThread(() -> {
                    showDialogResponse(getString(R.string.conection_error));
                });
            } catch (CandidatesServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showDialogResponse(e.getMessage());
                });
            }

            // Reached after success and after either caught failure, so the progress view is
            // always hidden.
            showProgressDialog(false);
        });
    }

    public void showDocument(){
        if(candidate == null || TextUtils.isEmpty(candidate.document)){
            return;
        }

        // The document field is parsed as a URI and passed to ACTION_VIEW, letting the system pick
        // the app that opens it.
        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(candidate.document));
        startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the list already built from the intent's copy is not
        // rebuilt from the restored value.
        candidate = savedInstanceState.getParcelable(PARAM_CANDIDATE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_CANDIDATE,candidate);
    }
}

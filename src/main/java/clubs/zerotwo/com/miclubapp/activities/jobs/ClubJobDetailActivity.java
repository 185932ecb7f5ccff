/*
 * Shows one job vacancy passed in as a parcelable extra and lets the user apply for it, edit it,
 * or browse the applications it has received. onCreate binds the views, and setupJobInfo fills
 * them, choosing which buttons and sections appear from the vacancy's state code. The apply and
 * edit buttons open other screens for a result. When either of those screens returns RESULT_OK,
 * this screen finishes with RESULT_OK, so whichever screen opened it learns the vacancy changed.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobApplications;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

/**
 * Reads its vacancy from the launching intent under JOB_DETAIL_PARAM, and returns that same intent
 * as its result, flagged with APPLY_JOB after a successful application.
 */
public class ClubJobDetailActivity extends ClubesActivity {
    public static final String JOB_DETAIL_PARAM = "JOB_DETAIL_PARAM";
    public static final String APPLY_JOB = "APPLY_JOB";
    /**
     * Request code for both apply flows; REQUEST_EDIT uses a different value so onActivityResult
     * can tell the two kinds of result apart.
     */
    private static final int INTENT_APPLY = 177;

    public static final String CURRENT_FILE = "CURRENT_FILE";

    /**
     * Set only when a vacancy arrived, so setupConfigModule and createView depend on a non-null
     * job.
     */
    JobModuleContext moduleContext;
    JobVacancyConfig config;

    ViewGroup parentLayout;
    TextView title1;
    TextView text1;
    TextView text2;
    TextView text3;
    WebView body;
    TextView text4;
    TextView status;
    TextView textJobApplicants;
    Button applyForMe;
    Button applyForOther;
    Button edit;
    LinearLayout parentApplicants;
    View mServiceProgressView;


    JobVacancy mJob;

    /**
     * Link to the curriculum file of the last applicant whose curriculum button was pressed; it is
     * kept across state saves under CURRENT_FILE.
     */
    String currentFile;
    String extraCurrentFile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_job_detail);

        parentLayout = findViewById(R.id.parentLayout);
        title1 = findViewById(R.id.title1);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        body = findViewById(R.id.body);
        status = findViewById(R.id.status);
        textJobApplicants = findViewById(R.id.textJobApplicants);
        applyForMe = findViewById(R.id.applyForMe);
        applyForOther = findViewById(R.id.applyForOther);
        edit = findViewById(R.id.edit);
        parentApplicants = findViewById(R.id.parentApplicants);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        // Hands the base class this screen's root and progress views before setupClubInfo is
        // called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        // Without this extra nothing is filled in and the buttons keep their layout visibility,
        // though their click listeners are still attached below.
        mJob = getIntent().getParcelableExtra(JOB_DETAIL_PARAM);
        if (mJob != null) {
            moduleContext = JobModuleContext.getInstance();
            config = moduleContext.getConfig();

            setupJobInfo();
        }

        applyForMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyForMe();
            }
        });
        applyForOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyForOther();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
    }



    private void setupJobInfo() {
        // The applicants header starts hidden; only paintApplicants shows it, in the state "2"
        // branch.
        textJobApplicants.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mJob.position)) {
            title1.setText(mJob.position);
        }

        // The contact name appears only when the vacancy allows publishing it, so a hidden name
        // leaves text1 at its layout default.
        if (mJob.isAllowPubish() && !TextUtils.isEmpty(mJob.name)) {
            text1.setText(mJob.name);
        }

        if (!TextUtils.isEmpty(mJob.initDate)) {
            text2.setText(getString(R.string.publish_date) + mJob.initDate);
        }

        if (!TextUtils.isEmpty(mJob.description)) {
            text3.setText(mJob.description);
        }
        if (!TextUtils.isEmpty(mJob.descriptionHtml)) {
            WebSettings webSettings = body.getSettings();
            webSettings.setJavaScriptEnabled(false);
            // The HTML description is loaded with JavaScript switched off on the line above, using
            // a fixed base URL for any relative links in the markup.
            body.loadDataWithBaseURL("https://api.clubportal.example/", mJob.descriptionHtml,  "text/html", "UTF-8", "");
        }
        if (!TextUtils.isEmpty(mJob.comment)) {
            text4.setText(mJob.comment);
        }

        // State "2" shows the status line, the edit button and the applicant list, and hides the
        // apply buttons. State "3" only hides the apply buttons. Any other non-empty state shows
        // each apply button according to the vacancy's own flags. An empty state skips all of
        // this.
        if (!TextUtils.isEmpty(mJob.idState)) {
            if (mJob.idState.equals("2")) {
                if (!TextUtils.isEmpty(mJob.status)) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(getString(R.string.status) + ":" + mJob.status);
                }

                edit.setVisibility(View.VISIBLE);
                setupConfigModule(true);
                paintApplicants();

            }else if (mJob.idState.equals("3")) {
                setupConfigModule(true);
            }else {
                setupConfigModule(false);
            }
        }
    }

    /**
     * With hideApplyButtons false, each apply button's visibility follows its own vacancy flag
     * through Utils.checkShowServiceField. Both button labels are set in either case, from
     * Utils.getStringText given a string resource and the vacancy's matching label.
     */
    public void setupConfigModule(boolean hideApplyButtons){
        if (moduleContext != null && mJob!=null) {
            if (hideApplyButtons) {
                applyForMe.setVisibility(View.GONE);
                applyForOther.setVisibility(View.GONE);
                textJobApplicants.setVisibility(View.GONE);
            }else {
                applyForMe.setVisibility(Utils.checkShowServiceField(mJob.allowApplyForMe)? View.VISIBLE: View.GONE);
                applyForOther.setVisibility(Utils.checkShowServiceField(mJob.allowApplyForOther)? View.VISIBLE: View.GONE);
            }

            applyForMe.setText(Utils.getStringText(getString(R.string.job_state_1), mJob.labelApplyForMe));
            applyForOther.setText(Utils.getStringText(getString(R.string.job_state_2), mJob.labelApplyForOther));
        }
    }

    /**
     * Clears the container before adding rows, so repeated calls rebuild the list instead of
     * duplicating it. Applications that are null or that produce no view add nothing.
     */
    public void paintApplicants(){
        runOnUiThread(() ->{
            textJobApplicants.setVisibility(View.VISIBLE);
            parentApplicants.removeAllViews();
            if (mJob.applications!=null) {
                for (int i = 0; i < mJob.applications.size(); i++) {
                    View view = createView(mJob.applications.get(i));
                    if (view != null) {
                        parentApplicants.addView(view);
                    }
                }
            }
        });
    }

    /**
     * Builds one applicant row from the item_offer_cell layout. Its buttons open the applicant's
     * curriculum or extra document with an ACTION_VIEW intent on the stored link.
     */
    private View createView(final JobApplications jobApplication) {
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_offer_cell, null);
        setColor(relativeLayout);

        TextView title1 = relativeLayout.findViewById(R.id.title1);
        // For example, name "Ana" with member "Luis" gives "Ana", a line break, then the
        // recommended-for label followed by ":Luis". With no name, the row shows just "Luis".
        title1.setText(!TextUtils.isEmpty(jobApplication.name)? jobApplication.name+"\n"+getString(R.string.recommended_for)+":"+ jobApplication.member: jobApplication.member);

        TextView title2 = relativeLayout.findViewById(R.id.title2);
        title2.setText(getString(R.string.email)+":"+jobApplication.email);

        TextView title3 = relativeLayout.findViewById(R.id.title3);
        title3.setText(getString(R.string.phone)+":"+jobApplication.phone);

        TextView title4 = relativeLayout.findViewById(R.id.title4);
        title4.setText(getString(R.string.date)+":"+jobApplication.date);

        Button seeCurriculum = relativeLayout.findViewById(R.id.button1);
        seeCurriculum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentFile = jobApplication.file;
                if(TextUtils.isEmpty(currentFile)){
                    // When no curriculum link exists, a dialog is shown instead of launching a
                    // viewer.
                    showDialogResponse(getString(R.string.not_curriculum));
                }else{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(currentFile));
                    startActivity(i);
                }
            }
        });

        Button seeDocument = relativeLayout.findViewById(R.id.button2);
        // config is non-null here because rows are built only after setupJobInfo, which runs only
        // once config is set.
        String label2 = Utils.getStringText(getString(R.string.see_document), config.LabelSeeNewDocument);
        SpannableString content = new SpannableString(label2);
        // Underlines the whole label, from index 0 to its length, so the button reads like a link.
        content.setSpan(new UnderlineSpan(), 0, label2.length(), 0);
        seeDocument.setText(content);
        // The document button shows only when the application has a non-empty second file, so the
        // empty-file dialog below is a fallback.
        seeDocument.setVisibility(jobApplication.file2!=null && !TextUtils.isEmpty(jobApplication.file2)? View.VISIBLE: View.GONE);
        seeDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraCurrentFile = jobApplication.file2;
                if(TextUtils.isEmpty(extraCurrentFile)){
                    showDialogResponse(getString(R.string.not_file));
                }else{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(extraCurrentFile));
                    startActivity(i);
                }
            }
        });


        return relativeLayout;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the vacancy and the last opened curriculum link so both survive the activity
        // being recreated.
        outState.putParcelable(JOB_DETAIL_PARAM, mJob);
        outState.putString(CURRENT_FILE, currentFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the fields only; onCreate has already filled the views from the launching
        // intent.
        mJob = savedInstanceState.getParcelable(JOB_DETAIL_PARAM);
        currentFile = savedInstanceState.getString(CURRENT_FILE);
    }

    public void applyForMe(){
        Intent intent = new Intent(this, ClubJobApplyActivity.class);
        intent.putExtra(ClubJobDetailActivity.JOB_DETAIL_PARAM, mJob);
        // FOR_ME tells the apply screen whether the user applies for themselves (true) or on
        // behalf of someone else (false). Both flows share INTENT_APPLY.
        intent.putExtra("FOR_ME", true);
        startActivityForResult(intent, INTENT_APPLY);
    }

    public void applyForOther(){
        Intent intent = new Intent(this, ClubJobApplyActivity.class);
        intent.putExtra(ClubJobDetailActivity.JOB_DETAIL_PARAM, mJob);
        intent.putExtra("FOR_ME", false);
        startActivityForResult(intent, INTENT_APPLY);
    }

    private static final int REQUEST_EDIT = 178;
    public void edit(){
        Intent intent = new Intent(this, ClubJobPublishActivity.class);
        // The edit screen receives the vacancy under the key JOB_OFFER, not JOB_DETAIL_PARAM.
        intent.putExtra("JOB_OFFER", mJob);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled apply or edit, leave this screen open
        // and unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_APPLY) {
                // Reuses the intent that launched this screen, so the caller gets back its own
                // extras plus APPLY_JOB set to true.
                Intent returnIntent = getIntent();
                returnIntent.putExtra(APPLY_JOB, true);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
            if (requestCode == REQUEST_EDIT) {
                // An edit returns the launching intent without the APPLY_JOB flag, which lets the
                // caller tell an edit from an application.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }
}

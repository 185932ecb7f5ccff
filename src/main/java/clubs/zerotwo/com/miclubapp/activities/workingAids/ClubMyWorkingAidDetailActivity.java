/*
 * Shows one working-aid request already picked elsewhere and lets the member delete it. The
 * request, title, configuration and action names are read from the shared WorkingAidModuleContext
 * singleton in init. setInfoPermission then builds an HTML summary, shows or hides the delete
 * button, and fills the answers list. Pressing delete asks for confirmation, and deleteRequest
 * then posts a delete action on a single background thread. On success the activity returns
 * RESULT_OK and finishes, and onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.activities.workingAids;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.WorkingAidValueResponseHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.workingExtraAid.WorkingExtraAidServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkAidAction;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidValueResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidsMyRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubMyWorkingAidDetailActivity extends ClubesActivity {
    private ViewGroup parentLayout;
    private View mServiceProgressView;
    private TextView data;
    private Button deleteButton;
    private TextView labeltitle;

    private RecyclerView listAnswers;

    /**
     * Rebuilt on every setAdapterAnswers call, directly over the selected request's answers list.
     */
    RecyclerFilterAdapter<WorkingAidValueResponse, WorkingAidValueResponseHolder> mAdapter;
    private WorkingExtraAidServiceClientRetrofit service;

    WorkingAidModuleContext moduleContext;
    WorkingAidsMyRequest myAidRquest;
    ClubMember mMember;
    WorkingAidConfig mConfiguration;
    /**
     * Heading for the rejection-reason section, combined in init from a default string and the
     * configuration's label; it stays null when there is no configuration.
     */
    String sLabelRejeced;
    String sLabelApproval;
    WorkAidAction actions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_my_working_detail);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        data = (TextView) findViewById(R.id.data);
        labeltitle = (TextView) findViewById(R.id.labeltitle);
        listAnswers = (RecyclerView) findViewById(R.id.listAnswers);
        deleteButton = (Button) findViewById(R.id.deleteButton);
        // init hides and labels deleteButton and fills data, labeltitle and listAnswers, so every
        // view must be bound before it runs.
        init();

        deleteButton.setOnClickListener(view -> deleteButton());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdown accepts no new tasks, but a delete task that was already submitted still runs
        // to completion.
        backgroundExecutor.shutdown();
    }

    /**
     * A single thread runs delete requests one at a time, in the order they were submitted.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    void init() {
        // Hands this layout's root and progress views to the fields inherited from ClubesActivity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = WorkingAidModuleContext.getInstance();
        actions = moduleContext.getWorkingAidAction();
        if (moduleContext != null) {
            setTitle(moduleContext.getTitle());
            mConfiguration = moduleContext.getConfig();
            myAidRquest = moduleContext.getMyWorkAidSelected();
        }

        setupClubInfo(true, null);
        service = new WorkingExtraAidServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        // Hidden by default; setInfoPermission shows it only when the selected request allows
        // deletion.
        deleteButton.setVisibility(View.GONE);
        if (mConfiguration != null) {
            sLabelRejeced = Utils.getStringText(getString(R.string.activity_rejected_intro),
                    mConfiguration.labelRejectionReason);
        }
        setInfoPermission();

    }


    public void setInfoPermission() {
        // runOnUiThread runs the block at once when already on the UI thread, and posts it
        // otherwise, so this method can be called from any thread.
        runOnUiThread(() -> {
            // With no selected request, the summary, title and answers stay empty and the delete
            // button stays hidden.
            if (myAidRquest == null) return;
            boolean allowDeleteRequest = Utils.checkShowServiceField(myAidRquest.allowDeleteRequest);
            String deleteText = Utils.getStringText(getResources().getString(R.string.delete), myAidRquest.labelDeleteRequestBtn);
            deleteButton.setVisibility(allowDeleteRequest ? View.VISIBLE : View.GONE);
            deleteButton.setText(deleteText);
            // Each section is a bold heading followed by its value, both wrapped in br tags. Date
            // and status are always added; comments and the rejection reason only when non-empty.
            String htmltext = "";
            final String fDate = "<br><b>" + getString(R.string.date) + "</b></br>";
            final String fSTATUS = "<br><b>" + getString(R.string.status) + "</b></br>";
            final String fCOMENT = "<br><b>" + getString(R.string.coments) + "</b></br>";
            htmltext = fDate + "<br>" + myAidRquest.initDate + "</br>";
            htmltext += fSTATUS + "<br>" + myAidRquest.state + "</br>";
            if (!TextUtils.isEmpty(myAidRquest.comments)) {

                htmltext += fCOMENT + "<br>" + myAidRquest.comments + "</br>";
            }
            if (!TextUtils.isEmpty(myAidRquest.nameRejectedType)) {
                htmltext += "<br><b>" + sLabelRejeced + "</b></br>" + "<br>" + myAidRquest.nameRejectedType + "</br>";
            }
            // The request's values are inserted into the markup as they are, so HTML inside them
            // is rendered too.
            final Spanned message2 = Html.fromHtml(htmltext);

            data.setText(message2);
            labeltitle.setText(myAidRquest.nameAidWork);
            setAdapterAnswers();
        });
    }

    public void deleteButton() {
        if (mMember == null || myAidRquest == null) {
            return;
        }
        // Only the positive button deletes; the negative button just closes the dialog.
        showMessageTwoButton(String.format(getString(R.string.are_you_sure_to), getString(R.string.delete)),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        deleteRequest(myAidRquest);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }


    private void setAdapterAnswers() {
        mAdapter = new RecyclerFilterAdapter<WorkingAidValueResponse,
                WorkingAidValueResponseHolder>(myAidRquest.answers, R.layout.item_approval_answers_cell,
                WorkingAidValueResponseHolder.class) {
            @Override
            protected void populateViewHolder(WorkingAidValueResponseHolder viewHolder, WorkingAidValueResponse model, int position) {
                // Tapping an answer with empty text shows the not_file message; otherwise the text
                // is parsed as a URI and opened with ACTION_VIEW.
                viewHolder.setData(ClubMyWorkingAidDetailActivity.this.colorClub, model, item -> {
                    if (TextUtils.isEmpty(item.answer)) {
                        showDialogResponse(getString(R.string.not_file));
                    } else {
                        final Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(item.answer));
                        startActivity(i);
                    }
                });
            }
        };
        listAnswers.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void deleteRequest(WorkingAidsMyRequest request) {

        // sendPostAction returns its response synchronously, so the whole request runs on the
        // background executor rather than the UI thread.
        backgroundExecutor.execute(() -> {
            // Returns before any progress is shown when there is no member info or no request.
            if (mContext.getMemberInfo(null) == null || request == null) {
                return;
            }
            showProgressDialog(true);

            // Form fields: the configured delete action name, the member id under the
            // context-supplied key, the module id when one is selected, and the request and aid
            // ids.
            Map<String, String> nameValuePairs = new HashMap<String, String>();
            nameValuePairs.put("action", actions.deleteWorkAidMyRequest);
            nameValuePairs.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            if (this.moduleContext.getIdModuleSelected() != null) {
                nameValuePairs.put("IDModulo", moduleContext.getIdModuleSelected());
            }
            nameValuePairs.put("IDSolicitud", request.id);
            nameValuePairs.put("IDAuxilio", request.idAidWork);
            try {
                ClubServerResponse response = service.sendPostAction(nameValuePairs);

                // A false status shows no message; only the progress indicator is cleared below.
                if (response.status) {
                    showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Reports RESULT_OK to the starting activity, and only after the user
                            // acknowledges the server message.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } catch (IOException e) {
                // Timeouts and I/O failures both show the generic connection error, while server
                // data errors show the exception's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingExtraAidServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Runs after success and after each caught exception, so the progress indicator is
            // cleared in those cases.
            showProgressDialog(false);
        });

    }


}

/*
 * Lists the working-aid requests awaiting approval for the module chosen in the shared
 * WorkingAidModuleContext singleton. onCreate builds the service client and reads the member and
 * the action names. It then prepares the list and calls getFilterByList, which fetches on a single
 * background thread and passes the result to setListAdapter. setListAdapter rebuilds the adapter
 * on the UI thread. Tapping a row stores that request as the selection in the singleton and opens
 * the detail screen for a result. RESULT_OK from the detail screen triggers a fresh fetch. The
 * executor is shut down in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.activities.workingAids;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.net.workingExtraAid.WorkingExtraAidServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkAidAction;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubApprovalWorkingAidsActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView noReservationText;
    RecyclerView list;

    WorkingAidModuleContext moduleContext;
    String idFilter ="";
    WorkingExtraAidServiceClientRetrofit service;
    ClubMember member;
    WorkAidAction actions;
    /**
     * This is the request code that onActivityResult matches to recognise the detail screen's
     * answer.
     */
    private int REQUEST_DETAIL = 1771;
    /**
     * With one thread, fetches run one at a time in submission order, so a reload queues behind
     * any fetch still running.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_approval_working_aids);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        noReservationText = findViewById(R.id.noReservationText);
        list = findViewById(R.id.list);
        service = new WorkingExtraAidServiceClientRetrofit(this);
        // If this is null, getFilterByList does nothing, and the list and empty-text views keep
        // their layout defaults.
        member = mContext.getMemberInfo(null);

        moduleContext = WorkingAidModuleContext.getInstance();
        actions = moduleContext.getWorkingAidAction();
        init();
        getFilterByList();
    }

    void init(){


        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        list.addItemDecoration(dividerItemDecoration);
        if(null != moduleContext) setTitle(moduleContext.getTitle());
        setupClubInfo(true,null);
    }

    public void getFilterByList(){
        backgroundExecutor.execute(() -> {
            // When member or actions is missing, no request is made and no progress is shown.
            if (null != member &&  null != actions) {
                List<WorkingAidAppovalRequest> items;

                // The progress display spans the blocking call and is turned off after either
                // success or a caught failure.
                showProgressDialog(true);
                try {
                    // This blocking call runs on the executor thread and passes the action name
                    // plus the selected module id.
                    items = service.getWorkingAidRequest(actions.actionGetWorkAidsRequest,moduleContext.getIdModuleSelected());
                    setListAdapter(items);
                } catch (IOException | WorkingExtraAidServiceClientRetrofit.TimeOutException e) {
                    // IO and timeout failures show a generic connection message, while
                    // ServerDataException shows the server's own message.
                    showDialogResponse(getString(R.string.conection_error));
                } catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                showProgressDialog(false);
            }
        });
    }
    RecyclerFilterAdapter<WorkingAidAppovalRequest, ClubListableImageHolder> mAdapter;
    public void setListAdapter(List<WorkingAidAppovalRequest> items){
        runOnUiThread(() -> {
            // A null or empty result shows the no-items text and hides the list.
            if (null != items && !items.isEmpty()) {
                noReservationText.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                for(WorkingAidAppovalRequest item : items){
                    // With nameAidWork "Transport" and initDate d, the third text becomes
                    // "Transport", then a newline, then the date label, ": " and d.
                    String ts = item.nameAidWork +"\n"+ getString(R.string.date) + ": " + item.initDate;
                    item.setText3(ts);
                }
                // A new adapter is built on each load and replaces the previous one rather than
                // updating it.
                mAdapter = new  RecyclerFilterAdapter<WorkingAidAppovalRequest,ClubListableImageHolder>( items,R.layout.item_approval_vacations_cell,ClubListableImageHolder.class){
                    @Override
                    protected void populateViewHolder(ClubListableImageHolder viewHolder, WorkingAidAppovalRequest model, int position) {

                        viewHolder.setData(ClubApprovalWorkingAidsActivity.this.colorClub,model,new ClubListableImageHolder.OnItemListener(){
                            @Override
                            public void onItemSelected(ClubListable item) {
                                Intent newIntent = new Intent(ClubApprovalWorkingAidsActivity.this, ClubApprovalWorkingRequestDetailActivity.class);
                                // The selection travels through the singleton, because the Intent
                                // carries no extras.
                                WorkingAidModuleContext.getInstance().setWorkAidRequestSelected((WorkingAidAppovalRequest) item);
                                startActivityForResult(newIntent, REQUEST_DETAIL);

                            }
                        } );
                    }
                };
                list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } else {
                noReservationText.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the detail screen reloads the list; a cancelled or other
        // result leaves it as it is.
        if(resultCode == RESULT_OK && requestCode == REQUEST_DETAIL){
            getFilterByList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a fetch that is already running finish but accepts no new tasks.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

}

/*
 * Loads the member's working aid requests on a single-thread executor and hands the result to
 * setListAdapter, which moves to the UI thread to either show the empty text or build a new
 * adapter. The action name, the selected module id and the screen title all come from the shared
 * WorkingAidModuleContext singleton. A tapped request is stored in that same singleton before the
 * detail screen starts, because the intent carries no extra. A RESULT_OK from the detail screen
 * runs the load again, and onDestroy shuts the executor down.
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
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidsMyRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the member's own working aid requests with their date and status. A request opens in
 * ClubMyWorkingAidDetailActivity, through the module context; the list reloads when the detail
 * screen reports a deletion.
 */
public class ClubMyWorkingAidsActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView noReservationText;
    RecyclerView list;

    /**
     * Shared singleton that holds the module config, the selected module id and the action names,
     * and receives the tapped request.
     */
    WorkingAidModuleContext moduleContext;
    WorkingExtraAidServiceClientRetrofit service;
    ClubMember member;
    WorkAidAction actions;
    RecyclerFilterAdapter<WorkingAidsMyRequest, ClubListableImageHolder> mAdapter;
    /**
     * Request code for the detail screen; onActivityResult reloads the list only when this code
     * comes back.
     */
    private final int REQUEST_DETAIL = 1772;
    /**
     * A single thread runs loads one at a time, in the order they were submitted, so a reload
     * after a deletion never overlaps an earlier load.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_approval_working_aids);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        noReservationText = findViewById(R.id.noReservationText);
        list = findViewById(R.id.list);
        service = new WorkingExtraAidServiceClientRetrofit(this);
        // May be null; in that case getMyRequests returns without loading anything.
        member = mContext.getMemberInfo(null);

        moduleContext = WorkingAidModuleContext.getInstance();
        actions = moduleContext.getWorkingAidAction();

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The configured "my requests" label wins when a config exists; otherwise the module title
        // is used.
        if (moduleContext.getConfig() != null) {
            setTitle(moduleContext.getConfig().labelMyRequests);
        } else {
            setTitle(moduleContext.getTitle());
        }
        setupClubInfo(true, null);

        getMyRequests();
    }

    public void getMyRequests() {
        backgroundExecutor.execute(() -> {
            // With no member or no actions, nothing is loaded, no progress is shown, and the views
            // keep their layout state.
            if (member == null || actions == null) {
                return;
            }
            // The progress is shown before the call and hidden after it, both on success and on
            // either caught exception.
            showProgressDialog(true);
            try {
                // The server action name and the selected module id are passed through as they
                // are; the returned list goes straight to setListAdapter.
                setListAdapter(service.getMyWorkingAidsRequest(actions.actionGetMyWorkAids, moduleContext.getIdModuleSelected()));
            } catch (IOException | WorkingExtraAidServiceClientRetrofit.TimeOutException e) {
                // A network failure or a timeout shows the generic connection error string rather
                // than the exception text.
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e) {
                // A server data error shows the message the exception carries.
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void setListAdapter(List<WorkingAidsMyRequest> items) {
        runOnUiThread(() -> {
            // Both a null result and an empty result show the "no reservations" text and hide the
            // list.
            if (items == null || items.isEmpty()) {
                noReservationText.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                return;
            }
            noReservationText.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            for (WorkingAidsMyRequest item : items) {
                // Builds a two-line third text from the localized labels. For example, a request
                // whose state is "Pending" gets a second line made of the status label, ": " and
                // "Pending".
                item.setText3(getString(R.string.date) + ": " + item.initDate + "\n" + getString(R.string.status) + ": " + item.state);
            }
            // A new adapter is built on every load instead of updating the old one, so any earlier
            // adapter is dropped.
            mAdapter = new RecyclerFilterAdapter<WorkingAidsMyRequest, ClubListableImageHolder>(items, R.layout.item_approval_vacations_cell, ClubListableImageHolder.class) {
                @Override
                protected void populateViewHolder(ClubListableImageHolder viewHolder, WorkingAidsMyRequest model, int position) {
                    viewHolder.setData(ClubMyWorkingAidsActivity.this.colorClub, model, new ClubListableImageHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(ClubListable item) {
                            // The detail screen gets the tapped request through the singleton, so
                            // it must be stored before startActivityForResult.
                            WorkingAidModuleContext.getInstance().setWorkMyAidRequestSelected((WorkingAidsMyRequest) item);
                            startActivityForResult(new Intent(ClubMyWorkingAidsActivity.this, ClubMyWorkingAidDetailActivity.class), REQUEST_DETAIL);
                        }
                    });
                }
            };
            list.setAdapter(mAdapter);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or plain back result leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DETAIL) {
            getMyRequests();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks from being accepted but lets a load that is already running
        // finish.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

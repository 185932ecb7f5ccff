/*
 * Lists the member's waiting-list registrations in a RecyclerView and deletes one after
 * confirmation. Loads and deletions are queued on one single-thread executor, so a deletion and
 * the reload it triggers never overlap with another load. Results are copied on the UI thread into
 * the waitingList the adapter was built with. An empty-state text is shown whenever that list ends
 * up empty, including after a failed load.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationWaitingListCellHolder;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The member's registrations on waiting lists of reservations; each one can be deleted.
 */
public class ClubReservationsWaitingListActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView noDataText;

    ReservationClientRetrofit service;
    ExecutorService backgroundExecutor;
    ClubMember mMember;
    /**
     * The adapter keeps this exact instance, so it is only cleared and refilled, never replaced.
     */
    final ArrayList<ClubMyReservationWaitingList> waitingList = new ArrayList<>();
    RecyclerFilterAdapter<ClubMyReservationWaitingList, MyReservationWaitingListCellHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservations_waiting_list);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        noDataText = findViewById(R.id.noDataFoundText);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        service = new ReservationClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();
        // May be null; getWaitingList then loads nothing, so no row exists that could be deleted.
        mMember = mContext.getMemberInfo(null);

        listView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerFilterAdapter<ClubMyReservationWaitingList, MyReservationWaitingListCellHolder>(waitingList,
                R.layout.item_my_reservation_waiting_list_cell, MyReservationWaitingListCellHolder.class) {
            @Override
            protected void populateViewHolder(MyReservationWaitingListCellHolder holder, ClubMyReservationWaitingList model, int position) {
                // Each row's delete action goes through the confirmation dialog before any request
                // is sent.
                holder.setData(options, colorClub, model, new MyReservationWaitingListCellHolder.OnItemListener() {
                    @Override
                    public void onItemDeleted(ClubMyReservationWaitingList item) {
                        confirmDelete(item);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);

        getWaitingList();
    }

    private void getWaitingList() {
        backgroundExecutor.execute(() -> {
            // Without a member nothing is requested, the progress view is not shown, and neither
            // the list nor noDataText is updated.
            if (mMember == null) return;
            showProgressDialog(true);
            List<ClubMyReservationWaitingList> result = null;
            try {
                result = service.getReservationsWaitingList(mMember.idMember);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // After a failure result stays null, so the list below is cleared and the no-data
                // text is shown.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            final List<ClubMyReservationWaitingList> loaded = result;
            runOnUiThread(() -> {
                // Refilled in place on the UI thread, where the adapter reads it.
                waitingList.clear();
                if (loaded != null) {
                    waitingList.addAll(loaded);
                }
                // Shown for an empty answer and after an error alike.
                noDataText.setVisibility(waitingList.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            });
            showProgressDialog(false);
        });
    }

    /**
     * Nothing happens on cancel; only OK leads to the deletion request.
     */
    private void confirmDelete(final ClubMyReservationWaitingList item) {
        showMessageTwoButton(getString(R.string.sure_delete), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deleteWaitingList(item);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void deleteWaitingList(final ClubMyReservationWaitingList item) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            // The form fields of the delete post are the action name, the member id and the
            // waiting-list entry id.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", ClubServicesConstants.SERVER_MEMBER_POST_DELETE_RESERVATIONS_WAITING_LIST);
            // mMember is not null here, since rows only appear after a load, which requires a
            // member.
            params.put("IDSocio", mMember.idMember);
            params.put("IDListaEspera", item.id);
            try {
                ClubServerResponse response = service.sendPostAction(params);
                // A null response shows nothing; otherwise the server's message is shown whether
                // or not the entry was deleted.
                if (response != null) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            try {
                // Queued on the same thread, this reload runs right after this task, so the list
                // shows the server's state after the deletion.
                getWaitingList();
            } catch (RejectedExecutionException ignored) {
                // The screen was destroyed while the request was running.
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            // shutdown lets already queued tasks run but rejects new submissions, which the reload
            // above catches.
            backgroundExecutor.shutdown();
        }
    }
}

/*
 * Fetches the member's nominees on a single background thread and shows them in a RecyclerView, or
 * a no-results text when there are none. The nominees are copied into the one list given to the
 * adapter when it was built, and the adapter is then told the data changed. Selecting a row sends
 * that nominee to the detail screen. The load starts from onCreateView, after the member is read
 * from the app context.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.candidates.ClubCandidatesDetailActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.net.candidates.CandidatesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The nominees module (117): lists the nominees the server sends for the member; one opens in
 * ClubCandidatesDetailActivity, which lets the member comment on him.
 */
public class ClubCandidatesFragment extends ClubBaseFragment {

    private RecyclerView list;
    private TextView notResults;
    private ClubMember member;
    private CandidatesServiceClientRetrofit service;
    /**
     * Final list handed to the adapter at creation; paintCandidates refills it in place on the UI
     * thread instead of replacing it.
     */
    private final List<ClubCandidate> candidates = new ArrayList<>();
    private RecyclerFilterAdapter<ClubCandidate, ClubListableImageHolder> mAdapter;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubCandidatesFragment() {
        // Required empty public constructor
    }

    public static ClubCandidatesFragment newInstance() {
        return new ClubCandidatesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_candidates, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        list = v.findViewById(R.id.list);
        notResults = v.findViewById(R.id.notResults);
        // Runs before the adapter is built; colorClub is read later, each time a row is bound.
        setupClubInfo();

        mAdapter = new RecyclerFilterAdapter<ClubCandidate, ClubListableImageHolder>(candidates, R.layout.item_cell_candidate_benefits, ClubListableImageHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableImageHolder viewHolder, ClubCandidate model, int position) {
                viewHolder.setData(colorClub, model, new ClubListableImageHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable item) {
                        Intent intent = new Intent(getActivity(), ClubCandidatesDetailActivity.class);
                        // The selected ClubListable is cast back to ClubCandidate, since every row
                        // of this adapter is bound to one.
                        intent.putExtra(ClubCandidatesDetailActivity.PARAM_CANDIDATE, (ClubCandidate) item);
                        startActivity(intent);
                    }
                });
            }
        };
        list.setAdapter(mAdapter);

        service = new CandidatesServiceClientRetrofit(getActivity());
        // When this is null, getCandidates returns at once and nothing is loaded or shown.
        member = mContext.getMemberInfo(null);
        getCandidates();
        return v;
    }

    private void getCandidates() {
        backgroundExecutor.execute(() -> {
            // A detached fragment or a missing member means no request and no progress.
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            // Stays null after any caught failure, which makes paintCandidates show the empty
            // state.
            List<ClubCandidate> result = null;
            try {
                result = service.getCandidates(member.idMember);
            } catch (IOException | CandidatesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CandidatesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Progress is hidden before painting, on every path that reached the request.
            showProgressDialog(false);
            paintCandidates(result);
        });
    }

    private void paintCandidates(List<ClubCandidate> result) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The list is cleared first, so a failed reload shows no results rather than the old
            // list.
            candidates.clear();
            if (result != null) {
                candidates.addAll(result);
            }
            // Exactly one of the no-results text and the list is visible at a time.
            notResults.setVisibility(candidates.isEmpty() ? View.VISIBLE : View.GONE);
            list.setVisibility(candidates.isEmpty() ? View.GONE : View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

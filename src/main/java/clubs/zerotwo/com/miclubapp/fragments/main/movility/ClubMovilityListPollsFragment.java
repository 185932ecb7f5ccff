/*
 * Loads the mobility polls of the selected module and lists them by name. A tap stores the chosen
 * poll in MovilityModuleContext and opens ClubMovilityFragment. onCreate builds the service client
 * and fetches the shared context, onCreateView finds the views and calls init, and init starts
 * getPolls. getPolls runs the request on one background thread, replaces polls there and sets the
 * adapter on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.mobility.MobilityServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mobility polls of the module when there is more than one: a poll opens the mobility form
 * for it.
 */
public class ClubMovilityListPollsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    MobilityServiceClientRetrofit service;
    MovilityModuleContext moduleContext;
    /**
     * Rows of the list, in the same order as the names shown, so a click position indexes it.
     * getPolls replaces it as a whole.
     */
    List<ClubMovility> polls = new ArrayList<>();
    /**
     * A single thread, so repeated loads run one after another; it is shut down in onDestroy.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubMovilityListPollsFragment newInstance(HashMap<String, Object> data) {
        ClubMovilityListPollsFragment fragment = new ClubMovilityListPollsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new MobilityServiceClientRetrofit(getActivity());
        moduleContext = MovilityModuleContext.getInstance();
    }

    @Override
    public void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_list, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        // The size check guards against a tapped position that polls does not hold.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (position < polls.size()) {
                // The choice travels through the shared context, which the next fragment reads;
                // the back stack entry returns to this list.
                moduleContext.setMovilitySelected(polls.get(position));
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, ClubMovilityFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
            }
        });
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        // The base class helpers use these fields, so they are set before setupClubInfo and before
        // loading starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getPolls();
    }

    public void getPolls() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                // Blocking call, which is why it runs on the executor rather than the UI thread.
                List<ClubMovility> result = service.getMovility(moduleContext.getIdModuleSelected());
                // A null answer becomes an empty list, so the names loop and later clicks still
                // work.
                polls = result != null ? result : new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (ClubMovility poll : polls) names.add(poll.name);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names)));
                }
            } catch (IOException | MobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after either caught failure, so the progress is hidden in
            // all three cases.
            showProgressDialog(false);
        });
    }
}

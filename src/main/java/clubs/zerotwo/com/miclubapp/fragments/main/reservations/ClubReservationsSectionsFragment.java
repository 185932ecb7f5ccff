/*
 * Fetches the reservation categories and lists them by name. A tap, or a notification naming a
 * category, stores its id in ReservationsModuleContext and opens ClubReservationsFragment.
 * onCreate prepares the client, the shared context and a single-thread executor, and onCreateView
 * binds the adapter to sectionsText and starts getSections. sections and sectionsText are parallel
 * lists changed only on the UI thread, so a row position indexes both alike.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start of the reservations module when the club groups its services in categories: the member
 * picks a category and its services open. A notification naming a category opens it directly.
 */
public class ClubReservationsSectionsFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ReservationClientRetrofit service;
    ExecutorService backgroundExecutor;
    ReservationsModuleContext moduleContext;
    /**
     * Parallel to sectionsText: entry i is the category shown in row i.
     */
    final List<ClubSection> sections = new ArrayList<>();
    final List<String> sectionsText = new ArrayList<>();
    /**
     * Backed by sectionsText directly, so the rows follow that list after notifyDataSetChanged.
     */
    ArrayAdapter<String> mAdapter;

    public static ClubReservationsSectionsFragment newInstance() {
        return new ClubReservationsSectionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = ReservationsModuleContext.getInstance();
        service = new ReservationClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_reservations_list, container, false);
        parentLayout = rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        listView = rootView.findViewById(R.id.listView);

        init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, sectionsText);
        listView.setAdapter(mAdapter);
        // Works because sections and sectionsText are filled in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> openSection(sections.get(position)));

        getSections();
        return rootView;
    }

    private void getSections() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<ClubSection> result = null;
            try {
                // Blocking request on the executor thread; a caught failure leaves result null.
                result = service.getSectionsReservations();
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Final copy so that the UI-thread lambda can read it.
            final List<ClubSection> loaded = result;
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                // Cleared before refilling, so a failed load ends with an empty list rather than
                // old rows.
                sections.clear();
                sectionsText.clear();
                if (loaded != null) {
                    for (ClubSection section : loaded) {
                        sections.add(section);
                        sectionsText.add(section.name);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Category id carried by a notification, compared ignoring case; only the first
                // match is opened.
                String notifiedSection = moduleContext.getNotificationmoduleidsection();
                if (!TextUtils.isEmpty(notifiedSection)) {
                    for (ClubSection section : sections) {
                        if (notifiedSection.equalsIgnoreCase(section.id)) {
                            openSection(section);
                            break;
                        }
                    }
                }
            });
            showProgressDialog(false);
        });
    }

    private void openSection(ClubSection section) {
        // Only the id is stored in the shared context, and the reservations screen reads it from
        // there; going back returns to this list.
        moduleContext.setIdSectionSelected(section.id);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ClubReservationsFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the shutdown when the executor is missing or already shut down.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

/*
 * Fetches the branches the club books through and lists them by name. A tap, or a notification
 * naming a branch, stores that branch in ReservationsModuleContext and opens
 * ClubReservationsFragment. onCreate makes the client, the shared context and a single-thread
 * executor, and onCreateView binds the adapter to clubsText and starts getClubs. clubs and
 * clubsText are parallel lists filled only on the UI thread, so a list position is the same index
 * in both.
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start of the reservations module when the club books its services per branch ("Sedes"): the
 * member picks a branch and its services open. A notification naming a branch opens it directly.
 */
public class ClubReservationsAssociatedClubesFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ReservationClientRetrofit service;
    ExecutorService backgroundExecutor;
    ReservationsModuleContext moduleContext;
    /**
     * Kept in step with clubsText: entry i is the branch whose name is row i.
     */
    final List<ClubAssociatedReservation> clubs = new ArrayList<>();
    final List<String> clubsText = new ArrayList<>();
    /**
     * Backed by clubsText itself, so changes to that list show after notifyDataSetChanged.
     */
    ArrayAdapter<String> mAdapter;

    public static ClubReservationsAssociatedClubesFragment newInstance() {
        return new ClubReservationsAssociatedClubesFragment();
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

        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, clubsText);
        listView.setAdapter(mAdapter);
        // The position indexes clubs because both lists are filled together.
        listView.setOnItemClickListener((parent, view, position, id) -> openClub(clubs.get(position)));

        getClubs();
        return rootView;
    }

    private void getClubs() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<ClubAssociatedReservation> result = null;
            try {
                // Blocking request on the executor thread; on a caught failure, result stays null.
                result = service.getClubesAssociatedReservations();
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Copied to a final local so that the UI lambda can use it.
            final List<ClubAssociatedReservation> loaded = result;
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                // Both lists are cleared first, so a failed load shows an empty list instead of
                // old rows.
                clubs.clear();
                clubsText.clear();
                if (loaded != null) {
                    for (ClubAssociatedReservation club : loaded) {
                        clubs.add(club);
                        clubsText.add(club.name);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Branch id from a notification, matched ignoring case; the first branch that
                // matches opens at once.
                String notifiedClub = moduleContext.getNotificationmoduleidasociatedclub();
                if (!TextUtils.isEmpty(notifiedClub)) {
                    for (ClubAssociatedReservation club : clubs) {
                        if (notifiedClub.equalsIgnoreCase(club.id)) {
                            openClub(club);
                            break;
                        }
                    }
                }
            });
            showProgressDialog(false);
        });
    }

    private void openClub(ClubAssociatedReservation club) {
        // Stored before the switch so that ClubReservationsFragment can read the branch from the
        // shared context; the back stack entry returns here.
        moduleContext.setAssociatedReservation(club);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ClubReservationsFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard lets onDestroy run even when the executor was never made or is already shut
        // down.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

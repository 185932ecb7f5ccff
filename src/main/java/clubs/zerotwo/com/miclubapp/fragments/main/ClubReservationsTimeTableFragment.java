/*
 * Drives a two-step picker for the reservations time table. It loads the module configuration and
 * the member's children, lists the children when there are any, and otherwise goes straight to the
 * services. A tap on a service opens the schedule screen. The chosen child, the chosen service and
 * the configuration live in the shared ReservationsTimeTableContext singleton, which the opened
 * activities read. Requests run one at a time on a single-thread executor and their results are
 * applied on the UI thread. One adapter over itemsText shows either list, and showingChildren
 * tells the click handler which backing list a position indexes.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableReservationsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableScheduleActivity;
import clubs.zerotwo.com.miclubapp.net.reservationtimetable.ReservationTimeTableClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reservations time table module: the member picks the child the hours are for (when he has
 * children registered), then the service, and books its week on the time table. "My reservations"
 * lists what is booked.
 */
public class ClubReservationsTimeTableFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView headerText;
    ListView listView;
    Button myReservationsButton;

    ReservationTimeTableClientRetrofit service;
    ExecutorService backgroundExecutor;
    ReservationsTimeTableContext moduleContext;

    /**
     * children and services back the rows in itemsText by position, and only the list named by
     * showingChildren matches what is on screen.
     */
    final List<ReservationsTimeTableChild> children = new ArrayList<>();
    final List<ClubReservationsTimeTableService> services = new ArrayList<>();
    final List<String> itemsText = new ArrayList<>();
    ArrayAdapter<String> mAdapter;
    /**
     * Starts false, is set true only by showChildren, and is reset by every services load that
     * reaches the UI.
     */
    boolean showingChildren = false;

    /**
     * params is not read, because the fragment takes its state from the module context.
     */
    public static ClubReservationsTimeTableFragment newInstance(HashMap<String, Object> params) {
        return new ClubReservationsTimeTableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = ReservationsTimeTableContext.getInstance();
        service = new ReservationTimeTableClientRetrofit(getActivity());
        // A single thread keeps the config, children and services requests in the order they were
        // submitted.
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_reservations_time_table, container, false);
        parentLayout = rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        headerText = rootView.findViewById(R.id.textView);
        listView = rootView.findViewById(R.id.listView);
        myReservationsButton = rootView.findViewById(R.id.showMyReservations);

        // parentClubLayout and mProgressView are base-class fields, assigned here before
        // setupClubInfo and before any showProgressDialog call from the loaders below.
        init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        // The adapter holds itemsText itself, so the loaders clear and refill that same list and
        // call notifyDataSetChanged instead of building a new adapter.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, itemsText);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (showingChildren) {
                // Choosing a child stores it in the context, where getServices reads its id for
                // the services request.
                moduleContext.setChildSelected(children.get(position));
                getServices();
            } else {
                // The schedule activity gets no extras and finds the chosen service through the
                // context.
                moduleContext.setServiceSelected(services.get(position));
                startActivity(new Intent(getActivity(), ReservationsTimeTableScheduleActivity.class));
            }
        });
        myReservationsButton.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), ReservationsTimeTableReservationsActivity.class)));

        getConfigAndChildren();
        return rootView;
    }

    /**
     * Loads the config, then the children. The config is stored before the children request, so a
     * failure there still leaves it set. On any error the dialog is shown and no list is loaded.
     */
    private void getConfigAndChildren() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String idModule = moduleContext.getIdModuleSelected();
            List<ReservationsTimeTableChild> loadedChildren = null;
            boolean failed = false;
            try {
                ReservationsTimeTableConfig config = service.getReservationsTimeTableConfig(idModule);
                moduleContext.setConfig(config);
                loadedChildren = service.getReservationsTimeTableChild(idModule);
            } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException e) {
                failed = true;
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationTimeTableClientRetrofit.ServerDataException e) {
                failed = true;
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            final List<ReservationsTimeTableChild> result = loadedChildren;
            // Leaves the views untouched when a request failed or the fragment no longer has an
            // activity.
            if (failed || getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                ReservationsTimeTableConfig config = moduleContext.getConfig();
                myReservationsButton.setText(Utils.getStringText(getString(R.string.title_activity_my_reservations),
                        config != null ? config.labelButtonMyReserves : null));
                // For example, two children give a two-row list that waits for a tap, while a null
                // or empty result clears any earlier child and loads the services with no child
                // id.
                if (result != null && !result.isEmpty()) {
                    showChildren(result);
                } else {
                    moduleContext.setChildSelected(null);
                    getServices();
                }
            });
        });
    }

    /**
     * Switches the list into child mode and fills its rows with child names in server order. The
     * header takes the configured child label.
     */
    private void showChildren(List<ReservationsTimeTableChild> loaded) {
        showingChildren = true;
        children.clear();
        children.addAll(loaded);
        itemsText.clear();
        for (ReservationsTimeTableChild child : children) {
            itemsText.add(child.nameChild);
        }
        ReservationsTimeTableConfig config = moduleContext.getConfig();
        setHeader(config != null ? config.labelHeaderChild : null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the services for the selected child, sending an empty child id when none is
     * selected. Unlike the config load, a failed request still switches to service mode with an
     * empty list, which replaces a child list that was on screen.
     */
    private void getServices() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ReservationsTimeTableChild child = moduleContext.getChildSelected();
            List<ClubReservationsTimeTableService> loaded = null;
            try {
                loaded = service.getReservationsTimeTableServices(child != null ? child.idChild : "", moduleContext.getIdModuleSelected());
            } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationTimeTableClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            final List<ClubReservationsTimeTableService> result = loaded;
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                showingChildren = false;
                services.clear();
                itemsText.clear();
                if (result != null) {
                    services.addAll(result);
                    for (ClubReservationsTimeTableService item : services) {
                        itemsText.add(item.name);
                    }
                }
                ReservationsTimeTableConfig config = moduleContext.getConfig();
                setHeader(config != null ? config.labelHeaderServices : null);
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * An empty or null label hides the header rather than leaving a blank line.
     */
    private void setHeader(String text) {
        headerText.setText(text);
        headerText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets a request that is already running finish, but rejects any later execute
        // call.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

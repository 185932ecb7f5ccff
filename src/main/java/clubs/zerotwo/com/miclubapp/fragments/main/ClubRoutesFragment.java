/*
 * Lists the routes the server returns for the current member, filtered by the text in the search
 * box, and on a tap shows the people on the chosen route in a dialog. Both requests run on one
 * single-thread executor, so a search and a people lookup never overlap. The routes field is the
 * list that row positions index into.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.routes.RoutesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes (module 103): the club's routes, searchable; a route shows the people on it.
 */
public class ClubRoutesFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditText filterText;
    Button searchButton;
    RoutesServiceClientRetrofit service;
    /**
     * Replaced as a whole by each successful search, and never null, because a null result becomes
     * an empty list.
     */
    List<ClubRoute> routes = new ArrayList<>();
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubRoutesFragment newInstance() {
        return new ClubRoutesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new RoutesServiceClientRetrofit(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_list, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        filterText = view.findViewById(R.id.filterText);
        searchButton = view.findViewById(R.id.searchButton);
        // The search row is made visible for this module in the shared list layout.
        view.findViewById(R.id.parentSearch).setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(v -> getRoutes(filterText.getText().toString()));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Keeps the tapped position inside the current routes list before the route is looked
            // up.
            if (position < routes.size()) getPersons(routes.get(position));
        });
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        // Shutting down before super lets a running request finish, while any later execute call
        // is rejected.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The first load sends an empty tag, so it asks for routes without a search text.
        getRoutes("");
    }

    /**
     * The tag is sent exactly as typed, with no trimming.
     */
    public void getRoutes(String tag) {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                List<ClubRoute> result = service.getRoutes(mContext.getMemberInfo(null).idMember, tag);
                routes = result != null ? result : new ArrayList<>();
                List<String> rows = new ArrayList<>();
                for (ClubRoute route : routes) {
                    // Each row is the name, followed by the schedule and the description on their
                    // own lines when they are not empty. For example, name "North" with schedule
                    // "7:00" and no description gives "North\n7:00".
                    rows.add(route.name + (TextUtils.isEmpty(route.schedule) ? "" : "\n" + route.schedule)
                            + (TextUtils.isEmpty(route.description) ? "" : "\n" + route.description));
                }
                // Checked again because the activity can go away while the request runs.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows)));
                }
            } catch (IOException | RoutesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (RoutesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Shows who is on the route, with their phone.
     */
    public void getPersons(ClubRoute route) {
        // Builds the dialog text with the route name on the first line and one line per person,
        // adding " - phone" only when a phone is present. A null list shows the route name alone.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The persons call returns ClubRoute objects whose name and phone describe a
                // person on the route.
                List<ClubRoute> persons = service.getPersonsRoute(mContext.getMemberInfo(null).idMember, route.id);
                StringBuilder text = new StringBuilder(route.name);
                if (persons != null) {
                    for (ClubRoute person : persons) {
                        text.append("\n").append(person.name);
                        if (!TextUtils.isEmpty(person.phone)) text.append(" - ").append(person.phone);
                    }
                }
                showDialogResponse(text.toString());
            } catch (IOException | RoutesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (RoutesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }
}

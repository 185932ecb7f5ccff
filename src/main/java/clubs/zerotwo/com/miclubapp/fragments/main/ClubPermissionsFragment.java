/*
 * Lists the signed-in member's students and opens a permission form for the one tapped, with a
 * bottom button to a screen of authorisations already given. onCreate builds the service client,
 * then onCreateView wires the list and button and calls init, which starts a background load of
 * the students. The students list and the rows shown come from the same load in the same order, so
 * a list position picks the matching student. Loads run one at a time on a single-thread executor
 * that is shut down in onDestroy.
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

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolAuthsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolEditPermissionActivity;
import clubs.zerotwo.com.miclubapp.net.permissions.PermissionsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * School permissions (module 35): the member's students; a student opens the form to authorise
 * someone to pick them up. The bottom button lists the authorisations already given.
 */
public class ClubPermissionsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    Button bottomButton;
    PermissionsServiceClientRetrofit service;
    /**
     * Replaced as a whole by each load on the background thread; row positions in the list view
     * index into it, so it must keep the order the rows were built in.
     */
    List<SchoolStudent> students = new ArrayList<>();
    /**
     * One thread, so repeated loads queue and run in order instead of overlapping.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubPermissionsFragment newInstance() {
        return new ClubPermissionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView runs init, so the service exists by the time getStudents
        // runs.
        service = new PermissionsServiceClientRetrofit(getActivity());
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
        bottomButton = view.findViewById(R.id.bottomButton);
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setText(R.string.content_my_authorizations);
        bottomButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), SchoolAuthsMemberActivity.class)));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Guards against a position past the end, for example while a new load has replaced
            // the list but the old adapter is still showing.
            if (position < students.size()) {
                Intent intent = new Intent(getActivity(), SchoolEditPermissionActivity.class);
                intent.putExtra(SchoolEditPermissionActivity.PARAM_USER, students.get(position));
                startActivity(intent);
            }
        });
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        // The base fragment's layout and progress fields are pointed at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getStudents();
    }

    public void getStudents() {
        backgroundExecutor.execute(() -> {
            // Skips the load if the fragment is no longer attached, since a context is needed to
            // build the adapter and strings.
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                List<SchoolStudent> result = service.getStudents(mContext.getMemberInfo(null).idMember);
                // A null reply becomes an empty list, so the row loop and the click guard never
                // meet null.
                students = result != null ? result : new ArrayList<>();
                List<String> rows = new ArrayList<>();
                for (SchoolStudent student : students) {
                    // Adds the grade after a dash only when it is set: name "Ana" with grade "5A"
                    // gives "Ana - 5A", and with an empty grade gives just "Ana".
                    rows.add(student.name + (TextUtils.isEmpty(student.grade) ? "" : " - " + student.grade));
                }
                if (getActivity() != null) {
                    // The adapter has to be set on the UI thread, and only if the fragment is
                    // still attached.
                    getActivity().runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows)));
                }
            } catch (IOException | PermissionsServiceClientRetrofit.TimeOutException e) {
                // A network failure or timeout shows the generic connection error instead of the
                // server's text.
                showDialogResponse(getString(R.string.conection_error));
            } catch (PermissionsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success or any caught error, so the progress indicator is always
            // cleared once the task ends normally.
            showProgressDialog(false);
        });
    }
}

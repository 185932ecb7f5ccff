/*
 * Loads the member's labor configuration on a single worker thread, stores it in
 * LaborModuleContext's shared instance and turns its enabled sections into tiles in a two-column
 * grid. getData does the fetch and then always calls setupModules. setupModules rebuilds the
 * modules list on the UI thread, sorts it by each section's order value and shows the permissions
 * button only when a configuration exists. Tapping a tile calls openModule, which maps the tile's
 * type code to a screen. The configuration field is written on the worker and read by
 * setupModules.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalVacationsActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubCompensatoriesActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubExtractsActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubMyPermissionsActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubPermissonsActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubVacationsActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubLaborHolder;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModule;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The labor module (118): loads the member's labor configuration, keeps it in
 * LaborModuleContext for the labor screens and lists the sections it enables (vacations,
 * compensatory days, permissions, statements, approvals) in their configured order, plus the
 * button to the member's own requests.
 */
public class ClubLaborFragment extends ClubBaseFragment {

    private RecyclerView list;
    private Button myPermissionsButton;
    private ClubMember member;
    private LaborServiceClientRetrofit service;
    private ClubLaborConfiguration configuration;
    /**
     * Backing list of the adapter, rebuilt in place by setupModules so the adapter keeps the same
     * list instance.
     */
    private final List<LaborModule> modules = new ArrayList<>();
    private RecyclerFilterAdapter<LaborModule, ClubLaborHolder> mAdapter;
    /**
     * A single worker thread, so overlapping loads run in sequence.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubLaborFragment() {
        // Required empty public constructor
    }

    public static ClubLaborFragment newInstance() {
        return new ClubLaborFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_labor, container, false);

        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        list = v.findViewById(R.id.list);
        myPermissionsButton = v.findViewById(R.id.myPermissionsButton);

        setupClubInfo();

        // Two columns, filled row by row and scrolled vertically.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mAdapter = new RecyclerFilterAdapter<LaborModule, ClubLaborHolder>(modules, R.layout.item_recycler_app_module_cell, ClubLaborHolder.class) {
            @Override
            protected void populateViewHolder(ClubLaborHolder viewHolder, LaborModule model, int position) {
                // Each holder gets the club color, the section and a click callback that forwards
                // the tapped section to openModule.
                viewHolder.setData(colorClub, model, module -> openModule(module));
            }
        };
        list.setAdapter(mAdapter);

        // Hidden until setupModules finds a configuration.
        myPermissionsButton.setVisibility(View.GONE);
        myPermissionsButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), ClubMyPermissionsActivity.class)));

        service = new LaborServiceClientRetrofit(getActivity());
        // When no member is found, getData returns at once and the grid stays empty.
        member = mContext.getMemberInfo(null);
        getData();
        return v;
    }

    private void getData() {
        backgroundExecutor.execute(() -> {
            // Checked on the worker because the fragment may have detached before the task
            // started.
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                // On any failure, configuration keeps its previous value (null on the first load),
                // and setupModules still runs afterwards.
                configuration = service.getConfigLabor(member.idMember);
                LaborModuleContext.getInstance().setLaborConfiguration(configuration);
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after both success and failure, so the progress view is always hidden before
            // the grid is rebuilt.
            showProgressDialog(false);
            setupModules();
        });
    }

    private void setupModules() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Cleared on every call, so repeated loads never duplicate tiles.
            modules.clear();
            if (configuration != null) {
                ClubLaborConfiguration c = configuration;
                // Vacations needs both the field to pass checkShowServiceField and showVacations()
                // to return true; the other sections need only the field check.
                if (Utils.checkShowServiceField(c.showVacations) && c.showVacations()) {
                    // The type codes "1" to "4" and "6" are the keys that openModule switches on;
                    // a code changed here needs the matching case there.
                    modules.add(new LaborModule("1", c.labelVacations, c.iconVacations, c.orderVacations));
                }
                if (Utils.checkShowServiceField(c.showCompensatoryDays)) {
                    modules.add(new LaborModule("2", c.labelCompensatory, c.iconCompensatory, c.orderCompensatory));
                }
                if (Utils.checkShowServiceField(c.showPermissions)) {
                    modules.add(new LaborModule("3", c.labelPermissions, c.iconPermissions, c.orderPermissions));
                }
                if (Utils.checkShowServiceField(c.showStatements)) {
                    modules.add(new LaborModule("4", c.labelStatements, c.iconStatements, c.orderStatements));
                }
                if (Utils.checkShowServiceField(c.showApprobalVactions)) {
                    modules.add(new LaborModule("6", c.labelApprobalVacations, c.iconApprobalVactions, c.orderApprovalVacations));
                }
                // Sorts by order, ascending. For example, orders 3, 1 and 2 for vacations,
                // compensatory and permissions give compensatory, permissions, vacations.
                // Collections.sort is stable, so equal orders keep the order in which they were
                // added.
                Collections.sort(modules, (m1, m2) -> Integer.compare(m1.order, m2.order));

                // The layout's default label stays when the configured one is empty. The button is
                // shown whenever a configuration exists, even if no section is enabled.
                if (!TextUtils.isEmpty(c.labelMyPermissions)) {
                    myPermissionsButton.setText(c.labelMyPermissions);
                }
                myPermissionsButton.setVisibility(View.VISIBLE);
            }
            // Runs even with a null configuration, so a failed first load leaves an empty grid.
            mAdapter.notifyDataSetChanged();
        });
    }

    private void openModule(LaborModule module) {
        // An unknown type code leaves screen null, and the tap does nothing.
        Class<?> screen = null;
        switch (module.typeModule) {
            case "1":
                screen = ClubVacationsActivity.class;
                break;
            case "2":
                screen = ClubCompensatoriesActivity.class;
                break;
            case "3":
                screen = ClubPermissonsActivity.class;
                break;
            case "4":
                screen = ClubExtractsActivity.class;
                break;
            case "6":
                screen = ClubApprovalVacationsActivity.class;
                break;
        }
        if (screen != null) {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Running work may finish, but new tasks are rejected after this.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

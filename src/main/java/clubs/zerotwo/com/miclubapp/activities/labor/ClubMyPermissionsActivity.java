/*
 * Lists the member's labor requests, grouped into status tabs, and lets the member delete them.
 * The certificates, permissions, vacations and compensatories all arrive in one response. onCreate
 * builds both adapters, then the tabs, then starts the fetch; the order matters because the
 * adapter setup creates the lists the tabs are added to. Network calls run on a single-thread
 * executor, and each ends in updateDataSelected, which rebuilds the visible list on the UI thread
 * from myPermissions and the selected tab. Tapping a request stores it in LaborModuleContext and
 * opens the detail screen. Deleting asks for confirmation, posts the request, then refetches once
 * the server message is acknowledged.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.adapters.LaborMyPermissionAdapter;
import clubs.zerotwo.com.miclubapp.activities.labor.adapters.LaborTapAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubMyPermissionsActivity extends ClubesActivity {

    private ClubMember mMember;
    private ClubLaborConfiguration mConfiguration;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private TextView textNotFound;

    private RecyclerView recyclerTabs;
    private RecyclerView recyclerItems;

    /**
     * This is the action value sent in the delete POST, under the "action" key.
     */
    String serverActionPostDeletePermission = "eliminarmisolicitudlaboral";

    /**
     * Holds the last successful response; a failed fetch leaves it unchanged, so the tabs keep
     * filtering the previous data.
     */
    private ClubLaborMyPermissions myPermissions;
    /**
     * listPermissions is the filtered subset the adapter displays. listPermissionsService is every
     * category merged before filtering.
     */
    private List<ClubLaborPermission> listPermissions;
    private List<ClubLaborPermission> listPermissionsService;
    private LaborMyPermissionAdapter permissionAdapter;

    private List<MyPermissionTab> tabList;
    private MyPermissionTab selectedTab;

    LaborServiceClientRetrofit service;
    private LaborTapAdapter tabsAdapter;
    /**
     * A single thread runs fetch and delete tasks one at a time, in the order they were submitted.
     * It is created in the constructor and shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;

    public ClubMyPermissionsActivity() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_labor_my_permissions);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        textNotFound = findViewById(R.id.noReservationText);
        recyclerTabs = findViewById(R.id.recyclerTabs);
        recyclerItems = findViewById(R.id.recyclerItems);


        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mMember = mContext.getMemberInfo(null);
        service = new LaborServiceClientRetrofit(this);
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        if(mConfiguration != null){
            setTitle(mConfiguration.labelMyPermissions);
        }

        // setListAdapter and setTopAdapter must come before setConfigurationTabs because they
        // create listPermissions and tabList. onCreate runs on the main thread, so their
        // runOnUiThread blocks run at once, and tabsAdapter already exists when
        // setConfigurationTabs notifies it.
        setupClubInfo(true, null);
        setListAdapter();
        setTopAdapter();


        setConfigurationTabs();

        // Without a member id nothing is fetched; the tab setup has already filtered a null
        // response, so the not-found text shows.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getMyPermissions();
        }
    }

    public void showContent(boolean isContentShown) {

        runOnUiThread(() -> {
            if (!isContentShown) {
                textNotFound.setVisibility(View.VISIBLE);
                recyclerItems.setVisibility(View.GONE);
            } else {
                textNotFound.setVisibility(View.GONE);
                recyclerItems.setVisibility(View.VISIBLE);
            }
        });

    }

    public void setConfigurationTabs() {

        // Falls back to two fixed tabs when there is no configuration, when checkShowServiceField
        // rejects allowMyPermissionsByStatus, or when no statuses are configured.
        if (mConfiguration == null ||
                !Utils.checkShowServiceField(mConfiguration.allowMyPermissionsByStatus) ||
                mConfiguration.myPermissionsStatus == null ||
                mConfiguration.myPermissionsStatus.isEmpty()) {


            // The fallback tab ids "pendiente" and "aprobado" are compared with each request's
            // status ignoring case, so a status of "Pendiente" lands in the first tab.
            MyPermissionTab tabVacations= new MyPermissionTab("pendiente", getString(R.string.labor_pendings));
            tabVacations.isSelected = true;
            tabList.add(tabVacations);

            MyPermissionTab tabCertified = new MyPermissionTab("aprobado", getString(R.string.labor_finished));
            tabList.add(tabCertified);
            updateDataSelected(tabList.get(0));
            return;
        }

        //<editor-fold desc="SEGUN ESTADOS">
        for (String status : mConfiguration.myPermissionsStatus) {

            // With configured statuses, the status text is both the tab's id and its label, so
            // each tab filters on exactly the string the configuration lists.
            MyPermissionTab tab = new MyPermissionTab(status, status);
            tabList.add(tab);
        }

        // The guard above ensures the list has at least one entry, so selecting index 0 is always
        // possible.
        tabList.get(0).isSelected = true;
        tabsAdapter.notifyDataSetChanged();
        updateDataSelected(tabList.get(0));
        //</editor-fold>
    }

    //GET MY PERMISSION
    //=========================================================================================
    public void getMyPermissions() {

        // Runs the fetch off the main thread on the shared executor, so it queues behind any
        // delete still in progress.
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                // Only a successful call replaces myPermissions; each caught failure shows a
                // message and keeps the old data.
                myPermissions = service.getLaborMyPermissions(mMember.idMember);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                showDialogResponse(getString(R.string.conection_error));
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
            // This runs after failures too, so the progress is hidden and the list is re-filtered
            // with whatever data is held.
            updateDataSelected(selectedTab);
        });


    }
    //=========================================================================================

    //SETUP TOP LISTS
    //=========================================================================================
    public void setTopAdapter() {
        // tabList is created synchronously here so that setConfigurationTabs can fill it right
        // after this call.
        tabList = new ArrayList<>();
        runOnUiThread(() -> {
            tabsAdapter = new LaborTapAdapter(colorClub, tabList, new LaborTapAdapter.OnLaborTapListener() {
                @Override
                public void onClickTab(MyPermissionTab tab) {
                    // Every flag is cleared before the tapped tab is marked, so exactly one tab
                    // stays selected.
                    selectedTab = tab;
                    for (MyPermissionTab itemTab : tabList) {
                        itemTab.isSelected = false;
                    }
                    tab.isSelected = true;
                    tabsAdapter.notifyDataSetChanged();
                    updateDataSelected(selectedTab);
                }
            });

            recyclerTabs.setAdapter(tabsAdapter);
        });
    }

    public void setListAdapter() {
        listPermissions = new ArrayList<>();
        listPermissionsService = new ArrayList<>();
        runOnUiThread(() -> {
            permissionAdapter = new LaborMyPermissionAdapter(colorClub, listPermissions, new LaborMyPermissionAdapter.OnLaborMyPermissionListener() {
                @Override
                public void onClickItem(ClubLaborPermission permission) {
                    // The detail screen reads its data from this singleton, and the intent carries
                    // no extras.
                    LaborModuleContext.getInstance().setCurrentPermission(permission);
                    Intent intent = new Intent(ClubMyPermissionsActivity.this, ClubLaborMyPermissonDetailActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onClickDelete(ClubLaborPermission permission) {
                    // A request without an id cannot be sent to the server, so the delete tap is
                    // ignored.
                    if(TextUtils.isEmpty(permission.id)){
                        return;
                    }

                    String message = String.format(getString(R.string.are_you_sure_to), getString(R.string.delete));
                    showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            deletePermission(permission.id);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            });
            recyclerItems.setAdapter(permissionAdapter);
        });
    }
    //=========================================================================================

    private void updateDataSelected(MyPermissionTab selectedTab) {

        // Hides any progress first, since this is also the last step after a fetch.
        showProgressDialog(false);
        this.selectedTab = selectedTab;

        runOnUiThread(() -> {
            // Both lists are cleared so each call rebuilds them rather than appending duplicates.
            listPermissions.clear();
            listPermissionsService.clear();
            if (myPermissions != null) {

                // Merges the categories in a fixed order (certificates, permissions, vacations,
                // compensatories) and tags each with the typeData the detail screen uses to pick
                // its label.
                if(myPermissions.certifieds != null){
                    setTypeData(myPermissions.certifieds, 4);
                    listPermissionsService.addAll(myPermissions.certifieds);
                }

                if(myPermissions.permissions != null){
                    setTypeData(myPermissions.permissions, 2);
                    listPermissionsService.addAll(myPermissions.permissions);
                }

                if(myPermissions.vacations != null){
                    setTypeData(myPermissions.vacations, 1);
                    listPermissionsService.addAll(myPermissions.vacations);
                }

                if(myPermissions.compensatories != null){
                    setTypeData(myPermissions.compensatories, 3);
                    listPermissionsService.addAll(myPermissions.compensatories);
                }

            }

            // Keeps only requests whose status matches the selected tab's id ignoring case. For
            // example, the "aprobado" tab keeps a request with status "APROBADO".
            for(ClubLaborPermission permiso : listPermissionsService) {
                if (permiso.status.equalsIgnoreCase(selectedTab.id)) {
                    listPermissions.add(permiso);
                }
            }

            // An empty result hides the list and shows the not-found text.
            showContent(!listPermissions.isEmpty());
            permissionAdapter.notifyDataSetChanged();

        });
    }

    /**
     * Sets the category number on each request object in place; repeated filtering writes the same
     * value again.
     */
    private void setTypeData(List<ClubLaborPermission> list, int typeData){
        for(ClubLaborPermission item : list){
            item.typeData = typeData;
        }
    }


    //DELETE PERMISSION
    //=========================================================================================
    public void deletePermission(String id) {

        backgroundExecutor.execute(() -> {

            // The member is checked before the progress is shown, so a missing member returns
            // without changing the screen.
            if (mMember == null) {
                return;
            }

            showProgressDialog(true);
            try {

                Map<String, String> parameters = new HashMap<>();
                parameters.put("action", serverActionPostDeletePermission);
                // The user-id parameter name comes from mContext, and the id is read again from
                // the current member info.
                parameters.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                parameters.put("IDSolicitud", id);

                ClubServerResponse response = service.sendPostAction(parameters);

                // Only a response carrying a message opens the dialog, and only its OK button
                // reloads the list; a response without a message leaves the list as it was.
                if(response != null && !TextUtils.isEmpty(response.message)) {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            getMyPermissions();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    }));

                }

            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }
    //=========================================================================================

    //TABS
    //=========================================================================================
    public static class MyPermissionTab {

        public String id;
        public String label;
        public boolean isSelected = false;

        public MyPermissionTab(String id, String label){
            this.id = id;
            this.label = label;
        }

    }
    //=========================================================================================

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdownNow interrupts a running fetch or delete and drops queued ones, so no network
        // task keeps going after the activity is destroyed.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


}

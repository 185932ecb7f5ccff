/*
 * Loads and lists the signed-in member's missing-object requests for the current module. onCreate
 * binds views and builds the service client, then init sets up the inherited layout fields, reads
 * the member and starts getConfig. On a single background thread, getConfig obtains the module
 * configuration, from the mContext cache or else from the server, and then queues getMissinObjs
 * behind itself. The fetched list goes to setListAdapter, which on the UI thread fills in status
 * names from that configuration and binds the adapter. The fields config and missingObjs are
 * written on the worker thread and read on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.missingObj.MissingObjServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjStatus;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ClubMissingUserObjActivity extends ClubesActivity {

    ListView listView;
    ClubListAdapter mAdapter;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    List<MissingObj> missingObjs;
    MissingObjServiceClientRetrofit service;
    ClubMember member;
    MissingObjConfig config;

    MissingObjectsModuleContext moduleContext;
    private static final int INTENT_EDIT_OBJ = 77;
    private int INTENT_DETAIL_OBJ = 78;

    /**
     * One worker thread runs tasks in submission order, so the list fetch queued from inside
     * getConfig starts only after the configuration step has finished.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member_missing_obj);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView) findViewById(R.id.listView);
        moduleContext = MissingObjectsModuleContext.getInstance();

        service = new MissingObjServiceClientRetrofit(this);
        init();
    }


    public void getConfig() {

        backgroundExecutor.execute(() -> {
            // The cached configuration wins. The server is asked only when none is cached, and a
            // fetched one is stored back so later screens skip the call.
            config = mContext.getMissingObjConfig();

            if (config == null) {

                showProgressDialog(true);

                try {
                    config = service.getMissingObjConfiguration(member.idMember, moduleContext.getIdModule());

                    mContext.setMissingObjConfig(config);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException | MissingObjServiceClientRetrofit.ServerDataException e) {
                    // Sin configuración se siguen cargando los objetos
                }
            }


            try {
                getMissinObjs();
            } catch (RejectedExecutionException e) {
                // The activity was destroyed meanwhile; the list is no longer needed.
            }
        });


    }


    void init() {

        // Fill the fields inherited from ClubesActivity with this screen's root layout and
        // progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        member = mContext.getMemberInfo(null);

        // Starting with an empty list means a failed fetch still reaches setListAdapter with a
        // non-null list and binds an empty adapter.
        missingObjs = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        getConfig();


    }

    /**
     * Opens the detail screen with the object under the "PARAM_OBJ" extra; the result comes back
     * tagged with INTENT_DETAIL_OBJ (78).
     */
    private void goToMissingobj(MissingObj medon) {
        Intent intent = new Intent(this, ClubMissingObjDetailActivity.class);

        intent.putExtra("PARAM_OBJ", medon);

        startActivityForResult(intent, INTENT_DETAIL_OBJ);

    }


    public void getMissinObjs() {

        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                missingObjs = service.getMemberMissingRequests(member.idMember, moduleContext.getIdModule());


                // A null or empty answer shows the not-found message and returns before
                // setListAdapter, so the list view keeps whatever adapter it had.
                if (missingObjs == null || missingObjs.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                    return;

                }

            } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                // On a failure missingObjs keeps its earlier value and execution falls through to
                // setListAdapter.
                showDialogResponse(getString(R.string.conection_error));
            } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {


            showProgressDialog(false);

            if (missingObjs == null)
                return;


            // Status names are filled only when a configuration with statuses was loaded. Items
            // without idState keep their statusName unchanged.
            if (config != null && config.statuses != null) {

                for (MissingObj medon : missingObjs) {
                    if (!TextUtils.isEmpty(medon.idState)) {
                        setStatusName(medon);
                    }
                }
            }


            mAdapter = new ClubListAdapter(this, missingObjs, colorClub, R.layout.item_missing_member_list);

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });

    }


    /**
     * Linear search of config.statuses: the first status whose id equals idState supplies the
     * name. For example, idState "2" against ids "1","2" picks the second name, and with no match
     * statusName is left as is.
     */
    private void setStatusName(MissingObj pMissingObj) {
        for (MissingObjStatus status : config.statuses) {
            if (pMissingObj.idState.equals(status.id)) {
                pMissingObj.statusName = status.name;
                return;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets an already-queued task run but makes every later execute throw
        // RejectedExecutionException, the case getConfig catches.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

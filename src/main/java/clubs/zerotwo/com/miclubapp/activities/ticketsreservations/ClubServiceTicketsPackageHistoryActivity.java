/*
 * Shows the member's ticket-package order history for the current module as a list loaded from the
 * server. onCreate binds the views and reads the member and the module config from the shared
 * module context. It then builds the adapter in setInfo and queues getPackagesHistory on a single
 * background thread. Tapping an item stores it in the module context singleton and opens the
 * detail screen, which reads it back from there. The repeat button asks for confirmation, posts
 * the repeat action, and on success reloads the history. The list and its adapter share one list
 * instance, which is cleared and filled on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities.ticketsreservations;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubTicketPackageHistoryAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.tickets.TicketsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubServiceTicketsPackageHistoryActivity extends ClubesActivity {

    ViewGroup parentLayout;
    RecyclerView recyclerHistory;
    View mServiceProgressView;
    TextView noDataFoundText;

    ClubMember mMember;
    ClubTicketsReservationsConfig config;
    /**
     * One worker thread, so a history load and a repeat request run one after another and never
     * overlap.
     */
    private ExecutorService backgroundExecutor;
    ReservationTicketsModuleContext moduleContext;
    //API
    TicketsServiceClientRetrofit service;
    List<ClubServicesPackageTicket> listPackages;
    ClubTicketPackageHistoryAdapter adapterHistory;


    /**
     * Value sent as the "action" parameter of the repeat request.
     */
    String actionSetRepeatPackages = "setrepetirpedidodepaquetetalonera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_package_history);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        recyclerHistory = findViewById(R.id.recyclerHistory);
        noDataFoundText = findViewById(R.id.noDataFoundText);


        mMember = mContext.getMemberInfo(null);
        config = ReservationTicketsModuleContext.getInstance().getConfig();

        // Created before any load or repeat is queued; onDestroy shuts it down.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        moduleContext = ReservationTicketsModuleContext.getInstance();
        service = new TicketsServiceClientRetrofit(this);


        init();

        setInfo();

        getPackagesHistory();
    }

    void init(){
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        if(moduleContext != null){
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);
    }

    public void setInfo(){
        // onCreate calls this on the main thread, where runOnUiThread runs the block at once, so
        // the adapter is attached before getPackagesHistory queues its load.
        runOnUiThread(()->{
            listPackages = new ArrayList<>();
            // The adapter gets the same listPackages instance that the loader fills, so the
            // loader's changes show after a notifyDataSetChanged.
            adapterHistory = new ClubTicketPackageHistoryAdapter(colorClub, config, listPackages, new ClubTicketPackageHistoryAdapter.OnCTPackageHistoryListener() {
                @Override
                public void onClickItem(ClubServicesPackageTicket packageTicket) {
                    // The detail activity reads the package back from the singleton, so it must be
                    // stored before the activity starts.
                    ReservationTicketsModuleContext.getInstance().setSelectedDetailPackage(packageTicket);
                    Intent intent = new Intent(ClubServiceTicketsPackageHistoryActivity.this, ClubServiceTicketsPackageHistoryDetailActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onClickRepeatPackage(ClubServicesPackageTicket pack) {
                    String messageOk = getString(R.string.tp_sure_to_repeat_package);
                    showMessageTwoButton(messageOk, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setRepeatTicketsPackages(pack);
                        }

                        @Override
                        public void doButtonNegative() {}
                    });
                }
            });
            recyclerHistory.setAdapter(adapterHistory);
        });
    }

    /**
     * Switches between the list and the "no data" text; the UI thread does the change, so it can
     * be called from the worker.
     */
    public void showContent(boolean isData){
        runOnUiThread(()->{
            if(isData){
                recyclerHistory.setVisibility(View.VISIBLE);
                noDataFoundText.setVisibility(View.GONE);
            }else {
                recyclerHistory.setVisibility(View.GONE);
                noDataFoundText.setVisibility(View.VISIBLE);
            }
        });
    }


    public void setRepeatTicketsPackages(ClubServicesPackageTicket pack){
        backgroundExecutor.execute(()->{
            showProgressDialog(true);
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", actionSetRepeatPackages);
                // The name of the user id key comes from the app context, not from a fixed string.
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);

                // The order id is sent only when the package has one; otherwise the request
                // carries no IDPedido.
                if(!TextUtils.isEmpty(pack.id)){
                    params.put("IDPedido", pack.id);
                }

                params.put("IDModulo", moduleContext.getIdModule());

                // Blocking network call, which is why the whole request runs on the executor.
                ClubServerResponse resp = service.sendPostAction(params);
                // --> Process response from server
                if(resp != null && resp.status){
                    // ==> Valid Registry
                    showMessageOneButtonNotCancellable(resp.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Runs only after the user accepts the success message, and reloads
                            // the list from the server.
                            getPackagesHistory();
                        }

                        @Override
                        public void doButtonNegative() {}
                    });
                }
            } catch (IOException | TicketsServiceClientRetrofit.TimeOutException e) {
                // ==> Something were wrong
                showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException sdEx) {
                // ==> Receive data from server: Error data
                showDialogResponse(sdEx.getMessage());
            }
            // Each catch falls through to here, so the progress view is hidden after a success, a
            // failed status and the handled exceptions.
            showProgressDialog(false);
        });
    }

    public void getPackagesHistory(){
        backgroundExecutor.execute(()->{
            // With no module context there is no module id, so the load is skipped and no progress
            // is shown.
            if(moduleContext == null){
                return;
            }

            if(listPackages == null){
                listPackages = new ArrayList<>();
            }else{
                // The adapter reads this same list, so it is cleared and the adapter is notified
                // on the UI thread rather than on the worker.
                runOnUiThread(()->{
                    listPackages.clear();
                    adapterHistory.notifyDataSetChanged();
                });
            }

            showProgressDialog(true);
            try {
                List<ClubServicesPackageTicket> list = service.getTicketPackagesHistory(moduleContext.getIdModule());
                // --> Validate Response
                if(list == null || list.size() <= 0){
                    showContent(false);
                }else {
                    showContent(true);
                    // addAll is posted to the UI thread before showReservations posts its notify,
                    // and the UI thread runs them in posting order, so the adapter is notified
                    // after the items are in.
                    runOnUiThread(()->listPackages.addAll(list));
                }

                showReservations();

            } catch (IllegalStateException ise){
                // Only printed; visibility and list stay as they were, and the progress view is
                // still hidden below.
                ise.printStackTrace();
            } catch (IOException e) {
                // ==> Error at Connection
                showContent(false);
                showDialogResponse(getString(R.string.server_not_found));
            } catch (TicketsServiceClientRetrofit.TimeOutException e) {
                // ==> Something were wrong
                showContent(false);
                showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException sdEx) {
                // ==> Server returned error data
                showContent(false);
                showDialogResponse(sdEx.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void showReservations(){
        runOnUiThread(()->{
            adapterHistory.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets an already queued request run to its end.
        backgroundExecutor.shutdown();
    }

}

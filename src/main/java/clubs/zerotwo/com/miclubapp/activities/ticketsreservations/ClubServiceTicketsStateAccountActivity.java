/*
 * Shows the member's bought tickets for the current tickets module, grouped by service, and opens
 * a detail screen for a tapped ticket. On creation it reads the member and the shared
 * ReservationTicketsModuleContext singleton. It then fetches the ticket configuration and the
 * ticket list on a single background thread and hands both to the UI thread. The list is flattened
 * into sectioned rows: a header per service, then one cell per bought ticket, with each cell
 * tagged by its parent and own index. A tap resolves those indices back to the data, stores it in
 * the singleton and starts the detail activity. The executor is shut down in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.activities.ticketsreservations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.tickets.TicketsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubServiceTicketsStateAccountActivity extends ClubesActivity {

    View mServiceProgressView;
    RelativeLayout parentLayout;
    TextView title1;
    RecyclerView listView;

    ClubMember mMember;
    ReservationTicketsModuleContext moduleContext;
    ClubTicketsReservationsConfig config;
    TicketsServiceClientRetrofit service;

    ExecutorService backgroundExecutor;
    List<ClubServiceBuyTicket> tickets;
    List<Sectionable> list;
    RecyclerSectionExpandibleAdapter<GenericCellHolder, GenericHeaderHolder, Sectionable> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_ticket_state_account);

        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (RecyclerView)findViewById(R.id.listView);
        title1 = (TextView)findViewById(R.id.title1);

        // If this is null, the background task returns before any request, so the list stays
        // empty.
        mMember = mContext.getMemberInfo(null);
        moduleContext = ReservationTicketsModuleContext.getInstance();
        service = new TicketsServiceClientRetrofit(this);

        // A single thread keeps the two fetches off the main thread and runs any queued loads one
        // after another.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        // init assigns the base activity's parentClubLayout and mProgressView before
        // getAccountState starts loading.
        init();
        getAccountState();
    }

    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if(moduleContext != null)
            setTitle(moduleContext.getTitleModule());
        setupClubInfo(true,null);
    }

    public void getAccountState(){

        // Without a module context there is no module id to request, so nothing is fetched.
        if( moduleContext == null)
            return;

        backgroundExecutor.execute(()->{

            if( mMember == null)
                return;

            showProgressDialog(true);
            try {
                // Both calls block and use the same module id, with config requested first. If the
                // first call throws, the second is skipped and tickets keeps its earlier value,
                // which is null on the first load.
                config =  service.getConfigServicesTickets(moduleContext.getIdModule());
                tickets = service.getServicesTicketsStateAccount(moduleContext.getIdModule());

            } catch (IllegalStateException e){
                // An IllegalStateException is logged and the user sees the connection error dialog.
                e.printStackTrace();
                showDialogResponse(getString(R.string.conection_error));
            } catch (IOException | TicketsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage() );
            }
            // This runs after success or after any caught exception, so the indicator is hidden
            // either way. setConfig and setInfo also run in both cases and return early when their
            // data is null.
            showProgressDialog(false);

            setConfig();
            setInfo();

        });
    }

    public void setConfig(){

        // Views are touched only on the UI thread, so the update is posted with runOnUiThread.
        runOnUiThread(() -> {

            if(config == null)
                return;

            title1.setText(Utils.getStringText(getString(R.string.my_buy_tickets),config.labelMyTickets));
        });
    }

    public void setInfo(){

        runOnUiThread(() -> {

            if( tickets == null)
                return;

            // Example: with two services, where the first holds 2 tickets and the second holds
            // none, the list becomes header0, cell(0,0), cell(0,1), header1. The index pair lets
            // setIntentDetail find the ticket again in tickets.
            list = new ArrayList<>();
            for( int i = 0; i < tickets.size(); i++ ) {

                ClubServiceBuyTicket serviceTicket = tickets.get(i);
                list.add(serviceTicket.toHeaderCell());

                // A service with null buytickets contributes only its header row.
                if( serviceTicket.buytickets != null ){
                    for( int j = 0; j < serviceTicket.buytickets.size(); j++ ) {
                        ClubBuyTicket ticket = serviceTicket.buytickets.get(j);
                        list.add(ticket.toGenericCell(i,j));
                    }
                }
            }

            // Each setInfo call builds a new adapter over the new list and replaces the previous
            // one on the RecyclerView.
            adapter = new RecyclerSectionExpandibleAdapter<GenericCellHolder,GenericHeaderHolder,Sectionable >(
                    list,
                    R.layout.item_recycler_header_section,
                    R.layout.item_recycler_cell_section,
                    GenericCellHolder.class,
                    GenericHeaderHolder.class
            ){
                @Override
                protected void populateViewHolder(RecyclerView.ViewHolder holder, Sectionable gObject, int position) {

                    // Cells get a listener that opens the detail screen, while headers get one
                    // that does nothing.
                    if( holder instanceof GenericCellHolder){
                        ((GenericCellHolder)holder).setData(
                                colorClub,
                                (GenericCell)gObject,
                                new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                                    @Override
                                    public void onItemSelected(GenericCell item) {

                                        setIntentDetail(item);

                                    }
                                });
                    } if( holder instanceof GenericHeaderHolder){
                        ((GenericHeaderHolder)holder).setData(
                                colorClub,
                                (GenericHeader)gObject,
                                new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                                    @Override
                                    public void onItemSelected(GenericHeader item) {

                                    }
                                });
                    }
                }
            };
            listView.setAdapter(adapter);
        });
    }

    /**
     * Maps a tapped cell back to its data using the indices stored when the list was built.
     * positionParent selects the service in tickets, and positionSelf selects the ticket within
     * that service's buytickets. This depends on tickets matching the list the adapter was built
     * from.
     */
    private void setIntentDetail(GenericCell cell) {

        List<ClubServiceBuyTicket> serviceBuyTickets = tickets;
        if(serviceBuyTickets != null){
            ClubServiceBuyTicket serviceBuyTicket = serviceBuyTickets.get(cell.getPositionParent());
            if(serviceBuyTicket != null){
                ClubBuyTicket buyTicket = serviceBuyTicket.buytickets.get(cell.getPositionSelf());
                if(buyTicket != null){
                    // The detail activity reads config, ticket and service from this singleton
                    // rather than from intent extras, so this call must come before startActivity.
                    ReservationTicketsModuleContext.getInstance().initDetail(config,buyTicket,serviceBuyTicket);
                    Intent intent = new Intent(this,ClubServiceTicketsStateAccountDetailActivity.class);
                    startActivity(intent);
                }
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops the executor from taking new tasks, while a task already running is
        // allowed to finish.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

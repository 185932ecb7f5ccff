/*
 * Lists club members for the reservation flow, filtered by typed text, with favorites sorted
 * first, and shows another member's reservations when a row is tapped. onCreate creates a
 * single-thread executor and the service clients, init attaches the adapter to membersFiltered,
 * and getMembers loads members in the background. setNotifyAdapter rebuilds membersFiltered from
 * members on the UI thread. Toggling a favorite sends the favorite states of the whole visible
 * list to the server. Tapping a row queries that member's reservations for the current service and
 * date and shows them in an HTML dialog.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.turnreservationtypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberFavoriteArrowHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.turntype.MemberReservationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubReservationTypeMemberFilterActivity extends ClubesActivity {

    /**
     * A single thread, so loads, favorite updates and reservation queries run one at a time in the
     * order they are submitted.
     */
    private ExecutorService backgroundExecutor;
    ClubServiceClientRetrofit service;
    ReservationClientRetrofit reservationService;

    ClubReservation mService;
    ClubMember mMember;

    RecyclerFilterAdapter<ClubMember, ClubMemberFavoriteArrowHolder> mAdapter;
    /**
     * Last list from the server; written on the background thread and read on the UI thread by
     * setNotifyAdapter.
     */
    List<ClubMember> members;
    /**
     * Shared with the adapter, so it is cleared and refilled in place and never replaced.
     */
    List<ClubMember> membersFiltered;


    EditViewSFUIDisplayThin filterText;
    RelativeLayout parentLayout;
    RecyclerView listView;
    View mServiceProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_type_member_filter);
        filterText=findViewById(R.id.filterText);
        parentLayout=findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView=findViewById(R.id.listView);

        findViewById(R.id.filterButton).setOnClickListener(v -> filterButtonClick());

        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ClubServiceClientRetrofit(this);
        reservationService = new ReservationClientRetrofit(this);

        init();

        // Without member info no list is loaded, because getMembers needs the member id.
        mMember=mContext.getMemberInfo("");
        if(mMember!=null){
            // The first load uses an empty filter text, before the user types anything.
            getMembers("");
        }
    }

    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // Created before setListAdapter, which hands this list to the adapter.
        membersFiltered = new ArrayList<>();

        setListAdapter();

        // mService may stay null; getReservationMember then leaves out the date, associated club
        // and service parameters.
        ClubReservationStrategy reservationStrategy = mContext.getCurrentReservation();
        if(reservationStrategy != null) {
            mService = reservationStrategy.getService();
        }
    }

    /*****
     * GET
     *****/


    /**
     * Get the Club members.
     */

    public void getMembers(String text) {
        if (mMember == null) {
            return;
        }
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // On an exception members keeps its previous value, so the old list is redrawn.
                members = service.getClubMembersFilter(text,mMember.idMember,null,"","","");
                if (members == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Runs even after errors; setNotifyAdapter posts to the UI thread itself.
            setNotifyAdapter();
        });
    }

    public void setNotifyAdapter(){
        runOnUiThread(() -> {
            if (membersFiltered != null) {
                membersFiltered.clear();
                if (members != null) {
                    // Two passes put favorites first and the rest after, each kept in server
                    // order, e.g. A(no), B(yes), C(no) becomes B, A, C.
                    for (ClubMember data : members) {
                        if (data.isListableAvailable()) {
                            membersFiltered.add(data);
                        }
                    }
                    for (ClubMember data : members) {
                        if (!data.isListableAvailable()) {
                            membersFiltered.add(data);
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            // The adapter holds a reference to membersFiltered, which is why that list is only
            // ever changed in place.
            mAdapter = new RecyclerFilterAdapter<ClubMember, ClubMemberFavoriteArrowHolder>(membersFiltered, R.layout.item_member_turn_type_cell, ClubMemberFavoriteArrowHolder.class) {

                @Override
                protected void populateViewHolder(ClubMemberFavoriteArrowHolder holder, ClubMember member, int position) {
                    holder.setData(ClubReservationTypeMemberFilterActivity.this, colorClub, member, new ClubMemberFavoriteArrowHolder.OnItemListener() {

                        @Override
                        public void onClickFavorite(ClubMember turn) {
                            // Toggles the flag locally, sends all states, then re-sorts so the
                            // member moves between the favorite group and the others.
                            turn.setListableAvailable(!turn.isListableAvailable());
                            addMemberFavorite();
                            setNotifyAdapter();
                        }

                        @Override
                        public void onClickParent(ClubMember turn) {
                            getReservationMember(turn);
                        }
                    });
                }
            };
            listView.setAdapter(mAdapter);
            setNotifyAdapter();
        });
    }

    public void addMemberFavorite() {
        // The snapshot is taken on the calling thread, so a later in-place refill of
        // membersFiltered cannot change the list being sent.
        List<ClubMember> listedMembers = membersFiltered != null ? new ArrayList<>(membersFiltered) : null;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            if (listedMembers != null) {
                HashMap<String, String> fields = new HashMap<>();
                fields.put("action", "setsociofavorito");
                ClubMember clubMember = mContext.getMemberInfo(null);
                // IDSocio comes from the context's member info, not from the toggled row.
                fields.put("IDSocio", clubMember.idMember);

                String favoriteIds = "";
                String favoriteStates = "";

                // Every listed member is sent, not only the toggled one; ids and S/N states are
                // parallel lists, each with a trailing comma, e.g. ids 10 and 20 with only 10 a
                // favorite give "10,20," and "S,N,".
                for (int k = 0; k < listedMembers.size(); k++) {
                    favoriteIds = favoriteIds + listedMembers.get(k).idMember + ",";
                    favoriteStates = favoriteStates + (listedMembers.get(k).isListableAvailable() ? "S" : "N") + ",";
                }

                fields.put("SocioFavorito", favoriteIds);
                fields.put("EstadoFavorito", favoriteStates);

                try {
                    ClubServerResponse response = service.sendPostAction(fields);
                    String serverMessage = response.message;
                    if (serverMessage != null) {
                        // The server's message is shown in a one-button dialog, posted to the UI
                        // thread.
                        runOnUiThread(() -> showMessageOneButton(serverMessage, R.string.dialog_ok, null));
                    }
                } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClubServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }
            showProgressDialog(false);
            setNotifyAdapter();
        });
    }





    /**
     * Get the reservations of another member.
     */

    public void getReservationMember(ClubMember clubMember) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("action", "getreservasotrosocio");
            // IDSocio is the tapped member and IDConsulta is the current member making the query.
            parameters.put("IDSocio", clubMember.idMember);
            parameters.put("IDConsulta", mMember.idMember);

            if(mService!=null){
                parameters.put("Fecha", mService.dateSelected);
                parameters.put("IDClubAsociado", mService.idClubAssociatedReservation);
                parameters.put("IDServicio", mService.id);
            }

            try {
                ClubServerResponse response = reservationService.getOtherReservationMembers(parameters);
                // Results are shown only when the status is true; data is cast to a list of
                // MemberReservationInfo.
                if(response.status){
                    showReservationsMember(clubMember,(List<MemberReservationInfo>) response.data);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void showReservationsMember(ClubMember member, List<MemberReservationInfo> data){
        runOnUiThread(() -> {
            // A null or empty list shows the server-not-found dialog instead.
            if(data!=null && !data.isEmpty()) {
                StringBuilder receiptText = new StringBuilder();
                for (MemberReservationInfo info : data) {
                    if (info != null) {
                        if (!TextUtils.isEmpty(member.memberName)) {
                            // The member's name is repeated as a bold heading above each
                            // reservation.
                            receiptText.append("<br><b>").append(member.memberName).append("</b></br>");
                        }
                        // A personalized service name takes priority over the plain one.
                        if (!TextUtils.isEmpty(info.nameServicePersonalized)) {
                            receiptText.append("<b>").append(info.nameServicePersonalized).append("</b></br>");
                        }
                        else if (!TextUtils.isEmpty(info.nameService)) {
                            receiptText.append("<b>").append(info.nameService).append("</b></br>");
                        }

                        String date = Utils.getvisualFormatDate(info.date,Utils.FORMAT_DATE);
                        if (!TextUtils.isEmpty(date)) {
                            receiptText.append(date).append("</br>");
                        }

                        String initHour = Utils.getvisualFormatDate(info.hour,Utils.FORMAT_HOUR);
                        String endHour = Utils.getvisualFormatDate(info.horaFin,Utils.FORMAT_HOUR);
                        // With both ends formatted the hour reads "start - end", one end alone is
                        // shown by itself, and with neither the line is left out.
                        String hour;
                        if(!TextUtils.isEmpty(initHour)) {
                            if (!TextUtils.isEmpty(endHour)) {
                                hour = initHour + " - " + endHour;
                            } else {
                                hour = initHour;
                            }
                        }
                        else{
                            if (!TextUtils.isEmpty(endHour)) {
                                hour = endHour;
                            } else {
                                hour = "";
                            }
                        }

                        if (!TextUtils.isEmpty(hour)) {
                            receiptText.append(hour).append("</br>");
                        }

                        if (!TextUtils.isEmpty(info.reservationType)) {
                            receiptText.append(info.reservationType).append("</br>");
                        }

                        if (!TextUtils.isEmpty(info.elementName)) {
                            receiptText.append(info.elementName).append("</br>");
                        }

                        if (!TextUtils.isEmpty(info.clubAssociatedName)) {
                            receiptText.append(info.clubAssociatedName).append("</br>");
                        }

                        // Only the additional text is followed by a horizontal rule, so entries
                        // without it are not divided by one.
                        if (!TextUtils.isEmpty(info.additionalText)) {
                            receiptText.append(info.additionalText).append("</br><hr>");
                        }
                    }
                }
                // The whole text is wrapped in a div with an 18px font and shown in the HTML
                // dialog with a close button.
                showHtmlTextDialog("<div style='font-size:18px'>"+receiptText.toString()+"</div>", getString(R.string.close), "", null);

            }
            else{
                showDialogResponse(getString(R.string.server_not_found));
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks but lets tasks already queued run to the end.
        if(backgroundExecutor !=null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    public void filterButtonClick(){
        // Hides the keyboard from whichever view has focus, then searches with the typed text.
        View view = getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getMembers(filterText.getText().toString());
    }

}

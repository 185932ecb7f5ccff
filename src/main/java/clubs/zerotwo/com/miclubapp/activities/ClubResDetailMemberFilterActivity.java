/*
 * Searches club members for the reservation detail held in the app context, lists them, and lets
 * the user add or remove them as guests of that reservation or toggle their favorite flag. The
 * search, the eligibility check and the favorite save run on a single-thread executor, so they run
 * one at a time in submission order. Each hands its result back to the UI thread with
 * runOnUiThread before the adapter is rebuilt or refreshed. The members and membersFiltered lists
 * and the reservation mService are shared between those background tasks and the adapter
 * callbacks. A back press returns RESULT_OK with the launching intent.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubResDetailMemberFilterActivity extends ClubesActivity {

    public static final String REQUEST_FIELD_EXTRA = "REQUEST_FIELD_EXTRA";
    public static final int REQUEST_FILTER_ACTIVITY = 1;

    /**
     * Reservation being edited, read from the app context in init; guest additions and removals
     * are written straight into it.
     */
    ClubReservation mService;
    /**
     * Raw result of the last search; null until a search succeeds or when the server returned
     * nothing.
     */
    List<ClubMember> members;
    /**
     * Display-order list rebuilt by setListAdapter; every adapter position and the favorite
     * payload index into this list, not into members.
     */
    List<ClubMember> membersFiltered;
    ListView listView;
    private ExecutorService backgroundExecutor;

    EditViewSFUIDisplayThin filterText;
    View clockContainerLayout;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubListAdapter mAdapter;
    /**
     * Value sent as the "action" parameter when the favorite flags are saved.
     */
    String serverAddFavorite = "setsociofavorito";
    private ReservationClientRetrofit service;
    private ClubServiceClientRetrofit servicegeneral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_member_filter);
        this.filterText = (EditViewSFUIDisplayThin) this.findViewById(R.id.filterText);
        this.parentLayout = (RelativeLayout) this.findViewById(R.id.parentLayout);
        this.mServiceProgressView = this.findViewById(R.id.mServiceProgressView);
        this.listView = (ListView) this.findViewById(R.id.listView);
        this.clockContainerLayout = this.findViewById(R.id.clockContainerLayout);
        this.findViewById(R.id.filterButton).setOnClickListener(view -> filterButtonClick());
        // Unlike the back press, this does not call setResult before finishing.
        this.findViewById(R.id.continueBtn).setOnClickListener(v -> finish());

        // A single worker keeps the network tasks in order; it is shut down in onDestroy.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        this.service = new ReservationClientRetrofit(this);
        this.servicegeneral  = new ClubServiceClientRetrofit(this);
        // init must run after the views and both service clients exist, because it uses them all.
        this.init();
        // Interceptación del botón atrás
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Custom backward button
                Intent intent = getIntent();
                ClubResDetailMemberFilterActivity.this.setResult(Activity.RESULT_OK, intent);
                ClubResDetailMemberFilterActivity.this.finish();
            }
        });
    }

    protected void init() {
        // The base class's layout and progress handles must be set before setupClubInfo and before
        // any progress dialog is shown.
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;
        this.setupClubInfo(true, null);
        // With no reservation, nothing is searched and the filter button is ignored too, so the
        // list stays empty.
        this.mService = this.mContext.getCurrentDetailReservation();
        if (this.mService != null) {
            if (!TextUtils.isEmpty(this.mContext.getMemberInfo(null).idMember)) {
                // The first load uses an empty search text, and only runs when the logged-in
                // member has an id.
                this.getMembers("");
            }
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (membersFiltered != null) {
                    ClubMember member = membersFiltered.get(position);
                }
            }
        });
        this.listView.setNestedScrollingEnabled(true);
        this.clockContainerLayout.setVisibility(View.GONE);
    }

    /**
     * Passes the search text, the current member id, the reservation id and the associated club
     * id, plus two empty strings. setListAdapter runs even after an exception; members then keeps
     * its previous value, so the list is rebuilt from the last successful search.
     */
    public void getMembers(String text) {
        this.backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ClubMember memberFrom = ClubResDetailMemberFilterActivity.this.mContext.getMemberInfo(null);
                members = servicegeneral.getClubMembersFilter(text, memberFrom.idMember, mService.id, mService.idClubAssociatedReservation,"","");
                if (this.members == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            setListAdapter();
        });
    }

    /**
     * Checks the date locally before any network call. Every failure path (no date, server
     * refusal, network error, server error) unchecks the member through revertCheck; only an
     * approval reaches setUserReservation.
     */
    public void userCanBeAddedGroup(ClubMember member) {
        this.backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if (TextUtils.isEmpty(this.mService.dateSelected)) {
                    showDialogResponse(this.getString(R.string.date_not_selected));
                    revertCheck(member);
                } else {
                    boolean canBeAdded = this.service.isUserValidableForAdd(member.idMember, this.mService.dateSelected, this.mService.id, this.mService.idClubAssociatedReservation);
                    if (canBeAdded) {
                        setUserReservation(member);
                    } else {
                        showDialogResponse(this.getString(R.string.member_can_not_be_added_error));
                        revertCheck(member);
                    }
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
                revertCheck(member);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
                revertCheck(member);
            }
        });
    }

    /**
     * Runs on the UI thread because it changes adapter-backed data and views.
     */
    private void revertCheck(ClubMember member) {
        runOnUiThread(() -> {
            member.isSelected = false;
            showProgressDialog(false);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setUserReservation(ClubMember member) {
        runOnUiThread(() -> {
            // A false result is reported as the member limit being reached, and the checkbox is
            // cleared.
            boolean result = this.mService.addGuestMemberReservation(member);
            if (result) {
                showDialogResponse(this.getString(R.string.member_registered));
                this.mAdapter.notifyDataSetChanged();
            } else {
                member.isSelected = false;
                showDialogResponse(this.getString(R.string.max_member_error));

            }
            showProgressDialog(false);
        });
    }

    /**
     * Builds membersFiltered in two passes: first the members whose listable flag is set, then the
     * rest, so favorites come first. For example, [A no, B yes, C no] becomes [B, A, C]. Both
     * passes mark members already listed as guests in mService as selected, so checks survive a
     * new search; isSelected is never cleared here.
     */
    public void setListAdapter() {
        this.runOnUiThread(() -> {
            showProgressDialog(false);
            if (this.members == null) {
                // A failed first search clears the list instead of keeping an old adapter.
                this.listView.setAdapter(null);
            } else {
                membersFiltered = new ArrayList<>();
                for (ClubMember member : this.members)
                {
                    if (member.isListableAvailable()) {
                        membersFiltered.add(member);
                    }
                    if (this.mService.findMemberGuessid(member.idMember) != null) {
                        member.isSelected = true;
                    }
                }
                for (ClubMember member : this.members)
                {
                    if (!member.isListableAvailable()) {
                        membersFiltered.add(member);
                    }
                    if (this.mService.findMemberGuessid(member.idMember) != null) {
                        member.isSelected = true;
                    }
                }
                // The callbacks capture membersFiltered, so positions stay valid until the next
                // rebuild replaces both the list and the adapter.
                this.mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub,R.layout.item_member_cell, new ClubListMemberListener() {
                    @Override
                    public void onClickFavorite(int position) {
                        ClubMember member = membersFiltered.get(position);
                        member.setListableAvailable(!member.isListableAvailable());
                        addMemberFavorite();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onClickCheck(int position) {
                        ClubMember member = membersFiltered.get(position);
                        // The check is set first and rolled back on failure. Unchecking removes
                        // the guest synchronously on the UI thread against the local reservation,
                        // with no server call.
                        member.isSelected = !member.isSelected;
                        if (member.isSelected) {
                            userCanBeAddedGroup(member);
                        }
                        else
                        {
                            showProgressDialog(true);
                            boolean result = mService.removeGuesMemberReservation(member);
                            if (result) {
                                showDialogResponse(getString(R.string.member_unregistered));
                            }
                            mAdapter.notifyDataSetChanged();
                            showProgressDialog(false);
                        }
                    }

                    @Override
                    public void onClickParent(int position){}
                });
                this.listView.setAdapter(this.mAdapter);
                this.mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends every listed member's id and flag as parallel comma-joined strings, each with a
     * trailing comma. For ids 10 and 20 with flags true and false, SocioFavorito is "10,20," and
     * EstadoFavorito is "S,N,".
     */
    public void addMemberFavorite() {
        this.backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            if (membersFiltered != null) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("action", serverAddFavorite);
                paramsMap.put("IDSocio", mContext.getMemberInfo(null).idMember);
                String socios = "";
                String estado = "";
                for (int i =0; i < membersFiltered.size(); i++)
                {
                    socios += membersFiltered.get(i).idMember + ",";
                    estado += (membersFiltered.get(i).isListableAvailable()?"S":"N") + ",";
                }
                paramsMap.put("SocioFavorito", socios);
                paramsMap.put("EstadoFavorito", estado);
                if(mService!= null)
                {
                    // The associated club id is sent only when a reservation is loaded.
                    paramsMap.put("IDClubAsociado", mService.idClubAssociatedReservation);
                }
                ClubServerResponse serverResponse;
                try {
                    serverResponse = this.service.sendPostAction(paramsMap);
                    String message = serverResponse.message;
                    // Any non-null server message is shown, whatever the response status.
                    if(message != null)
                    {
                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }
            // Reached on every path, including when there is no list, so the progress indicator is
            // always hidden.
            showProgressDialog(false);
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null)
        {
            if (!backgroundExecutor.isShutdown()){
                // shutdown lets already queued tasks finish but rejects new ones.
                backgroundExecutor.shutdown();
            }
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }


    public void filterButtonClick()
    {
        // Hides the keyboard using whichever view has focus, if any.
        final View view = this.getCurrentFocus();
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String filter = this.filterText.getText().toString();
        // An empty filter does nothing, so clearing the text does not reload the unfiltered list.
        if (!TextUtils.isEmpty(filter) && this.mService != null) {
            this.getMembers(filter);
        }
    }

}

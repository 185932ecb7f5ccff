/*
 * Lets the user search club members, mark favourites, and tick members as guests on the
 * reservation currently held in the app context. onCreate binds the views, creates one
 * single-thread executor and two network clients, then init reads the current reservation strategy
 * and loads the first member list. Every network call runs on that executor, so requests run one
 * at a time in submission order. List and adapter changes are posted back with runOnUiThread.
 * Ticking a member is a chain: the server checks the member, then quotaGuestContext must accept
 * them, and any failure unticks the row.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.quotaReserve;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.quotaConfirm.QuotaGuestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReservationQuotaMemberFilterActivity extends ClubesActivity {

    /**
     * Read once in init; it supplies both mService and quotaGuestContext, and neither is set when
     * the strategy is null.
     */
    public ClubReservationStrategy mStrategy;
    RelativeLayout parentLayout;
    /**
     * members holds the raw server result; membersFiltered is the reordered copy whose indexes
     * match the adapter positions passed to the row callbacks.
     */
    List<ClubMember> members;
    List<ClubMember> membersFiltered;
    View mServiceProgressView;
    ClubListAdapter mAdapter;
    ListView listView;
    EditViewSFUIDisplayThin filterText;
    private ReservationClientRetrofit service;
    ClubReservation mService;
    QuotaGuestContext quotaGuestContext;
    private ClubServiceClientRetrofit generalService;
    /**
     * Single-threaded, so a favourites post queued behind a member search runs only after the
     * search finishes.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Sent as the "action" parameter of the favourites post.
     */
    String serverAddFavorite = "setsociofavorito";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_quota_member_filter);

        filterText = (EditViewSFUIDisplayThin) findViewById(R.id.filterText);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);


        // Created before init runs, because init may call getMembers, which submits to this
        // executor straight away.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);
        generalService = new ClubServiceClientRetrofit(this);
        findViewById(R.id.continueBtn).setOnClickListener(v -> continueBtn());
        findViewById(R.id.filterButton).setOnClickListener(v -> filterButton());
        init();
    }

    protected void init() {

        // Hands this screen's layout and progress view to the inherited fields before
        // setupClubInfo runs.
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            quotaGuestContext = mStrategy.quotaGuestContext;
            // Members load only when a service exists and the logged-in member has an id;
            // otherwise members and mAdapter stay null and the list stays empty.
            if (mService != null && !TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
                getMembers("");
            }
        }


        // Row taps do nothing here; row actions arrive through the ClubListMemberListener given to
        // the adapter.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        this.listView.setNestedScrollingEnabled(true);
    }


    /**
     * Only closes the screen; each accepted guest was already stored in quotaGuestContext when its
     * box was ticked.
     */
    public void continueBtn() {
        finish();
    }

    //<editor-fold desc="Members List">
    public void getMembers(String filterText) {
        // If the call throws, members keeps its previous value. setListAdapter runs in every case
        // and clears the list when members is null.
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);
            try {
                members = generalService.getClubMembersFilter(filterText, mContext.getMemberInfo(null).idMember, mService.id, mService.idClubAssociatedReservation, "", "");
                if (members == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            setListAdapter();
        });
    }
    //</editor-fold>

    public void userCanBeAddedGroup(ClubMember clubMember) {
        // Runs after onClickCheck has already set isSelected to true, so each rejection path must
        // call revertSelection to clear it again.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Without a chosen date the server check cannot be made, so the tick is undone at
                // once.
                if (TextUtils.isEmpty(mService.dateSelected)) {
                    showDialogResponse(getString(R.string.date_not_selected));
                    revertSelection(clubMember);
                    return;
                }
                Boolean canBeAdded = service.isUserValidableForAdd(clubMember.idMember, mService.dateSelected, mService.id, mService.idClubAssociatedReservation);
                if (canBeAdded) {
                    setUserReservation(clubMember);
                } else {
                    clubMember.isSelected = false;
                    showDialogResponse(getString(R.string.member_can_not_be_added_error));
                    revertSelection(clubMember);
                }

            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
                revertSelection(clubMember);
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
                revertSelection(clubMember);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
                revertSelection(clubMember);
            }
        });
    }

    /**
     * Posts to the UI thread because the caller runs on the executor; it clears the tick, hides
     * the progress view and redraws the rows.
     */
    private void revertSelection(ClubMember clubMember) {
        runOnUiThread(() -> {
            clubMember.isSelected = false;
            showProgressDialog(false);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The server accepted the member; the local quota context can still refuse them when it is
     * full, and then the tick is cleared.
     */
    public void setUserReservation(ClubMember clubMember) {

        runOnUiThread(() -> {
            Boolean canBeAdded = quotaGuestContext.addGuestMemberReservation(clubMember);
            if (canBeAdded) {
                showDialogResponse(getString(R.string.member_registered));
                mAdapter.notifyDataSetChanged();
            } else {
                clubMember.isSelected = false;
                showDialogResponse(getString(R.string.max_member_error));
            }
            showProgressDialog(false);
        });
    }

    /**
     * Rebuilds membersFiltered in two passes. Members flagged isListableAvailable come first, then
     * all the others, each group in server order. For example, [A fav, B, C fav] becomes [A, C,
     * B].
     */
    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (members == null) {
                listView.setAdapter(null);
                return;
            }

            membersFiltered = new ArrayList<ClubMember>();

            // Favorites first, then the rest
            for (ClubMember member : members) {
                if (member.isListableAvailable()) {
                    membersFiltered.add(member);
                }
                // Ticks any member already recorded as a guest, so earlier choices stay visible
                // after a new search.
                if (quotaGuestContext.findMemberGuessid(member.idMember) != null) {
                    member.isSelected = true;
                }
            }

            for (ClubMember member : members) {
                if (!member.isListableAvailable()) {
                    membersFiltered.add(member);
                }
                if (quotaGuestContext.findMemberGuessid(member.idMember) != null) {
                    member.isSelected = true;
                }
            }


            // A new adapter is made on every load. Its callbacks read membersFiltered by position,
            // so that list must not change while this adapter is shown.
            mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell, new ClubListMemberListener() {
                @Override
                public void onClickParent(int position) {
                }

                @Override
                public void onClickFavorite(int position) {
                    // Flips the favourite flag on the member object, then posts the favourite
                    // state of the whole visible list, not just this row.
                    ClubMember member = membersFiltered.get(position);
                    Boolean state = !member.isListableAvailable();
                    member.setListableAvailable(state);
                    addMemberFavorite();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickCheck(int position) {
                    ClubMember member = membersFiltered.get(position);
                    // The tick is flipped before the outcome is known. Ticking starts the async
                    // check; unticking removes the guest from quotaGuestContext at once.
                    member.isSelected = !member.isSelected;
                    if (member.isSelected) {
                        userCanBeAddedGroup(member);
                    } else {
                        showProgressDialog(true);
                        quotaGuestContext.removeGuesMemberReservation(member);
                        showDialogResponse(getString(R.string.member_unregistered));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            listView.setAdapter((ClubMemberFavoriteListAdapter) mAdapter);

            mAdapter.notifyDataSetChanged();

        });
    }

    /**
     * Sends one parallel pair of lists for every member in membersFiltered. For ids 7 and 9
     * flagged favourite and not favourite, SocioFavorito is "7,9," and EstadoFavorito is "S,N,",
     * each with a trailing comma.
     */
    public void addMemberFavorite() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Nothing is sent before a list has been built; the progress view is still hidden
                // afterwards.
                if (membersFiltered != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", serverAddFavorite);
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    String socios = "";
                    String estados = "";
                    String estado = "";
                    for (int i = 0; i < membersFiltered.size(); i++) {
                        socios += membersFiltered.get(i).idMember + ",";
                        estado = membersFiltered.get(i).isListableAvailable() ? "S" : "N";
                        estados += estado + ",";
                    }

                    params.put("SocioFavorito", socios);
                    params.put("EstadoFavorito", estados);
                    // The associated club id is added only when a reservation service is loaded.
                    if (mService != null)
                        params.put("IDClubAsociado", mService.idClubAssociatedReservation);
                    String message = service.sendPostAction(params).message;
                    // A server message, when one is returned, is shown in a one-button dialog.
                    if (message != null) {
                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }
                }
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after success and after every caught failure, so the spinner is hidden and the
            // rows reflect the toggled flags either way.
            showProgressDialog(false);
            runOnUiThread(()->{
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            });
        });
    }

    //<editor-fold desc="Desactivate methods for Activity">
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks from being queued while letting a task already running finish.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            this.backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    //</editor-fold>

    public void filterButton() {
        // Hides the soft keyboard first so the results are not covered.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String text = filterText.getText().toString();
        // Empty text is ignored, so clearing the field does not reload the full list; only init
        // loads with an empty filter.
        if (!TextUtils.isEmpty(text))
            getMembers(text);
    }
}

/*
 * Lets the user search club members, add them to or remove them from the current reservation as
 * guests, and toggle their favorite flag. init takes the reservation service from the current
 * strategy and fetches the member list with an empty filter, and filterButton refetches it with
 * the typed text. Network calls run on backgroundExecutor, and results reach the UI through
 * runOnUiThread, where setListAdapter rebuilds membersFiltered and the adapter. Checking a member
 * first asks the server whether they may be added; unchecking removes them and releases their
 * turn. Back and the continue button both finish with RESULT_OK and the launching intent.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubReservationMemberFilterActivity extends ClubTurnRerservationActivityRet {

    public static final int REQUEST_FILTER_ACTIVITY = 1;
    public static final String REQUEST_FIELD_EXTRA = "REQUEST_FIELD_EXTRA";
    ClubListAdapter mAdapter;
    EditViewSFUIDisplayThin filterText;
    ClubReservation mService;
    ListView listView;
    View mServiceProgressView;
    TextView timerTextView;
    RelativeLayout parentLayout;
    /**
     * Full result of the last member search; null after a failed fetch.
     */
    List<ClubMember> members;
    /**
     * The members of the last search reordered for display; adapter callback positions index into
     * this list, not into members.
     */
    List<ClubMember> membersFiltered;
    ClubServiceClientRetrofit generalService;
    /**
     * Action name sent under the "action" key of the favorite request.
     */
    String serverAddFavorite = "setsociofavorito";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_member_filter);
        filterText = findViewById(R.id.filterText);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        timerTextView = findViewById(R.id.timerTextView);

        findViewById(R.id.continueBtn).setOnClickListener(view -> continueBtn());
        findViewById(R.id.filterButton).setOnClickListener(view -> filterButton());

        generalService = new ClubServiceClientRetrofit(this);

        init();

        // Back presses are routed to handleBackPressed, so they return RESULT_OK just like the
        // continue button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPressed();
            }
        });
    }

    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();

            // Members are fetched only when a service exists and the logged-in member has a
            // non-empty id; the first fetch uses an empty filter, which lists members without
            // narrowing.
            if (mService != null && !TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
                getMembers("");
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (membersFiltered == null) return;

                ClubMember member = membersFiltered.get(position);
            }
        });
        listView.setNestedScrollingEnabled(true);

        // The inherited timer field is pointed at this screen's label after the base setup.
        mTurnTimerTextView = timerTextView;
    }

    public void handleBackPressed() {
        // The launching intent is returned unchanged; guest changes have already been applied to
        // the shared service object.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    public void continueBtn() {
        handleBackPressed();
    }

    // getting members list
    public void getMembers(String filter) {
        // The filter, logged-in member id, service id and associated club id are sent with two
        // empty trailing arguments. Every failure shows a dialog and still reaches setListAdapter,
        // which clears the list when members is null.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                members = generalService.getClubMembersFilter(filter, mContext.getMemberInfo(null).idMember, mService.id, mService.idClubAssociatedReservation, "", "");
                if (members == null) {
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

    // check if members can be added
    public void userCanBeAddedGroup(ClubMember member) {
        // Called after the member's isSelected flag has been set to true. Every rejection path
        // resets it through undoMemberCheck: no date, server refusal, connection or timeout
        // failure, and server data error. Only a positive server check goes on to
        // setUserReservation.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // check date not empty
                if (TextUtils.isEmpty(mService.dateSelected)) {
                    showDialogResponse(getString(R.string.date_not_selected));
                    undoMemberCheck(member);
                    return;
                }

                if (service.isUserValidableForAdd(member.idMember, mService.dateSelected, mService.id, mService.idClubAssociatedReservation)) {
                    setUserReservation(member);
                } else {
                    showDialogResponse(getString(R.string.member_can_not_be_added_error));
                    undoMemberCheck(member);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
                undoMemberCheck(member);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
                undoMemberCheck(member);
            }
        });
    }

    // clear the check of a member that was not added and hide progress
    private void undoMemberCheck(ClubMember member) {
        // The flag reset and the adapter refresh happen on the UI thread because the adapter reads
        // isSelected while drawing.
        runOnUiThread(() -> {
            member.isSelected = false;
            showProgressDialog(false);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // add user to the reservation
    public void setUserReservation(ClubMember member) {
        runOnUiThread(() -> {
            // A false result from addGuestMemberReservation is reported as the max-member error.
            if (mService.addGuestMemberReservation(member)) {
                showDialogResponse(getString(R.string.member_registered));
                mAdapter.notifyDataSetChanged();
            } else {
                showDialogResponse(getString(R.string.max_member_error));
            }
            showProgressDialog(false);
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);

            if (members == null) {
                listView.setAdapter(null);
                return;
            }

            // select and order list
            membersFiltered = new ArrayList<ClubMember>();

            // Two passes give a stable grouping: members whose isListableAvailable is true come
            // first, then the rest, each group in server order. For example, [A(no), B(yes),
            // C(no)] becomes [B, A, C]. Each pass also marks as selected any member already among
            // the reservation's guests, so check marks survive a new search.
            for (ClubMember _member : members) {
                if (_member.isListableAvailable()) {
                    membersFiltered.add(_member);
                }

                // check if members is selected
                if (mService.findMemberGuessid(_member.idMember) != null) {
                    _member.isSelected = true;
                }
            }
            for (ClubMember _member : members) {
                if (!_member.isListableAvailable()) {
                    membersFiltered.add(_member);
                }

                // check if members is selected
                if (mService.findMemberGuessid(_member.idMember) != null) {
                    _member.isSelected = true;
                }
            }

            mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell, new ClubListMemberListener() {
                @Override
                public void onClickFavorite(int position) {
                    ClubMember _member = membersFiltered.get(position);
                    // The favorite star toggles isListableAvailable, which also moves the member
                    // between the two groups on the next rebuild, then the full set of states is
                    // sent to the server.
                    _member.setListableAvailable(!_member.isListableAvailable());
                    addMemberFavorite();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickCheck(int position) {
                    ClubMember _member = membersFiltered.get(position);
                    // if member is select means that need to be added
                    _member.isSelected = !_member.isSelected;

                    if (_member.isSelected) {
                        // add member
                        userCanBeAddedGroup(_member);
                    } else {
                        // The guest record is looked up before removal so it can still be passed
                        // to releaseTurnGuest afterwards; if removal fails, the progress indicator
                        // is just hidden.
                        showProgressDialog(true);
                        ClubReservationMember member = mService.findMemberGuessid(_member.idMember);

                        // release from reservation this turn
                        if (mService.removeGuesMemberReservation(_member)) {
                            ArrayList<ClubReservationMember> members = new ArrayList<>();
                            members.add(member);
                            releaseTurnGuest(members);
                            showDialogResponse(getString(R.string.member_unregistered));
                        } else {
                            showProgressDialog(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickParent(int position) {

                }


            });

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    // add member favorite control
    public void addMemberFavorite() {
        // Every displayed member is sent, not only the toggled one, as comma-terminated parallel
        // lists. For example, member 10 (favorite) and member 11 (not) give SocioFavorito "10,11,"
        // and EstadoFavorito "S,N,". The associated club is added only when a service exists, and
        // a non-null server message is shown in a one-button dialog.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            if (membersFiltered != null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("action", serverAddFavorite);
                data.put("IDSocio", mContext.getMemberInfo(null).idMember);
                String memberList = "";
                String memberStates = "";
                for (int i = 0; i < membersFiltered.size(); i++) {
                    memberList += membersFiltered.get(i).idMember + ",";
                    memberStates += (membersFiltered.get(i).isListableAvailable() ? "S" : "N") + ",";
                }

                data.put("SocioFavorito", memberList);
                data.put("EstadoFavorito", memberStates);

                if (mService != null) {
                    data.put("IDClubAsociado", mService.idClubAssociatedReservation);
                }

                try {
                    String message = service.sendPostAction(data).message;
                    if (message != null) {
                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }

            // The progress indicator is hidden and the list refreshed whether the request
            // succeeded, failed or was skipped because membersFiltered was null.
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

        // ExecutorService.shutdown lets tasks that were already submitted finish but rejects new
        // ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void filterButton() {
        // The keyboard is hidden from whichever view has focus, so the refreshed list is not
        // covered.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String search = filterText.getText().toString();
        // An empty search box does not trigger a fetch, so the previous results stay listed.
        if (!TextUtils.isEmpty(search)) {
            getMembers(search);
        }
    }

}

/*
 * Lets the user search external guests from earlier reservations, mark them as favourites, and add
 * them to or remove them from the guest list of the reservation being built or edited. init picks
 * the reservation source from the PARAM_FROM_EDITION extra, builds the adapter over the shared
 * guestList, then loads guests on backgroundExecutor; setAdapter puts the results on the UI thread
 * and marks each guest selected when mService already holds it. Selecting adds a guest only while
 * the registered count is below the guest limit; a favourite toggle posts to the server and then
 * reloads. filterButton, removeFilter and getExternalGuest share the filter field, which narrows
 * the server query.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.guests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestExternalPreviusHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubReservationExternalGuestSearchActivity extends ClubTurnRerservationActivityRet {

    public static final int REQUEST_GUEST_EXTERNAL_SEARCH = 7771;
    public static final String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";
    public static final String PARAM_CREATE_GUEST = "PARAM_CREATE_GUEST";

    /**
     * True when the screen was opened to edit an existing reservation; it is saved and restored
     * with the instance state.
     */
    private boolean bFromEdition;

    View mServiceProgressView;
    ViewGroup parentLayoutres;
    RelativeLayout parentLayout;
    TextView timerTextView;
    RecyclerView recyclerGuestList;
    TextView textView;
    Button addGuessButton;
    EditViewSFUIDisplayThin filterText;
    /**
     * Backing list handed to mAdapter once; setAdapter refills it in place so the adapter keeps
     * the same reference.
     */
    ArrayList<ClubResGuestPrev> guestList;
    RecyclerFilterAdapter<ClubResGuestPrev, ClubReservationGuestExternalPreviusHolder> mAdapter;
    /**
     * Reservation whose external guests are edited; while it is null, getExternalGuest does
     * nothing.
     */
    ClubReservation mService;
    /**
     * Last applied search text; null until the first search, and passed as-is to the server query.
     */
    private String filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_external_guest_search);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayoutres = findViewById(R.id.parentLayoutres);
        parentLayout = findViewById(R.id.parentLayout);
        timerTextView = findViewById(R.id.timerTextView);
        recyclerGuestList = findViewById(R.id.recyclerGuestList);
        textView = findViewById(R.id.textView);
        addGuessButton = findViewById(R.id.addGuessButton);
        filterText = findViewById(R.id.filterText);

        addGuessButton.setOnClickListener(view -> addGuessButton());

        findViewById(R.id.filterButton).setOnClickListener(view -> filterButton());
        findViewById(R.id.removeFilter).setOnClickListener(view -> removeFilter());

        init();
    }

    /**
     * Reads filter when the task runs, not when it is queued. Both caught failure types end in a
     * dialog, and the progress view is hidden after success or a handled failure.
     */
    public void getExternalGuest() {

        if (mService == null) {
            return;
        }

        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                List<ClubResGuestPrev> guestsPost = service.getPreviusExternalGuestReservation(mService.id, mService.memberReservation.idMember, mService.idClubAssociatedReservation, filter);

                setAdapter(guestsPost);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });


    }

    /**
     * Order matters here: guestList must exist before setupAdapter captures it, and the labels are
     * set before the first load. Called from onCreate on the main thread, runOnUiThread runs
     * setupAdapter's body at once, so mAdapter exists before any result arrives.
     */
    void init() {

        // Fills the inherited layout and progress fields with this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        guestList = new ArrayList<>();

        setupAdapter();

        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);

        // Editing reads the current detail reservation, hides the timer header and clears the turn
        // timer view. A new reservation takes its service from the current strategy, and if that
        // strategy is null, mService stays null and nothing loads.
        if (bFromEdition) {
            mService = mContext.getCurrentDetailReservation();

            parentLayoutres.setVisibility(View.GONE);

            mTurnTimerTextView = null;
        } else {
            mStrategy = mContext.getCurrentReservation();
            if (mStrategy != null) {
                mService = mStrategy.getService();
            }

            parentLayoutres.setVisibility(View.VISIBLE);

            mTurnTimerTextView = timerTextView;

        }

        if (mService != null) {
            textView.setText(Utils.getStringText(getString(R.string.search_button), mService.labelSearchPrevExternalGuest));
            addGuessButton.setText(getString(R.string.register_new) + " " + Utils.getStringText(getString(R.string.reservation_guess_extern_type), mService.labelExternalGuestRes));
        }

        getExternalGuest();

    }

    public void addGuessButton() {

        // Returns the launching intent itself, so its original extras go back with the result;
        // PARAM_CREATE_GUEST is added after setResult but lands in the same object.
        Intent returnIntent = getIntent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        returnIntent.putExtra(PARAM_CREATE_GUEST, true);

        finish();

    }

    /**
     * If the adapter or list is missing, the results are dropped. Otherwise isSelected is
     * recomputed from mService, so guests already added stay checked after each reload or filter.
     */
    public void setAdapter(List<ClubResGuestPrev> items) {
        runOnUiThread(() -> {

            if (mAdapter != null && guestList != null) {

                guestList.clear();

                for (ClubResGuestPrev item : items) {
                    item.isSelected = mService.isInExternalFromList(item.id);
                    guestList.add(item);
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setupAdapter() {
        runOnUiThread(() -> {

            mAdapter = new RecyclerFilterAdapter<ClubResGuestPrev, ClubReservationGuestExternalPreviusHolder>(guestList,
                    R.layout.item_member_cell, ClubReservationGuestExternalPreviusHolder.class) {
                @Override
                protected void populateViewHolder(ClubReservationGuestExternalPreviusHolder holder, ClubResGuestPrev item, int position) {

                    holder.setData(ClubReservationExternalGuestSearchActivity.this.colorClub, item, new ClubReservationGuestExternalPreviusHolder.OnItemListener() {
                        @Override
                        public void onItemAddFavorite(ClubResGuestPrev item) {

                            // Sends the opposite of the current favourite state: when
                            // Utils.checkShowServiceField reports the guest as a favourite, add is
                            // false and "N" is posted.
                            if (item != null)
                                setFavorite(item.id, !Utils.checkShowServiceField(item.favorite));

                        }

                        @Override
                        public void onItemCheckFavorite(ClubResGuestPrev item) {

                            // The tap toggles membership: a selected guest is removed from
                            // mService, and an unselected one is added if the limit allows.
                            if (item.isSelected) {
                                removeReservationIfExists(item);
                            } else {
                                setUserReservation(item);
                            }

                        }
                    });

                }
            };

            recyclerGuestList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onRestoreInstanceState runs after onCreate, so init reads the flag from the intent and
        // the restored value replaces it afterwards.
        outState.putBoolean(PARAM_FROM_EDITION, bFromEdition);
    }

    /**
     * restore instances
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }

    /**
     * On a successful status, getExternalGuest is called from this background task, so the reload
     * is queued as a new task on backgroundExecutor.
     */
    public void setFavorite(String id, boolean add) {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "setinvitadosexternosreservasfavorito");
                params.put("IDSocio", mService.memberReservation.idMember);
                params.put("Favorito", add ? "S" : "N");
                params.put("IDInvitadoExterno", id);
                params.put("IDClubAsociado", mService.idClubAssociatedReservation);

                // IDConsulta is sent only when member info is available.
                if (mContext.getMemberInfo(null) != null) {
                    params.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                }

                ClubServerResponse memberPostResponse = service.sendPostAction(params);

                if (memberPostResponse != null && memberPostResponse.status) {
                    getExternalGuest();
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

        });
    }

    public void setUserReservation(ClubResGuestPrev item) {

        // With a limit of 4, a guest is added while 3 are registered; at 4 the error dialog shows
        // and the item stays unselected.
        if (mService.getGuessNumberRegistered() < mService.getGuestsNumber()) {
            mService.addGuestExternReservationFromFields(item.ToReservationAdd());
            item.isSelected = true;

            mAdapter.notifyDataSetChanged();

        } else {
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    public void removeReservationIfExists(ClubResGuestPrev item) {
        // Removes by guest id and clears the flag, so the row redraws unchecked without a new
        // server load.
        mService.removeExternalMemberReservation(item.id);
        item.isSelected = false;
        mAdapter.notifyDataSetChanged();
    }

    public void filterButton() {
        // The keyboard is hidden first, so the results are not covered.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // With no earlier filter (null) and an empty field, no request is sent; with an earlier
        // "ana" and an empty field, the list reloads unfiltered.
        String previous = filter;
        filter = filterText.getText().toString();

        // An empty filter triggers a search only when it clears an earlier filter.
        if (!TextUtils.isEmpty(filter) || !TextUtils.isEmpty(previous)) {
            getExternalGuest();
        }
    }

    public void removeFilter() {
        String txt = filterText.getText().toString();
        // Reloads only if the field had text or a filter is applied, which avoids a needless
        // request when it is already empty.
        if (!TextUtils.isEmpty(txt) || !TextUtils.isEmpty(filter)) {
            // Both the field and the filter are cleared before the reload, so the query runs with
            // an empty filter.
            filterText.setText("");
            filter = "";
            getExternalGuest();
        }
    }

}

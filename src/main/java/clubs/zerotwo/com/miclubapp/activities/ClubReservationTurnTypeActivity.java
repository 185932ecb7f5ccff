/*
 * Lists the turn types available for the current reservation and moves the reservation flow on
 * when one is picked. init takes the service from the context's current reservation and clears its
 * previous turn type. It then sets the labels and the partner search button, decides whether the
 * text filter shows, and binds one of three views to the shared mTypes list. Finally it starts the
 * first load with an empty filter. getTurnTypes queries the server on the background executor,
 * refills mTypes on the UI thread and then refreshes whichever adapter is bound. A pick in any
 * style is stored on the service as mTurnTypeSelected before nextStep is called with
 * TURN_TYPE_SELECTED.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.turnreservationtypes.ClubReservationTypeMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubBenefitTurnsAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubResTurnTypeHolder;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubReservationTurnTypeActivity extends ClubTurnRerservationActivityRet {



    TextView turnTypeText;

    View mServiceProgressView;
    ImageView logoClub;
    RelativeLayout parentLayout;
    ListView listView;

    ClubReservation mService;

    ClubListAdapter mAdapter;

    /**
     * Created once by setListAdapter and handed to whichever adapter it builds. After that it is
     * only cleared and refilled, never replaced, so the bound adapter always reads this same
     * instance.
     */
    List<ClubResTurnType> mTypes;
    Button searchPartner;

    ViewGroup filterSearchParent;
    EditText filterSearchEditText;
    Button filterSearchButton;


    RecyclerView gridView;
    /**
     * Built only in the grid style and left null otherwise, which updateGridStyle checks before
     * notifying.
     */
    RecyclerFilterAdapter<ClubResTurnType, ClubResTurnTypeHolder> mGridAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_turn_type);

        turnTypeText = findViewById(R.id.turnTypeText);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = findViewById(R.id.logoClub);
        parentLayout = findViewById(R.id.parentLayout);
        listView = findViewById(R.id.listView);

        filterSearchParent = findViewById(R.id.filterSearchParent);
        filterSearchEditText = findViewById(R.id.filterSearchEditText);
        filterSearchButton = findViewById(R.id.filterSearchButton);

        gridView = findViewById(R.id.gridView);




        searchPartner = (Button) findViewById(R.id.searchPartner);
        searchPartner.setOnClickListener((View v) -> searchPartnerClick());

        filterSearchButton.setOnClickListener((View v) -> filterButtonClick() );

        this.init();

    }



    /**
     * Runs once from onCreate, after the views are found. The order matters. The service is read
     * first because showSearchFilter and setListAdapter both branch on it. setListAdapter also has
     * to create mTypes before getTurnTypes("") starts the first load into it. With no current
     * reservation or no service, the filter is hidden, the plain list is used and getTurnTypes
     * loads nothing.
     */
    void init(){

        // club layout views
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);


        // strategy reservation
        this.mStrategy = this.mContext.getCurrentReservation();
        if (this.mStrategy!=null){

            // reservation service
            this.mService = this.mStrategy.getService();

            if (this.mService !=null){

                // Drops a type chosen on an earlier pass, so only a pick made on this screen sets
                // it again.
                this.mService.mTurnTypeSelected = null;

                // type of turns label
                if (!TextUtils.isEmpty(mService.turnTypesLabel)){
                    this.turnTypeText.setText(mService.turnTypesLabel);
                }

                // search partner button
                if (this.mService.allowShowReservationsOtherMembers) {
                    this.searchPartner.setVisibility(View.VISIBLE);

                    // An empty label keeps the button's layout text; only the visibility comes
                    // from allowShowReservationsOtherMembers.
                    if (!TextUtils.isEmpty(this.mService.labelShowReservationsOtherMembers)){
                        searchPartner.setText(this.mService.labelShowReservationsOtherMembers);
                    }

                }else {
                    this.searchPartner.setVisibility(View.GONE);
                }


            }
        }

        // search filter
        this.showSearchFilter();

        // list adapter
        setListAdapter();

        // get turn types
        getTurnTypes("");

        // list item click selects the turn type
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mTypes directly, because the list adapter is built over that
                // same list.
                if (mTypes != null) {
                    setTypeTurnNextStep(mTypes.get(position));
                }

            }
        });

    }

    /**
     * The text filter shows only when a service exists and its allowFilterTurnTypes flag is set;
     * every other case hides it.
     */
    private void showSearchFilter() {

        if (this.mService !=null){

            if(this.mService.allowFilterTurnTypes){
                filterSearchParent.setVisibility(View.VISIBLE);
            }else {
                filterSearchParent.setVisibility(View.GONE);
            }

        }else {
            filterSearchParent.setVisibility(View.GONE);
        }


    }

    /**
     * Shared by the list click, the button cells and the grid holder. A null type is ignored;
     * otherwise the choice is stored on the service before nextStep is called.
     */
    private void setTypeTurnNextStep(ClubResTurnType typeTurn) {

        if (typeTurn!=null){
            mService.mTurnTypeSelected = typeTurn;
            nextStep(ClubReservationState.TURN_TYPE_SELECTED.toString());
        }

    }

    public void searchPartnerClick() {

        Intent intent = new Intent(this, ClubReservationTypeMemberFilterActivity.class);
        this.startActivity(intent);

    }


    /**
     * Returns at once, because the work runs on backgroundExecutor. Nothing is loaded and no
     * progress shows unless there is a service with a reservation member and a non-empty idMember.
     * The filter is passed exactly as typed; init passes an empty string.
     */
    public void getTurnTypes(String filter) {

        backgroundExecutor.execute(() -> {


            if (mService != null && mService.memberReservation != null){

                String idMember = mStrategy.getService().memberReservation.idMember;

                if (!TextUtils.isEmpty(idMember)){

                    showProgressDialog(true);

                    // When no date has been selected, an empty string is sent instead of null.
                    String date = "";
                    if (this.mService.dateSelected!=null){
                        date = this.mService.dateSelected;
                    }

                    try {

                        List<ClubResTurnType> typesTurns = service.getReservationsTurn(idMember,date,mService.id,mService.idClubAssociatedReservation, filter);

                        if (typesTurns != null) {

                            // mTypes is changed only on the UI thread, because the bound adapter
                            // reads it there. A null reply empties the list instead of keeping the
                            // old entries.
                            runOnUiThread(() -> {
                                mTypes.clear();
                                mTypes.addAll(typesTurns);
                            });
                        }else {
                            runOnUiThread(() -> mTypes.clear());
                        }


                    } catch (IOException e) {
                        // On any of the three failures, mTypes keeps its previous contents. I/O
                        // and time-out errors show the connection message; ServerDataException
                        // shows the server's own message.
                        showDialogResponse(getString(R.string.conection_error));

                    } catch (ReservationClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());

                    } catch (ReservationClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    }

                    // Runs after both success and failure, so the progress indicator is always
                    // hidden. Its UI task is posted from the same thread after the list update, so
                    // it runs after the list has changed.
                    this.updateAdapter();

                }

            }

        });
    }




    /**
     * Repeats the style choice made in setListAdapter, so the adapter notified is the one that was
     * bound. For example, a typeTurnsButtonsView of "grilla" matches "Grilla" regardless of case
     * and refreshes the grid, while an unrecognised value falls back to mAdapter.
     */
    private void updateAdapter() {

        runOnUiThread(() -> {

            showProgressDialog(false);

            if (this.mTypes != null) {

                if (this.mService != null) {

                    // list style
                    if (!TextUtils.isEmpty(this.mService.typeTurnsButtonsView)) {
                        if (this.mService.typeTurnsButtonsView.equalsIgnoreCase("Grilla")) {
                            updateGridStyle();
                        } else if (this.mService.typeTurnsButtonsView.equalsIgnoreCase("Boton")) {
                            updateButtonsStyle();
                        } else if (this.mService.typeTurnsButtonsView.equalsIgnoreCase("Normal")) {
                            updateNormalStyle();
                        } else {
                            updateNormalStyle();
                        }
                    } else if (this.mService.allowTurnsButtonsView) {
                        updateButtonsStyle();
                    } else {
                        updateNormalStyle();
                    }


                } else {
                    updateNormalStyle();
                }
            }
        });
    }

    /**
     * The plain and button styles both live in mAdapter, so both refresh it in the same way.
     */
    private void updateNormalStyle() {

        if (this.mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }

    }

    private void updateButtonsStyle() {

        if (this.mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }

    }

    private void updateGridStyle() {

        if (mGridAdapter!=null){
            mGridAdapter.notifyDataSetChanged();
        }

    }



    /**
     * Creates a fresh, empty mTypes and binds one adapter over it. "Grilla" selects the grid,
     * "Boton" the button cells and any other name the plain list. With no name,
     * allowTurnsButtonsView chooses buttons; without a service, the plain list is used.
     */
    public void setListAdapter() {

        mTypes = new ArrayList<>();

        if (this.mService != null) {

            // list style
            if (!TextUtils.isEmpty(this.mService.typeTurnsButtonsView)) {

                if (this.mService.typeTurnsButtonsView.equalsIgnoreCase("Grilla")) {
                    configGridStyle();
                } else if (this.mService.typeTurnsButtonsView.equalsIgnoreCase("Boton")) {
                    configButtonsStyle();
                } else if (this.mService.typeTurnsButtonsView.equalsIgnoreCase("Normal")) {
                    configNormalStyle();
                } else {
                    configNormalStyle();
                }
            } else if (this.mService.allowTurnsButtonsView) {
                configButtonsStyle();
            } else {
                configNormalStyle();
            }


        } else {
            configNormalStyle();
        }
    }

    private void configNormalStyle() {
        // Each config method shows one of listView and gridView and hides the other, so only one
        // set of items is visible at a time.
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mAdapter = new ClubListAdapter(this, mTypes, colorClub, R.layout.simple_item_text_cell);
        listView.setAdapter(mAdapter);
    }

    private void configButtonsStyle() {
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mAdapter = new ClubBenefitTurnsAdapter(this, mTypes, colorClub, R.layout.simple_item_button_cell);
        // Button cells report taps through this listener, and only onClickCell acts on them,
        // looking the type up by its position in mTypes.
        mAdapter.setListener(new ClubListSectionListener() {
            @Override
            public void onClickCell(int position) {
                if (mTypes != null) {
                    setTypeTurnNextStep(mTypes.get(position));
                }
            }

            @Override
            public void onClickCellParent(int position) {

            }

            @Override
            public void onClickCellButton2(int position) {

            }

            @Override
            public void onClickCellImageParent(int position) {

            }


        });
        listView.setAdapter(mAdapter);
    }

    private void configGridStyle() {
        gridView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        mGridAdapter = new RecyclerFilterAdapter<ClubResTurnType, ClubResTurnTypeHolder>(mTypes, R.layout.item_recycler_type_turn_cell, ClubResTurnTypeHolder.class) {
            @Override
            protected void populateViewHolder(ClubResTurnTypeHolder holder, ClubResTurnType result, int position) {
                // Each grid cell gets the club colour and a listener that passes its own item
                // straight to setTypeTurnNextStep, so no position lookup is needed.
                holder.setData(colorClub, result, new ClubResTurnTypeHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubResTurnType clubResTurnType) {
                        setTypeTurnNextStep(clubResTurnType);
                    }

                });
            }
        };

        gridView.setAdapter(mGridAdapter);
    }




    /**
     * Hides the soft keyboard, then reloads with the typed text. An empty box reloads with the
     * same empty filter that init uses.
     */
    public void filterButtonClick() {

        // hide keyboard
        View currentFocus = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard step is skipped.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        String filter = this.filterSearchEditText.getText().toString();

        getTurnTypes(filter);
    }



    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
    }

}

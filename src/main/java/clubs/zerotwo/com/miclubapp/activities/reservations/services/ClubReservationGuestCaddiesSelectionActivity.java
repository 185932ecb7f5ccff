/*
 * Lets the user pick a caddie for a reservation guest and returns the choice to the caller. init
 * picks the reservation source from the PARAM_FROM_EDITION flag, then loads caddie categories and,
 * after them, the caddie list, using the inherited backgroundExecutor and service. The list is
 * fetched again when a category is chosen, when the category filter is cleared, or when the name
 * filter button is pressed; each fetch reads the selected category and name filter from shared
 * fields. Tapping a caddie checks it against the caddies already held by guests in the edit list.
 * If the caddie is free, it goes back to the caller under CADDIE_SELECTED with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ReservationGuestCaddieHolder;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCategoryCaddie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubReservationGuestCaddiesSelectionActivity extends ClubTurnRerservationActivityRet {
    View mServiceProgressView;
    TextView textView;
    RelativeLayout parentLayout;
    ViewGroup parentLayoutres,deleteFilterCategory;
    RecyclerView recyclerCaddiesList;
    TextView timerTextView;
    Button selectCategory;
    EditText filterText;

    ClubReservation mService;
    List<ServiceCaddie> caddies;
    ServiceCategoryCaddie categorySelected;
    List<ServiceCategoryCaddie> caddiesCategory;
    String sName;

    /**
     * Read from the launching Intent in init; PARAM_FROM_EDITION is also its key in saved instance
     * state.
     */
    private boolean bFromEdition = false;
    public static String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";
    public static final String CADDIE_SELECTED = "CADDIE_SELECTED";

    RecyclerFilterAdapter<ServiceCaddie, ReservationGuestCaddieHolder> mAdapter;
    ClubReservationMember mCurrentGuestToEdit;
    public ArrayList<ClubReservationMember> guestListToEdit;

    /**
     * optionsCategory[i] holds the name of caddiesCategory.get(i). possel is the last chosen
     * index, which the dialog shows as preselected.
     */
    String[] optionsCategory = null;
    int possel = 0;
    /**
     * Replaced by the service's moneySimbol when that is non-empty.
     */
    String formatMoneySymbol = "$";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_caddies_selection);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        recyclerCaddiesList = findViewById(R.id.recyclerCaddiesList);
        textView = findViewById(R.id.textView);
        deleteFilterCategory = findViewById(R.id.deleteFilterCategory);
        selectCategory = findViewById(R.id.selectCategory);
        parentLayout = findViewById(R.id.parentLayout);
        parentLayoutres = findViewById(R.id.parentLayoutres);
        timerTextView = findViewById(R.id.timerTextView);
        filterText = findViewById(R.id.filterText);

        selectCategory.setOnClickListener(v -> selectCategory());
        deleteFilterCategory.setOnClickListener(v -> deleteFilterCategory());
        findViewById(R.id.filterButton).setOnClickListener(v -> filterButton());

        init();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);


        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);
        // In edit mode the service comes from the current detail reservation and the timer section
        // is hidden; otherwise it comes from the current reservation strategy.
        if (bFromEdition) {
            mService = mContext.getCurrentDetailReservation();

            parentLayoutres.setVisibility(View.GONE);
            mTurnTimerTextView = null;
        } else {
            mStrategy = mContext.getCurrentReservation();
            // A null strategy leaves mService null, so nothing below runs and no list is loaded.
            if (mStrategy != null)
                mService = mStrategy.getService();

            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView = timerTextView;
        }

        if (mService!=null){
            textView.setText(Utils.getStringText(getString(R.string.select_caddie),mService.labelSelectCaddie));

            if (!TextUtils.isEmpty(mService.moneySimbol)){
                formatMoneySymbol = mService.moneySimbol;
            }

            guestListToEdit = mService.getCurrentListGuestToEditionCaddies();
            mCurrentGuestToEdit = mService.getCurrentGuestToEditServices();

            // Categories, and the caddie list that follows them, are loaded only when there is a
            // guest to edit.
            if (mCurrentGuestToEdit!=null){
                getCategories();
            }
        }

        mTurnTimerTextView = timerTextView;
    }

    public void selectCategory (){
        // There is nothing to pick before the categories load, or when they failed to load or came
        // back empty.
        if (optionsCategory==null || optionsCategory.length==0){
            return;
        }
        showListChoiceDialog(optionsCategory,possel,getString(R.string.select_category_caddie), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int pos) {
                possel = pos;
                // pos indexes caddiesCategory directly because optionsCategory was built in the
                // same order.
                categorySelected = caddiesCategory.get(pos);
                deleteFilterCategory.setVisibility(View.VISIBLE);
                selectCategory.setText(categorySelected.name);
                getCaddies();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void deleteFilterCategory(){
        // With no category, getCaddies sends an empty category id, so the list covers all
        // categories again.
        categorySelected = null;
        selectCategory.setText(getString(R.string.select_category_caddie));
        deleteFilterCategory.setVisibility(View.GONE);
        getCaddies();
    }

    public void filterButton(){
        // The name filter is kept in sName, so later category changes keep filtering by it; it
        // changes only when this button is pressed.
        sName = filterText.getText().toString();
        getCaddies();
    }

    public void getCategories() {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                caddiesCategory = service.getCategoriesCadies(mService.id,mService.elementSelected.id, mService.memberReservation.idMember,mService.idClubAssociatedReservation);;

                // On a null result or a caught failure, optionsCategory keeps its earlier value
                // (null at first), so selectCategory does nothing.
                if (caddiesCategory != null) {
                    optionsCategory = new String[caddiesCategory.size()];
                    for (int index = 0; index < caddiesCategory.size(); index++) {
                        optionsCategory[index] = caddiesCategory.get(index).name;
                    }
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }  catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
            // The caddie list is requested even when loading categories failed; it then has no
            // category filter.
            getCaddies();
        });
    }

    public void getCaddies() {

        backgroundExecutor.execute(() -> {
            // The selection is read when the task runs, not when it is queued; with no category
            // the id is "".
            String sCategoryId = categorySelected!=null?categorySelected.id:"";
            showProgressDialog(true);

            try {
                String sHour = "";
                // With no hour selected, the hour is sent as an empty string.
                if (mService.hourSelected!=null){
                    sHour = mService.hourSelected.hour;
                }
                // On a caught failure, caddies keeps the previous list and setupAdapter shows it
                // again.
                caddies = service.getCadiesServiceReservation(mService.id,mService.elementSelected.id, mService.dateSelected,sHour,sCategoryId, sName, mService.memberReservation.idMember,mService.idClubAssociatedReservation);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }  catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

            setupAdapter();
        });
    }

    public void setupAdapter () {
        runOnUiThread(() -> {
            // Null until the first successful load, so the list stays empty until then.
            if (caddies == null) return;

            // A new adapter is built on every refresh rather than updating the old one.
            mAdapter = new RecyclerFilterAdapter<ServiceCaddie, ReservationGuestCaddieHolder>(
                    caddies, R.layout.item_services_guest_caddie_cell, ReservationGuestCaddieHolder.class) {
                @Override
                protected void populateViewHolder(final ReservationGuestCaddieHolder viewHolder, final ServiceCaddie model, final int position) {

                    viewHolder.setData(ClubReservationGuestCaddiesSelectionActivity.this, colorClub, model, mService.bAllowShowDecimal, formatMoneySymbol,mService.itemCaddieLabel, new ReservationGuestCaddieHolder.OnItemListener() {
                        @Override
                        public void onItemAddService(ServiceCaddie service) {
                            //Caddies count unique
                            checkCaddiesAndAdd(service);
                        }
                    });
                }

            };

            recyclerCaddiesList.setAdapter(mAdapter);
        });
    }

    private void checkCaddiesAndAdd(ServiceCaddie caddie) {
        // The format argument is the service's own caddie label.
        String sMsg = String.format(getString(R.string.caddie_selected_for_other_user),mService.itemCaddieLabel);

        if (guestListToEdit!=null && guestListToEdit.size()>0){
            for (ClubReservationMember guest:guestListToEdit){
                // Caddies are matched by id. For example, if any guest in the edit list already
                // has caddie "7", picking caddie "7" shows the message and the screen stays open.
                if (guest.caddieSelected!=null && guest.caddieSelected.id.equals(caddie.id)){
                    showDialogResponse(sMsg);
                    return;
                }
            }
        }

        // The result reuses the launching Intent, so the caller's own extras come back along with
        // the caddie.
        Intent intent = getIntent();
        intent.putExtra(CADDIE_SELECTED, caddie);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the edit flag is saved; the lists and filters are fetched again.
        savedInstanceState.putBoolean(PARAM_FROM_EDITION, bFromEdition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so init has already read the flag from the Intent by this
        // point.
        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }
}

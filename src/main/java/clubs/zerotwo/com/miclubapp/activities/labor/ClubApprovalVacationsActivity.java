/*
 * Shows the vacation requests awaiting approval as a sectioned list, with an optional filter
 * picked from options the server provides. On creation it loads the filter options and then the
 * request list on one background thread. Each result is posted to the UI thread, where requests
 * are grouped by header in sorted order and flattened into header rows and cell rows. Tapping a
 * cell stores that request in the shared LaborModuleContext and opens the detail screen, and an OK
 * result reloads the list. idFilter holds the chosen filter id (empty means unfiltered) and is
 * read by each request-list load.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubFilter;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubApprovalVacationsActivity extends ClubesActivity implements ClubListSectionListener {

    /**
     * Flat list of header elements and request rows in adapter order; onClickCell indexes it by
     * adapter position, so it is replaced together with the adapter in setListAdapter.
     */
    List mListablesAdapter =  new ArrayList<>();
    ClubMember                              member;
    private ViewGroup                       parentLayout;
    private View                            mServiceProgressView;
    LaborServiceClientRetrofit              service;
    List<ClubFilter>                        filtersVacations;
    Map<String, List<VacationAppovalRequest>> filterSections;
    ClubListSectionsAdapter                 mAdapter;
    /**
     * Empty string means no filter; set by a dialog choice and cleared by the remove button.
     */
    String                                  idFilter = "";
    ClubLaborConfiguration                  configuration;
    private TextView                        filterRequest;
    private View                            removeFilter;
    private ListView list;

    /**
     * Matched in onActivityResult so the list reloads only after the detail screen started by
     * onClickCell returns RESULT_OK.
     */
    private int REQUEST_DETAIL = 1771;

    /**
     * A single thread runs queued tasks one at a time in submission order, so a list load queued
     * from getFiltersType starts only after that task ends.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approval_vacations);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        filterRequest = findViewById(R.id.filterRequest);
        removeFilter = findViewById(R.id.removeFilter);
        list = findViewById(R.id.list);

        service = new LaborServiceClientRetrofit(this);

        // Points the inherited parentClubLayout and mProgressView fields at this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo( null);
        setupClubInfo( true, null);

        // Must be read before setFilterDefaultText, which takes its filter label from this
        // configuration.
        configuration = LaborModuleContext.getInstance().getLaborConfiguration();

        setFilterDefaultText();
        getFiltersType();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        filterRequest.setOnClickListener(v-> {
            setInfoListShow();
        });
        // Hides the remove button, clears the filter id, restores the default prompt and reloads
        // the list without a filter.
        removeFilter.setOnClickListener(v->{
            removeFilter.setVisibility(View.GONE);
            idFilter = "";
            setFilterDefaultText();
            getFilterByList();
        });
    }

    private void setFilterDefaultText() {
        // Combines the default prompt string with the configured label through
        // Utils.getStringText.
        filterRequest.setText(Utils.getStringText(getString(R.string.filter_approval_search_text_default), configuration.labelFilterApprobalVacations));
    }

    public void getFiltersType() {
        backgroundExecutor.execute(() -> {
            // With no member the task returns without loading anything, so filtersVacations stays
            // null and the filter dialog never opens.
            if(member == null)
                return;
            showProgressDialog( true);
            // On failure an error dialog is shown and filtersVacations keeps its previous value,
            // but the list load below is still queued.
            try {
                filtersVacations = service.getVacationsFilters();
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse( getString( R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage());
            }
            // Submits a new task to the same executor, so it runs after this task has also hidden
            // the progress indicator.
            getFilterByList();
            showProgressDialog( false);
        });
    }

    public void getFilterByList() {
        backgroundExecutor.execute(() -> {
            if(member == null)
                return;
            showProgressDialog( true);
            try {
                // idFilter is read when the task runs, not when it was queued, so a later
                // selection applies to any load still waiting.
                setListAdapter(service.getVacationsRequest(idFilter));
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse( getString( R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage());
            }
            showProgressDialog( false);
        });
    }

    /**
     * Called from the background thread, so the list work is posted to the UI thread; it is
     * skipped when there is no window.
     */
    public void setListAdapter(List<VacationAppovalRequest> data){
        if(getWindow() == null)
            return;

        runOnUiThread( () -> {
            // Null or empty data clears the list and returns early.
            if(data == null || data.size() == 0) {
                list.setAdapter(null);
                return;
            }
            for(VacationAppovalRequest row : data){
                // The third text line holds the day count and, on a second line, the start date.
                row.setText3(getString(R.string.days_vacations) + ": " + row.days + "\n" + getString(R.string.date_init) + ": " + row.initDate);
            }
            showProgressDialog( false);
            if( data == null){
                list.setAdapter(null);
                return;
            }

            mListablesAdapter = new ArrayList<>();

            // Group the requests by header, sorted by header name
            filterSections = new TreeMap<>();
            // Rows with a null typeHeader go under the empty key, which sorts first in the
            // TreeMap; headers "B", null, "A" give sections "", "A", "B" in that order.
            for (VacationAppovalRequest row : data) {
                String type;

                if (row.typeHeader != null) {
                    type = row.typeHeader;
                } else {
                    type = "";
                }

                if (filterSections.containsKey(type)) {
                    filterSections.get(type).add(row);
                } else {
                    List<VacationAppovalRequest> news = new ArrayList<>();
                    news.add(row);
                    filterSections.put(type, news);
                }

            }

            // Each key adds one header element followed by its rows marked as cells, so adapter
            // position i matches index i of mListablesAdapter.
            for (String key : filterSections.keySet()) {
                ClubListElement cl = new ClubListElement(key);
                cl.setListCellType( ClubListableType.HEADER.getIntValue());
                mListablesAdapter.add(cl);

                for (VacationAppovalRequest value : filterSections.get(key)) {
                    value.setListCellType( ClubListableType.CELL.getIntValue());
                    mListablesAdapter.add(value);
                }

            }

            // The adapter uses separate layouts for header rows and cell rows and reports taps
            // back through this activity's listener methods.
            mAdapter = new ClubListSectionsAdapter( this, mListablesAdapter, colorClub, R.layout.item_my_reservation_header_cell, R.layout.item_approval_vacations_cell, 0, 0, 0, null, null);
            mAdapter.setListener( this);

            list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void setInfoListShow() {
        if(getWindow() == null)
            return;
        runOnUiThread( () -> {
            // Filters not loaded yet, or a failed load, leave nothing to choose from, so no dialog
            // is shown.
            if (this.filtersVacations == null) {
                return;
            }

            String optionsDialog[] = new String[this.filtersVacations.size()];
            boolean optionsDialogSelected[] = new boolean[this.filtersVacations.size()];
            // Stays 0 when idFilter is empty or matches no id; with filters x, y, z and idFilter
            // equal to y's id, the loop sets it to 1.
            int selected = 0;
            for (int i = 0; i < this.filtersVacations.size(); i++) {
                optionsDialog[i] = this.filtersVacations.get(i).name;
                if (!TextUtils.isEmpty(idFilter) && idFilter.equals(this.filtersVacations.get(i).id)) {
                    selected = i;
                }
            }
            showListChoiceDialog( optionsDialog, selected , getString( R.string.select_route),
                    new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(String tag, int index) {
                            // The chosen index maps back to the filter's id and name; the remove
                            // button is shown and the list reloads with that filter.
                            idFilter = filtersVacations.get(index).id;
                            filterRequest.setText(filtersVacations.get(index).name);
                            removeFilter.setVisibility(View.VISIBLE);
                            getFilterByList();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_DETAIL) {
            getFilterByList();
        }

    }

    @Override
    public void onClickCell(int position) {
        // Position indexes the flat list built in setListAdapter; the request reaches the detail
        // screen through the LaborModuleContext singleton, not through Intent extras.
        VacationAppovalRequest row = (VacationAppovalRequest) mListablesAdapter.get(position);
        Intent i = new Intent(this, ClubApprovalDetailActivity.class);
        LaborModuleContext.getInstance().setCurrentVacationRequest(row);
        startActivityForResult(i,REQUEST_DETAIL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops the executor from taking new tasks while letting already queued ones
        // finish.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onClickCellImageParent(int position) {
    }

    @Override
    public void onClickCellButton2(int position) {
    }

    @Override
    public void onClickCellParent(int position) {

    }
}

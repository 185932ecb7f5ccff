/*
 * Lets the user search club members, mark favorites and pick members, and hands the picked members
 * back to the calling screen when back is pressed. Intent extras set the title, the search hint,
 * the preselected members, whether tapping a row selects it, and an optional extra filter whose
 * choices come from the server. Each server call (member search, favorite update, filter list)
 * runs in turn on a single background thread and posts its results to the UI thread. There,
 * setListAdapter rebuilds the list. membersReturnList holds the selection, and findMemberGuessid
 * matches its entries by idMember.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGeneralFilter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubFavoriteMemberFilterActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    ListView listView;
    View mServiceProgressView;
    ClubServiceClientRetrofit service;

    /**
     * Last member list returned by the server, in server order. A failed request leaves it
     * unchanged.
     */
    List<ClubMember> members;
    /**
     * The list in display order. Adapter callbacks index into it by position, so it must be the
     * list the current adapter was built with.
     */
    List<ClubMember> membersFiltered;
    ArrayList<ClubMember> memberInputList;
    /**
     * The selection returned to the caller. Entries are unique by idMember.
     */
    ArrayList<ClubMember> membersReturnList;

    String searchText;
    EditViewSFUIDisplayThin filterText;
    TextView textView;
    Button filterButton;
    ClubImage removeFilter;
    ViewGroup relativeLayoutFilter;
    ClubImage removeSpecialFilter;
    Button selectSpecialFilter;
    ClubGeneralFilter filterSelected;

    boolean allowFilterAditional;
    String actionFilterAditional;
    String labelFilterAditional;
    String customActionSearch;

    /**
     * Action name sent in the favorites update request.
     */
    String serverAddFavorite="setsociofavorito";
    /**
     * A single thread, so searches, favorite updates and filter loads never overlap and run in the
     * order they were requested.
     */
    ExecutorService backgroundExecutor= Executors.newSingleThreadExecutor();
    ClubListAdapter mAdapter;
    /**
     * Intent extra keys used by callers to configure this screen, plus PARAM_LIST_MEMBERS, the key
     * of the result list.
     */
    public static final String ALLOW_MULTIPLE_SELECTION_ON_CELL = "ALLOW_MULTIPLE_SELECTION_ON_CELL";
    public static final String PARAM_LIST_MEMBERS = "PARAM_LIST_MEMBERS";
    public static final String PARAM_LIST_INPUT ="PARAM_LIST_INPUT";
    public static final String TITLE_EXTRA="TITLE_EXTRA";
    public static final String CUSTOM_ACTION_SEARCH = "CUSTOM_ACTION_SEARCH";
    public static final String FILTER_EXTRA="FILTER_EXTRA";
    public static final String PARAM_ALLOW_ADITIONAL_FILTER = "PARAM_ALLOW_ADITIONAL_FILTER";
    public static final String PARAM_ACTION_ADITIONAL_FILTER = "PARAM_ACTION_ADITIONAL_FILTER"; //Accion del filtro especial
    public static final String PARAM_LABEL_ADITIONAL_FILTER = "PARAM_LABEL_ADITIONAL_FILTER"; //Etiqueta del filtro especial

    String titleExtra;
    String sfilterText;
    boolean allowMultipleSelection=false;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_general_member_filter);

        parentLayout = findViewById(R.id.parentLayout);
        filterText = (EditViewSFUIDisplayThin) findViewById(R.id.filterText);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        textView =  findViewById(R.id.textView);
        relativeLayoutFilter= findViewById(R.id.relativeLayoutFilter);
        selectSpecialFilter = findViewById(R.id.selectSpecialFilter);
        filterButton = findViewById(R.id.filterButton);
        removeFilter = findViewById(R.id.removeFilter);
        removeSpecialFilter = findViewById(R.id.removeSpecialFilter);

        filterButton.setOnClickListener(view -> filterButton());
        removeFilter.setOnClickListener(v->removeFilter());
        selectSpecialFilter.setOnClickListener(v->selectSpecialFilter());
        removeSpecialFilter.setOnClickListener(v->removeSpecialFilter());

        init();

        // Back always ends with RESULT_OK. It reuses the launching intent as the result and adds
        // the current selection to it, so the caller gets whatever was picked, even an empty list.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra(PARAM_LIST_MEMBERS, membersReturnList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    protected void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        service = new ClubServiceClientRetrofit(this);

        titleExtra = getIntent().getStringExtra(TITLE_EXTRA);
        sfilterText =  getIntent().getStringExtra(FILTER_EXTRA);
        memberInputList = getIntent().getParcelableArrayListExtra(PARAM_LIST_INPUT);
        allowMultipleSelection = getIntent().getBooleanExtra(ALLOW_MULTIPLE_SELECTION_ON_CELL,false);
        customActionSearch = getIntent().getStringExtra(CUSTOM_ACTION_SEARCH);

        allowFilterAditional = getIntent().getBooleanExtra(PARAM_ALLOW_ADITIONAL_FILTER,false);
        actionFilterAditional = getIntent().getStringExtra(PARAM_ACTION_ADITIONAL_FILTER);

        labelFilterAditional = getIntent().getStringExtra(PARAM_LABEL_ADITIONAL_FILTER);

        relativeLayoutFilter.setVisibility(allowFilterAditional?View.VISIBLE:View.GONE);
        selectSpecialFilter.setText(labelFilterAditional);

        if (!TextUtils.isEmpty(titleExtra)) {
            textView.setText(titleExtra);
        }

        if (!TextUtils.isEmpty(sfilterText)) {
            filterText.setHint(sfilterText);
        }

        // Preselected members are flagged as selected and copied into the return list. They stay
        // selected after the server list loads because setListAdapter marks matches by idMember.
        membersReturnList = new ArrayList<>();
        if (memberInputList!=null) {
            for (ClubMember member : memberInputList) {
                member.isSelected = true;
                membersReturnList.add(member);
            }
        }

        // The first search only runs when a member id is known, and it uses a null search text and
        // no extra filter.
        if (!TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)){
            getMembers();
        }
    }

    @Override
    protected  void onSaveInstanceState (Bundle savedInstanceState){
       super.onSaveInstanceState(savedInstanceState);
       savedInstanceState.putString(TITLE_EXTRA,titleExtra);
       savedInstanceState.putString(FILTER_EXTRA,sfilterText);
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        titleExtra = savedInstanceState.getString(TITLE_EXTRA);
        sfilterText = savedInstanceState.getString(FILTER_EXTRA);
    }

    public void getMembers(){
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);
            try {
                // An empty id means no extra filter is applied.
                String idSpecial = filterSelected!=null?filterSelected.id:"";
                members= service.getClubMembersFilter(searchText,mContext.getMemberInfo(null).idMember,null,"","",idSpecial,customActionSearch);
                // A null result is reported and then clears the list in setListAdapter. An
                // exception leaves members as it was, so the previous results are shown again.
                if (members==null) {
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
     * The progress view is hidden whether or not the member was added. The adapter is only
     * refreshed when the member was new.
     */
    public void setUser(ClubMember member) {
        runOnUiThread(() -> {
            boolean added = addGuestMember(member);
            if (added) {
                mAdapter.notifyDataSetChanged();
            }
            showProgressDialog(false);
        });
    }

    /**
     * Duplicates by idMember are ignored. For example, adding a member whose id is already in the
     * list leaves the list unchanged and returns false.
     */
    public boolean addGuestMember(ClubMember member){
        if (membersReturnList==null){
            membersReturnList=new ArrayList<>();
        }

        if (findMemberGuessid(member.idMember)==null) {
            membersReturnList.add(member);
            return true;
        }
        return false ;
    }

    /**
     * Linear search by id. idMember must be non-null because equals is called on it.
     */
    public ClubMember findMemberGuessid(String idMember){
        if (membersReturnList!=null) {
            for (int m = 0; m < membersReturnList.size(); m++) {
                if (idMember.equals(membersReturnList.get(m).idMember)) {
                    return membersReturnList.get(m);
                }
            }
        }
        return null;
    }

    public void setListAdapter(){

        runOnUiThread(() -> {
            showProgressDialog(false);
            if (members == null) {
                listView.setAdapter(null);
                return;
            }
            //Ordeno la lista primer los favoritos seguidos de los no favoritos
            membersFiltered = new ArrayList<>();

            for (ClubMember member : members){
                if (member.isListableAvailable()) {
                    membersFiltered.add(member);
                }
                //Si esta en el returnlist lo marco como seleccionado
                if (findMemberGuessid(member.idMember)!=null) {
                    member.isSelected = true;
                }
            }
            for (ClubMember member : members){
                if (!member.isListableAvailable()) {
                    membersFiltered.add(member);
                }
                //Si esta en el returnlist lo marco como seleccionado
                if (findMemberGuessid(member.idMember)!=null) {
                    member.isSelected = true;
                }
            }

            // The adapter's callbacks read membersFiltered at click time, so positions refer to
            // the order built above.
            mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell, new ClubListMemberListener() {
            @Override
            public void onClickFavorite(int position) {
                // The flag is toggled in place and the whole list is sent to the server. The row
                // does not move until the next load re-sorts the list.
                ClubMember m =  membersFiltered.get(position);
                m.setListableAvailable(!m.isListableAvailable());
                addMemberFavorite();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickCheck(int position) {
                ClubMember m =  membersFiltered.get(position);
                m.isSelected = !m.isSelected;
                // Selecting adds the member through setUser. Unselecting removes the stored entry
                // with the same id.
                if (m.isSelected){
                    setUser(m);
                }
                else {
                    removeGuesMemberReservation(m);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClickParent(int position) {
                // Tapping the row toggles selection only when multiple selection was requested;
                // otherwise only the check control selects.
                if (allowMultipleSelection) {
                    onClickCheck(position);
                }
            }
        });

            listView.setAdapter((ClubMemberFavoriteListAdapter) mAdapter);
            mAdapter.notifyDataSetChanged();
        });


    }

    /**
     * Removes the instance stored in the return list, which may be a different object with the
     * same id, for example one passed in through the intent.
     */
    public boolean removeGuesMemberReservation(ClubMember member){
        if (findMemberGuessid(member.idMember)!=null) {
            membersReturnList.remove(findMemberGuessid(member.idMember));
            return true;
        }
        return false;
    }

    public void addMemberFavorite(){
        // Captures the list shown when the favorite was clicked. A later reload replaces
        // membersFiltered with a new list and does not affect this task.
        final List<ClubMember> favoritesList = membersFiltered;

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            if (favoritesList!=null) {
                Map<String,String> map = new HashMap<>();
                map.put("action",serverAddFavorite);
                map.put("IDSocio",mContext.getMemberInfo(null).idMember);
                String sociosFavoritosId="";
                String sociosFavoritosEstado="";

                // Sends every shown member's state, not only the toggled one, as two
                // comma-terminated parallel lists. For example, ids 12 and 34 with flags true and
                // false give SocioFavorito "12,34," and EstadoFavorito "S,N,".
                for (int m=0;m<favoritesList.size();m++){
                    sociosFavoritosId += favoritesList.get(m).idMember+",";
                    sociosFavoritosEstado += (favoritesList.get(m).isListableAvailable()?"S":"N")+",";
                }
                map.put("SocioFavorito",sociosFavoritosId);
                map.put("EstadoFavorito",sociosFavoritosEstado);
                try {
                    String message = service.sendPostAction(map).message;
                    if ((message!=null)) {
                        showMessageOneButton(message,R.string.dialog_ok,null);
                    }
                } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClubServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }

            showProgressDialog(false);
            if (mAdapter!=null) {
                runOnUiThread(() -> mAdapter.notifyDataSetChanged());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but makes the executor reject new ones.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void filterButton() {

        // Hides the soft keyboard before searching, if a view has focus.
        View view = ClubFavoriteMemberFilterActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        searchText = filterText.getText().toString();
       // An empty search box does nothing here. Clearing a search is done through removeFilter.
       if (!TextUtils.isEmpty(searchText)) {
           getMembers();
       }
    }

    public void removeFilter(){
        // Reloads only if the box had text. After clearing, searchText is an empty string rather
        // than null.
        if ((!TextUtils.isEmpty(filterText.getText().toString()))) {
            filterText.setText("");
            searchText = "";
            getMembers();
        }
    }

    public void selectSpecialFilter() {
        getFilter();
    }

    public void getFilter() {
        backgroundExecutor.execute(() -> {
            // Without member info the task ends before the progress view is shown.
            if (mContext.getMemberInfo(null)==null) {
                return;
            }
            showProgressDialog(true);

            try {
                List<ClubGeneralFilter> result = service.getFilter(actionFilterAditional);
                showFilter(result);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.server_not_found));
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    public void removeSpecialFilter(){
        filterSelected = null;
        selectSpecialFilter.setText(labelFilterAditional);
        getMembers();
    }

    public void showFilter(final List<ClubGeneralFilter> filters) {

        runOnUiThread(() -> {
            if (filters==null) return;
            // A null entry leaves its label null. The dialog preselects the entry whose id matches
            // the current filter; with no current filter, or no match, it preselects the first
            // entry.
            String[] labels = new String[filters.size()];
            int selected = 0;
            for (int i = 0; i<filters.size();i++){
                ClubGeneralFilter f = filters.get(i);
                if (f!=null){
                    labels[i] = f.name;
                    if (filterSelected!=null && filterSelected.id.equals(f.id)) {
                        selected = i;
                    }
                }
            }


            showListChoiceDialog(labels, selected, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String selectedItem, int which) {
                    // Choosing an entry makes it the active filter, shows its name on the button
                    // and reloads the members with it.
                    filterSelected = filters.get(which);
                    selectSpecialFilter.setText(filterSelected.name);
                    getMembers();
                }

                @Override
                public void onCancel() {

                }
            });

        });
    }
}

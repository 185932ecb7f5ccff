/*
 * Lets the user pick a member to assign a delivery order to. It searches the server as they type
 * and returns the chosen member's id and name to the calling activity. Searches run one at a time
 * on a single background thread. List changes, the not-found label and the progress/list toggle
 * are posted back to the UI thread. Typing restarts a 1.2 s countdown, so only the text present
 * when typing pauses is searched. The search icon, the keyboard's Done action and the clear icon
 * search at once.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.DeliveryFoodMemberToAssignHolder;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodMemberToAssign;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodMemberToAssignResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubMemberDeliverySearchActivity extends ClubesActivity {

    /**
     * Intent extra keys: the module id, date and hour come in from the caller, and the two
     * MEMBER_RESULT keys carry the selection back in the result intent.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    public static final String PARAM_ID_MEMBER_RESULT = "PARAM_ID_MEMBER_RESULT";
    public static final String PARAM_NAME_MEMBER_RESULT = "PARAM_NAME_MEMBER_RESULT";

    public static final String PARAM_DATE = "PARAM_DATE";
    public static final String PARAM_HOUR = "PARAM_HOUR";

    /**
     * Single worker thread, so queued searches run in the order they were requested and never in
     * parallel.
     */
    private final ExecutorService backgroundExecutor;
    ImageView searchIcon, closeIcon;
    EditText searchText;
    RecyclerFilterAdapter<DeliveryFoodMemberToAssign, DeliveryFoodMemberToAssignHolder> mAdapter;
    DeliveryRestaurantsServiceClientRetrofit service;
    DeliveryModuleContext deliveryContext;
    DeliveryManager deliveryManager;
    DeliveryAction deliveryAction;
    DelConfig config;
    int idModule;

    RecyclerView recyclerListSearch;
    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView textNotFound,textIntro;

    String sDate, sHour;
    /**
     * This is the list handed to the adapter in setListAdapter, and it is cleared and refilled
     * only on the UI thread.
     */
    List<DeliveryFoodMemberToAssign> members;
    /**
     * Built in initTimer, which runs before the TextWatcher is attached, so the watcher always
     * finds a timer to restart.
     */
    private CountDownTimer timerRefresh;


    public ClubMemberDeliverySearchActivity() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member_delivery_assign);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        searchText = findViewById(R.id.filterText);
        searchIcon = findViewById(R.id.searchIcon);
        closeIcon = findViewById(R.id.closeIcon);
        recyclerListSearch = findViewById(R.id.body);
        textNotFound = findViewById(R.id.text_not_found);
        textIntro = findViewById(R.id.text_intro);
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        service = new DeliveryRestaurantsServiceClientRetrofit(this);
        sDate = getIntent().getStringExtra(PARAM_DATE);
        sHour = getIntent().getStringExtra(PARAM_HOUR);
        // Defaults to 0 when the caller sent no module id. The same id selects the action and the
        // manager from the shared DeliveryModuleContext.
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        deliveryContext = DeliveryModuleContext.getInstance();
        if(deliveryContext != null){
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            config = deliveryManager.config;
        }
        // Order matters here: the icons, the timer and the adapter must exist before the first
        // empty search and before the TextWatcher can fire.
        setupConfig();
        showCloseIcons(false);
        initTimer();
        setListAdapter();
        openKeyBoard();
        // An empty filter loads the unfiltered list before the user types anything.
        searchMember("");
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke shows the spinner at once and restarts the countdown, so the
                // request itself waits for a 1.2 s pause in typing.
                showLoadingList(true);
                showCloseIcons(true);
                reStartTimer();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false lets the EditText still run its default handling of the editor action.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchMember(searchText.getText().toString());
            }
            return false;
        });

        searchIcon.setOnClickListener(v -> searchMember(searchText.getText().toString()));

        closeIcon.setOnClickListener(v -> {
            // setText fires the TextWatcher, which shows the clear icon and restarts the
            // countdown, so showCloseIcons(false) has to come after it.
            searchText.setText("");
            showCloseIcons(false);
            searchMember(searchText.getText().toString());
        });

    }

    private void setupConfig() {
        if(this.config != null){
            // A null or empty header hides the intro text instead of leaving a blank line. With no
            // config, the layout's own visibility is kept.
            if(TextUtils.isEmpty(config.headerAssignMemberWholeOrder)){
                textIntro.setVisibility(View.GONE);
            }else{
                textIntro.setVisibility(View.VISIBLE);
                textIntro.setText(config.headerAssignMemberWholeOrder);
            }
        }
    }

    private void openKeyBoard() {
        searchText.requestFocus();
        // The showSoftInput call is posted 200 ms later on the field's message queue, after focus
        // has been requested.
        searchText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(searchText, 0);
        }, 200);

    }

    private void setListAdapter() {
        members = new ArrayList<>();
        mAdapter = new RecyclerFilterAdapter<DeliveryFoodMemberToAssign,
                DeliveryFoodMemberToAssignHolder>(members, R.layout.item_searchable_member_delivery_cell,DeliveryFoodMemberToAssignHolder.class) {
            @Override
            public void populateViewHolder(DeliveryFoodMemberToAssignHolder viewHolder, DeliveryFoodMemberToAssign data, int position) {
                // Each row's selection callback ends the screen through returnResult.
                if (viewHolder != null && data != null)
                    viewHolder.setData(colorClub , data, new DeliveryFoodMemberToAssignHolder.OnItemListener() {
                                @Override
                                public void onItemSelected(DeliveryFoodMemberToAssign member) {
                                    returnResult(member);
                                }
                            }
                    );
            }
        };
        recyclerListSearch.setAdapter(mAdapter);
    }

    private void returnResult(DeliveryFoodMemberToAssign member) {
        // The result travels on the intent that started this activity, with these extras added.
        // finish then closes the screen.
        getIntent().putExtra(PARAM_ID_MEMBER_RESULT, member.id);
        getIntent().putExtra(PARAM_NAME_MEMBER_RESULT, member.name);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void searchMember(String valueFilter){
        // Runs off the UI thread, and the service call blocks this worker until it returns or
        // throws.
        backgroundExecutor.execute(() -> {
            showLoadingList(true);
            try {
                DeliveryFoodMemberToAssignResponse assignResponses = service.getMemberToAssignOrderList(deliveryAction.actionGetMembersToAssignList,
                        deliveryManager.getIdRestaurant(),sDate,sHour, deliveryContext.getIdModule(),valueFilter);
                // This runnable and the one in setAdapter are queued to the main thread in that
                // order, so the list is refilled before notifyDataSetChanged runs. On a caught
                // error the list is not cleared and keeps the previous results.
                runOnUiThread(() -> {
                    members.clear();
                    if(assignResponses != null && assignResponses.memberToAssignList != null)
                        members.addAll(assignResponses.memberToAssignList);
                });
                setAdapter();
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after either caught failure, so the spinner is hidden on
            // all these paths.
            showLoadingList(false);
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the module id saved above. This runs after onCreate, which has already read the
        // id from the intent.
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }
    private void setAdapter() {
        runOnUiThread(() -> {
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                // An empty result shows the not-found label; otherwise the label is hidden.
                if(members.isEmpty())
                    textNotFound.setVisibility(View.VISIBLE);
                else
                    textNotFound.setVisibility(View.GONE);
        });
    }

    private void showCloseIcons(boolean open) {
        closeIcon.setVisibility(open? View.VISIBLE: View.GONE);
        searchIcon.setVisibility(open? View.GONE: View.VISIBLE);
    }

    /***AUTOCOMPLETE***/
    private void initTimer(){
        // 1200 ms in total with 100 ms ticks; the ticks do nothing and only onFinish searches.
        // Example: keys typed at 0, 300 and 600 ms each restart it, so one search for the full
        // text runs at about 1800 ms.
        timerRefresh = new CountDownTimer(1200, 100) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {
                searchMember(searchText.getText().toString());
            }
        };
    }

    private void reStartTimer() {
        // Cancelling before starting leaves only one countdown pending.
        timerRefresh.cancel();
        timerRefresh.start();
    }

    private void stopTimer(){
        timerRefresh.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending countdown so it cannot start a search after the activity is destroyed.
        stopTimer();
    }

    public void showLoadingList(final boolean show) {
        // Does nothing until the views are bound. Otherwise it toggles the progress view and the
        // list so exactly one of them is visible.
        if(mServiceProgressView != null && recyclerListSearch != null )
            runOnUiThread(() -> {
                if(show){
                    mServiceProgressView.setVisibility(View.VISIBLE);
                    recyclerListSearch.setVisibility(View.GONE);
                }else{
                    mServiceProgressView.setVisibility(View.GONE);
                    recyclerListSearch.setVisibility(View.VISIBLE);
                }
            });
    }

}

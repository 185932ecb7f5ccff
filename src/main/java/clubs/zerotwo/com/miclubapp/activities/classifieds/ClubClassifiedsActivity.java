/*
 * Lists the classified ads of the current module, fetching them on one background thread and
 * showing them in a list. onCreate binds the views, module context and service; init then reads
 * the category, filter and element id from the intent and starts the first load. getClassifieds
 * calls the service off the UI thread and hands the result to setListAdapter, which prefixes
 * labels from the module config and rebuilds the adapter on the UI thread. If an element id was
 * passed, the first load that contains it opens that item once. Row taps open a classified, and
 * the filter button reloads through the same path.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Context;
import android.content.Intent;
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
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTOnlyTextWebViewActivity;
import clubs.zerotwo.com.miclubapp.net.classifieds.ClassifiedsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubClassifiedsActivity extends ClubesActivity {
    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    RelativeLayout parentLayout;
    ClassifiedConfig config;
    ClassifiedsModuleContext moduleContext;
    View mServiceProgressView;
    ListView listView;
    List<Classified> classifieds;
    ClubListAdapter mAdapter;
    EditViewSFUIDisplayThin filterText;
    ClassifiedsServiceClientRetrofit service;
    /**
     * True only while an element id from the intent is still waiting to be opened; it is cleared
     * once that item is found, so later reloads do not open it again.
     */
    boolean showDetail = false;
    String idElement;

    /**
     * A single worker runs requests one at a time, so a filter tap during a load waits behind it
     * and results are applied in the order they were requested.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_classifieds);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView) findViewById(R.id.listView);
        filterText = (EditViewSFUIDisplayThin) findViewById(R.id.filterText);
        moduleContext = ClassifiedsModuleContext.getInstance();
        // The config may be null; setListAdapter then skips all label prefixes and the hint.
        config = moduleContext.getConfiguration();
        this.service = new ClassifiedsServiceClientRetrofit(this);
        init();
    }

    void init() {
        // Fills the inherited layout and progress fields before setupClubInfo or any
        // showProgressDialog call runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if (moduleContext != null) {
            setTitle(moduleContext.getTitleModule());
        }
        setupClubInfo(true, null);
        // Starts with an empty list so the click handler and setListAdapter have a non-null list
        // before the first load ends.
        classifieds = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes classifieds directly, which matches the rows because each
                // adapter is built from this same list.
                Classified item = classifieds.get(position);
                goToClassified(item);
            }
        });
        View filterButton = findViewById(R.id.filterButton);
        if (filterButton != null)
            filterButton.setOnClickListener(view -> filterButton());

        String codeCategory = getIntent().getStringExtra(ClubClassifiedsActivity.PARAM_ID_CATEGORY);
        String filter = getIntent().getStringExtra(ClubClassifiedsActivity.PARAM_FILTER);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        if (!TextUtils.isEmpty(idElement))
            showDetail = true;
        getClassifieds(codeCategory, filter);
    }

    private void goToClassified(Classified item) {
        // When the item's showWebViewDirectly value passes checkShowServiceField, only its
        // description is shown as text, and nothing opens if it is empty; otherwise the detail
        // screen gets just the id.
        if (Utils.checkShowServiceField(item.showWebViewDirectly)) {
            if (!TextUtils.isEmpty(item.description)) {
                Intent intent1 = new Intent(ClubClassifiedsActivity.this, KTOnlyTextWebViewActivity.class);
                intent1.putExtra("TEXT_PARAM_DETAIL", item.description);
                startActivity(intent1);
            }
        } else {
            Intent intent = new Intent(ClubClassifiedsActivity.this, ClubClassifiedDetailActivity.class);
            intent.putExtra("PARAM_CLASSIFIED", item.id);
            startActivity(intent);
        }
    }

    public void getClassifieds(String idCategory, String filter) {
        backgroundExecutor.execute(() -> {
            // Returns before the progress view is shown, so no spinner is left behind.
            if (moduleContext == null)
                return;
            showProgressDialog(true);
            try {
                List<Classified> result = service.getClassifieds("", idCategory, filter, "", moduleContext.getIdModule());
                // A null or empty result shows the not-found message and leaves an empty list.
                if (result == null || result.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                    result = new ArrayList<>();
                }
                // A separate local is needed because result may be reassigned above, and the
                // lambda can only capture an effectively final variable.
                List<Classified> loaded = result;
                runOnUiThread(() -> {
                    classifieds = loaded;
                    setListAdapter();
                });
                // Skips the trailing setListAdapter, since the success path already calls it from
                // the UI lambda.
                return;
            } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // After an error, redraws the previous list, empty on the first load, and hides the
            // progress view.
            setListAdapter();
        });
    }

    public void setListAdapter() {
        // Runs on the UI thread because it is called from the background worker.
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (classifieds == null)
                return;
            if (config != null) {
                for (Classified currentClassified :
                        classifieds) {
                    // For example, labelDetailName "Item" and name "Bike" give "Item:Bike"; an
                    // empty label leaves just "Bike". Value and description follow the same rule.
                    if (!TextUtils.isEmpty(config.labelDetailName))
                        currentClassified.setLabelName(config.labelDetailName + ":" + currentClassified.name);
                    else
                        currentClassified.setLabelName(currentClassified.name);
                    if (!TextUtils.isEmpty(config.labelDetailValue))
                        currentClassified.setLabelValue(config.labelDetailValue + ":" + currentClassified.value);
                    else
                        currentClassified.setLabelValue(currentClassified.value);
                    if (!TextUtils.isEmpty(config.labelDetailDescription))
                        currentClassified.setLabelDescription(config.labelDetailDescription + ":" + currentClassified.description);
                    else
                        currentClassified.setLabelDescription(currentClassified.description);
                }
                filterText.setHint(Utils.getStringText(getString(R.string.filter_hint), config.labelSearchClassified));
            }
            // The pending item opens before the new adapter is set, and showDetail is cleared only
            // when the item is found, so a load that lacks it leaves the request pending.
            if (showDetail) {
                Classified element = findClassified(idElement);
                if (element != null) {
                    showDetail = false;
                    goToClassified(element);
                }
            }
            // A new adapter is built on each load instead of updating the old one.
            mAdapter = new ClubListAdapter(ClubClassifiedsActivity.this, classifieds, colorClub, R.layout.item_clasified_list);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns the first item whose id equals idElement, or null if none matches or the list is
     * missing.
     */
    private Classified findClassified(String idElement) {
        if (classifieds == null)
            return null;
        for (Classified item :
                classifieds) {
            if (item.id.equals(idElement))
                return item;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a task that is already queued finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the keyboard and then reloads with an empty category, so a filter search does not keep
     * the category from the intent.
     */
    public void filterButton() {
        runOnUiThread(() -> {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            getClassifieds("", filterText.getText().toString());
        });
    }
}

/*
 * Loads the classifieds module's configuration and categories on a single background thread,
 * stores the configuration in the ClassifiedsModuleContext singleton and lists the categories.
 * showCategories runs after every load, successful or not. With a null config or category list it
 * leaves the layout texts and any earlier adapter as they are. A category tap, the search button
 * and the my-classifieds button each start another activity, and the module id for both requests
 * comes from the module context.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedsActivity;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubUsersClassifiedsActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.classifieds.ClassifiedsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The classifieds module: its configuration (kept in the module context) and categories, a search
 * by text and the member's own classifieds. A category or a search opens the classifieds list; an
 * idElement in the params opens that classified.
 */
public class ClubClassifiedsFragment extends ClubBaseFragment {

    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditText filterText;
    Button bMyClassifieds;

    ClassifiedsModuleContext moduleContext;
    ClassifiedsServiceClientRetrofit service;
    ClassifiedConfig config;
    List<ClassifiedCategory> categories;
    /**
     * Classified to open after the load; it is set from the arguments and cleared once used.
     */
    String idElement;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the argument is read here; moduleContext and service are set later, in
            // onCreateView.
            idElement = getArguments().getString("idElement");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_classifieds, container, false);
        listView = view.findViewById(R.id.listView);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        filterText = view.findViewById(R.id.filterText);
        bMyClassifieds = view.findViewById(R.id.bMyClassifieds);

        view.findViewById(R.id.bSearch).setOnClickListener(v -> search());
        bMyClassifieds.setOnClickListener(v -> startActivity(new Intent(getActivity(), ClubUsersClassifiedsActivity.class)));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Rows map one to one onto categories by position; when no categories have loaded, a
            // tap does nothing.
            if (categories != null) openCategory(categories.get(position));
        });

        // Both must be set before init, which queues the request that reads them.
        moduleContext = ClassifiedsModuleContext.getInstance();
        service = new ClassifiedsServiceClientRetrofit(getActivity());

        init();
        return view;
    }

    @Override
    protected void init() {
        // Points the inherited layout and progress view at this screen's views before
        // setupClubInfo and the load.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getCategories();
    }

    public void getCategories() {
        backgroundExecutor.execute(() -> {
            // If the config request fails, setConfig and the categories request are skipped, and
            // categories keeps its earlier value, which is null on the first load.
            showProgressDialog(true);
            try {
                config = service.getClasifiedConfiguration(moduleContext.getIdModule());
                moduleContext.setConfig(config);
                categories = service.getCategoriesClassified(moduleContext.getIdModule());
            } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Called after the progress is hidden, even after an error.
            showCategories();
        });
    }

    private void showCategories() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (config != null) {
                // Each label goes through Utils.getStringText, which is given both the built-in
                // string and the configured label.
                bMyClassifieds.setText(Utils.getStringText(getString(R.string.my_classifieds), config.labelMyClassifieds));
                filterText.setHint(Utils.getStringText(getString(R.string.filter_hint), config.labelSearchClassified));
            }
            if (categories != null) {
                listView.setAdapter(new ClubListAdapter(getActivity(), categories, colorClub, R.layout.item_classified_category_cell));
            }
            // The id is put in the intent before the field is cleared, so the screen still
            // receives it and a later load does not open it again.
            if (!TextUtils.isEmpty(idElement)) {
                Intent intent = new Intent(getActivity(), ClubClassifiedsActivity.class);
                intent.putExtra(ClubClassifiedsActivity.PARAM_ID_ELEMENT, idElement);
                idElement = null;
                startActivity(intent);
            }
        });
    }

    private void openCategory(ClassifiedCategory category) {
        Intent intent = new Intent(getActivity(), ClubClassifiedsActivity.class);
        intent.putExtra(ClubClassifiedsActivity.PARAM_ID_CATEGORY, category.id);
        startActivity(intent);
    }

    public void search() {
        // Trimmed, so a filter of only spaces is sent as an empty string; the search opens even
        // when the filter is empty.
        String filter = filterText.getText().toString().trim();
        Intent intent = new Intent(getActivity(), ClubClassifiedsActivity.class);
        intent.putExtra(ClubClassifiedsActivity.PARAM_FILTER, filter);
        startActivity(intent);
    }

    public static ClubClassifiedsFragment newInstance(HashMap<String, Object> params) {
        ClubClassifiedsFragment fragment = new ClubClassifiedsFragment();
        Bundle args = new Bundle();
        // Only a String idElement is passed on, under the same key that onCreate reads.
        if (params != null && params.get("idElement") instanceof String) {
            args.putString("idElement", (String) params.get("idElement"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task that is already queued still runs after shutdown.
        backgroundExecutor.shutdown();
    }
}

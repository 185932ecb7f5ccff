/*
 * Loads the benefits module's configuration and category list on a single background thread. The
 * configuration is stored in the BenefitsModuleContext singleton, which also supplies the request
 * actions and the module id. Every way out of this screen goes through openBenefits, which always
 * sends a category, a filter and a benefit id, each possibly empty. A benefit id from the params
 * is opened once, after the load succeeds.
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

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsPreferencesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.benefits.BenefitsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsActions;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Benefits (module 72 and the infinite ones): loads the module's config into the module context,
 * lists the categories and searches. A category, a search or a notified benefit opens the benefits
 * screen; the preferences button opens the member's preferences.
 */
public class ClubBenefitsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditText filterText;
    Button searchButton;
    Button bottomButton;
    BenefitsServiceClientRetrofit service;
    /**
     * Shared singleton: it supplies the module id for both requests and receives the loaded
     * config.
     */
    BenefitsModuleContext moduleContext;
    /**
     * Action names for the config and categories requests; when this is null, getConfig does
     * nothing.
     */
    BenefitsActions actions;
    List<BenefitCategory> categories;
    /**
     * Benefit to open on arrival; it is cleared once used.
     */
    String idElement;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubBenefitsFragment newInstance(HashMap<String, Object> params) {
        ClubBenefitsFragment fragment = new ClubBenefitsFragment();
        Bundle args = new Bundle();
        // Only a String idElement is kept; a value of any other type is dropped.
        if (params != null && params.get("idElement") instanceof String) {
            args.putString("idElement", (String) params.get("idElement"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new BenefitsServiceClientRetrofit(getActivity());
        moduleContext = BenefitsModuleContext.getInstance();
        actions = moduleContext.getBenefitsActions();
        if (getArguments() != null) idElement = getArguments().getString("idElement");
    }

    @Override
    public void onDestroy() {
        // A task that is already queued still runs after shutdown.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_list, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        filterText = view.findViewById(R.id.filterText);
        searchButton = view.findViewById(R.id.searchButton);
        bottomButton = view.findViewById(R.id.bottomButton);
        // The search row of the shared list layout is made visible for this module.
        view.findViewById(R.id.parentSearch).setVisibility(View.VISIBLE);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // A tap before any categories have loaded, or at a position past the list, does
            // nothing. A category opens with an empty filter and an empty benefit id.
            if (categories != null && position < categories.size()) openBenefits(categories.get(position).id, "", "");
        });
        // The filter is sent exactly as typed, with no category.
        searchButton.setOnClickListener(v -> openBenefits("", filterText.getText().toString(), ""));
        bottomButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), ClubBenefitsPreferencesActivity.class)));
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getConfig();
    }

    /**
     * Unused arguments are passed as empty strings rather than left out, so the benefits screen
     * always finds all three extras.
     */
    private void openBenefits(String idCategory, String filter, String idBenefit) {
        Intent intent = new Intent(getActivity(), ClubBenefitsActivity.class);
        intent.putExtra(ClubBenefitsActivity.PARAM_ID_CATEGORY, idCategory);
        intent.putExtra(ClubBenefitsActivity.PARAM_FILTER, filter);
        intent.putExtra(ClubBenefitsActivity.PARAM_ID_ELEMENT, idBenefit);
        startActivity(intent);
    }

    public void getConfig() {
        backgroundExecutor.execute(() -> {
            // Returns before showing progress when the fragment is detached or there are no
            // actions. The config is stored before the categories request, so it is kept even if
            // that request fails. A failure in the config request skips both the categories
            // request and showCategories.
            if (getActivity() == null || actions == null) return;
            showProgressDialog(true);
            String idMember = mContext.getMemberInfo(null).idMember;
            try {
                BenefitConfiguration config = service.getConfigBenefit(actions.actionGetConfig, moduleContext.getIdModule(), idMember);
                moduleContext.setConfig(config);
                categories = service.getCategoriesBenefit(actions.actionGetCategories, moduleContext.getIdModule(), idMember);
                showCategories(config);
            } catch (IOException | BenefitsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BenefitsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void showCategories(BenefitConfiguration config) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (config != null) {
                if (!TextUtils.isEmpty(config.labelSearchHint)) filterText.setHint(config.labelSearchHint);
                // The preferences button appears only when Utils.checkShowServiceField accepts
                // config.allowPreferences. Its label comes from Utils.getStringText, given the
                // current text and config.labelPreferences.
                bottomButton.setVisibility(Utils.checkShowServiceField(config.allowPreferences) ? View.VISIBLE : View.GONE);
                bottomButton.setText(Utils.getStringText(bottomButton.getText().toString(), config.labelPreferences));
            }
            if (categories != null) {
                // A null category list leaves any earlier adapter in place.
                listView.setAdapter(new ClubListAdapter(getActivity(), categories, colorClub, R.layout.item_cell));
            }
            // A benefit opened from a notification goes straight to its detail list.
            if (!TextUtils.isEmpty(idElement)) {
                String id = idElement;
                // Cleared before opening because the field outlives the view, and a rebuilt view
                // calls getConfig again; without this the same benefit would reopen each time.
                idElement = null;
                openBenefits("", "", id);
            }
        });
    }
}

/*
 * Shows the working aids of the selected module, with two buttons that open the approval and
 * my-requests screens, plus rotating header and bottom ads. onCreate takes the module context and
 * its action names from the WorkingAidModuleContext singleton. onCreateView binds the views, and
 * getData then fetches the config and the aid list in turn on a single-thread executor, storing
 * the config back into the singleton. After that, setInfoData builds the list on the UI thread and
 * may show a terms popup, and setupAds starts the ad managers from the config. Tapping an aid
 * stores it in the singleton and opens the request-creation screen; onDestroy stops the ads and
 * the executor.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.workingAids.ClubApprovalWorkingAidsActivity;
import clubs.zerotwo.com.miclubapp.activities.workingAids.ClubCreateWorkingRequestActivity;
import clubs.zerotwo.com.miclubapp.activities.workingAids.ClubMyWorkingAidsActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.WorkingAidsStatusHolder;
import clubs.zerotwo.com.miclubapp.net.workingExtraAid.WorkingExtraAidServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkAidAction;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAid;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubWorkingExtraAidFragment extends ClubBaseFragment {

    /**
     * A shared singleton: the module id, module type and action names are all read from it, and
     * the fetched config is written back to it.
     */
    WorkingAidModuleContext moduleContext;
    WorkingAidConfig config;
    WorkAidAction actions;


    View mServiceProgressView;
    RelativeLayout parentLayout;

    Button showRequestOthers;
    Button showMyAidsRequest;
    RecyclerView newsList;
    ClubMember member;

    WorkingExtraAidServiceClientRetrofit service;
    TextView header;
    List<WorkingAid> mWorkingAids;
    RecyclerFilterAdapter<WorkingAid, WorkingAidsStatusHolder> mAdapter;
    /**
     * Created when the field is set, so it exists before getData queues work on it; this executor
     * runs the two service calls one after the other.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    private ImageView adImage;
    private ProgressBar progressAdImage;

    private ImageView adHeaderImage;
    private ProgressBar progressAdHeaderImage;
    AdsManager adsManagerHeader;
    AdsManager adsManagerBottom;
    private ViewGroup adHeaderImageParent;
    private ViewGroup adImageParent;

    public ClubWorkingExtraAidFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moduleContext = WorkingAidModuleContext.getInstance();
        actions = moduleContext.getWorkingAidAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_club_working_extra_aid, container, false);

        parentLayout = v.findViewById(R.id.parentLayout);
        mServiceProgressView = v.findViewById(R.id.mServiceProgressView);
        showRequestOthers = v.findViewById(R.id.showRequestOthers);
        showMyAidsRequest = v.findViewById(R.id.showMyAidsRequest);
        header = v.findViewById(R.id.header);

        newsList = v.findViewById(R.id.newsList);


        adImage = v.findViewById(R.id.adImage);
        progressAdImage = v.findViewById(R.id.progressAdImage);

        adHeaderImage = v.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = v.findViewById(R.id.progressAdHeaderImage);

        adImageParent = v.findViewById(R.id.adImageParent);
        adHeaderImageParent = v.findViewById(R.id.adHeaderImageParent);

        // The base-class layout and progress view must be set before setupClubInfo and any
        // showProgressDialog call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        service = new WorkingExtraAidServiceClientRetrofit(getActivity());
        // May be null, and getData then returns without fetching anything.
        member = mContext.getMemberInfo(null);

        showRequestOthers.setOnClickListener(v1 -> showRequestOthers());
        showMyAidsRequest.setOnClickListener(v12 -> showMyAidsRequest());

        getUIAids();

        return v;
    }

    public void getUIAids() {
        // Posts to the UI thread, which only queues the fetch on the background executor.
        getActivity().runOnUiThread(() -> getData());
    }


    public void getData() {

        backgroundExecutor.execute(() -> {
            // Returns before the progress is shown, so an early exit leaves no spinner.
            if (getActivity() == null || member == null || actions == null) {
                return;
            }
            showProgressDialog(true);

            try {
                // The config is fetched and stored in the singleton first; if that call throws,
                // the aid-list call is skipped.
                config = service.getConfigWorkingAid(actions.actionGetConfig, moduleContext.getIdModuleSelected());
                WorkingAidModuleContext.getInstance().setConfig(config);
                mWorkingAids = service.getWorkingAids(actions.actionGetWorkAids, moduleContext.getIdModuleSelected());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.conection_error));
            } catch (IOException | WorkingExtraAidServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
            // Runs even after a failure; setupAdapter then returns early while config is still
            // null, so no list is built.
            setInfoData();

            // The ads depend on the config, so they are set up only when a config was loaded.
            if (config != null) {
                setupAds(config.ads);
            }
        });
    }

    public void setInfoData() {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            setupAdapter();

            // The terms popup appears on every load in which the config allows it and gives
            // non-empty text.
            if (config != null && Utils.checkShowServiceField(config.allowTermsPopup) && !TextUtils.isEmpty(config.termsPopupText)) {
                showHtmlTextDialog(config.termsPopupText, getString(R.string.accept), "", null);
            }
        });

    }

    public void setupAds(ClubAdResponse response) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Any earlier managers are stopped before new ones replace them, so a reload leaves no
            // old rotation running.
            if (response != null) {
                if (adsManagerHeader != null) {
                    adsManagerHeader.stopAds();
                }
                if (adsManagerBottom != null) {
                    adsManagerBottom.stopAds();
                }
                adsManagerHeader = new AdsManager(activity, adHeaderImage, progressAdHeaderImage, options, response.adsListHeader, response.timeHeader, adHeaderImageParent, "top");
                adsManagerHeader.setupAds(0);

                adsManagerBottom = new AdsManager(activity, adImage, progressAdImage, options, response.adsList, response.time, adImageParent, "bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }

    public void setupAdapter() {
        if (getActivity() == null) {
            return;
        }

        // It is already on the UI thread when called from setInfoData, and there runOnUiThread
        // runs the block at once.
        getActivity().runOnUiThread(() -> {

            if (config == null) {
                return;
            }

            showRequestOthers.setText(config.labelButtonResponseAids);
            showRequestOthers.setVisibility(Utils.checkShowServiceField(config.allowResponseAids) ? View.VISIBLE : View.GONE);

            // The my-requests button's visibility is set only for INFINITE modules; for other
            // types it keeps its layout default.
            if (moduleContext.getTypeModule().equals(WorkingAidModuleContext.TypeWorkAIDModule.INFINITE)) {
                showMyAidsRequest.setVisibility(Utils.checkShowServiceField(config.allowShowMyAidsButton) ? View.VISIBLE : View.GONE);
            }

            showMyAidsRequest.setText(config.labelMyRequests);

            header.setText(config.labelHeaderIntro);
            header.setVisibility(TextUtils.isEmpty(config.labelHeaderIntro) ? View.GONE : View.VISIBLE);
            // A new adapter is built on each load over the current mWorkingAids and the current
            // config.
            mAdapter = new RecyclerFilterAdapter<WorkingAid, WorkingAidsStatusHolder>(mWorkingAids, R.layout.item_working_extra_aid, WorkingAidsStatusHolder.class) {
                @Override
                protected void populateViewHolder(WorkingAidsStatusHolder viewHolder, WorkingAid model, int position) {

                    // Each row gets the club color, the config's approved icon and status flag,
                    // and a listener that starts a request for the tapped aid.
                    viewHolder.setData(colorClub, config.iconStatusAidApproved, config.allowShowAidStatus, model, new WorkingAidsStatusHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(WorkingAid aid) {
                            createRequestAid(aid);
                        }
                    });
                }
            };
            newsList.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();

        });
    }

    private void createRequestAid(WorkingAid aid) {
        Intent intent = new Intent(getActivity(), ClubCreateWorkingRequestActivity.class);
        // The aid is cleaned and stored as the selected aid in the singleton before the creation
        // screen is started.
        aid.cleanData();
        WorkingAidModuleContext.getInstance().setAidSelected(aid);
        startActivity(intent);
    }

    public static ClubWorkingExtraAidFragment newInstance() {
        ClubWorkingExtraAidFragment fragment = new ClubWorkingExtraAidFragment();
        return fragment;
    }


    public void showRequestOthers() {
        Intent intent = new Intent(getActivity(), ClubApprovalWorkingAidsActivity.class);
        startActivity(intent);
    }

    public void showMyAidsRequest() {
        Intent intent = new Intent(getActivity(), ClubMyWorkingAidsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adsManagerHeader != null) {
            adsManagerHeader.stopAds();
        }

        if (adsManagerBottom != null) {
            adsManagerBottom.stopAds();
        }

        // The guard skips shutdown when the executor is already shut down; after shutdown a later
        // getData would throw on execute.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

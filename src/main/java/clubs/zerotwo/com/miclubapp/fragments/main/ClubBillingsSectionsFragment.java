/*
 * A fragment that lists the billing sections of the module selected in the shared
 * BillingModuleContext and opens a billing activity for the tapped section. newInstance stores an
 * optional section id and element id in the arguments, and onCreate reads them back. onCreateView
 * wires the layout and starts a fetch: the request runs on a single background thread, and on
 * success the list is bound on the UI thread. When a section id was passed, the matching section
 * opens automatically once the list arrives, and onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingFragmentActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.BillingSectionHolder;
import clubs.zerotwo.com.miclubapp.net.billing.BillingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingSection;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubBillingsSectionsFragment extends ClubBaseFragment {
    RecyclerFilterAdapter<BillingSection, BillingSectionHolder> mAdapter;
    private RecyclerView submodulesList;
    List<BillingSection> sections;
    private ViewGroup parentLayout;
    private View mServiceProgressView;
    private boolean showDetail;
    private String idSection;
    private String idElement;
    private BillingServiceClientRetrofit service;
    /**
     * Has one thread, so repeated fetches run one after another in submission order; after
     * onDestroy shuts it down, further getSections calls are rejected with
     * RejectedExecutionException.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    BillingModuleContext billingModuleContext;
    ClubBillingConfig billingConfig;
    ClubMember member;
    public ClubBillingsSectionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_club_billings_sections, container, false);
        submodulesList = (RecyclerView) rootView.findViewById(R.id.submodulesList);
        parentLayout = (ViewGroup) rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        // Hands the views to the base class fields, which its progress and dialog helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        setupModuleContext();
        // Must run after setupModuleContext, because the download is skipped while
        // billingModuleContext is null.
        getUISections();
        return rootView;
    }

    private void setupModuleContext(){
        billingModuleContext = BillingModuleContext.getInstance();
        billingConfig = billingModuleContext.getConfigBilling();
    }

    public void showAppSections(){
        // Hides the progress view before anything else, so it also goes away when the list is
        // empty and nothing is shown.
        showProgressDialog(false);
        if (mContext != null){
            if(sections != null && !sections.isEmpty()) {
                mAdapter = new RecyclerFilterAdapter<BillingSection, BillingSectionHolder>(sections, R.layout.item_billing_section_cell,
                        BillingSectionHolder.class) {
                    @Override
                    protected void populateViewHolder(BillingSectionHolder viewHolder, BillingSection model, int position) {
                        // Each row gets the club color and a listener that opens the billing
                        // screen for its own section.
                        viewHolder.setData(colorClub, model, new BillingSectionHolder.OnItemListener() {
                            @Override
                            public void onHomeItemSelected(BillingSection billingSection) {
                                setIntentBilling(billingSection);

                            }
                        });
                    }

                };

                submodulesList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // This is the auto-open path. showDetail is cleared before opening so that a later
                // reload does not launch the activity again. If no section matches idSection, the
                // flag stays set and is checked again on the next load.
                if(this.showDetail){
                    BillingSection selected = findBillingBySection(this.idSection);

                    if(selected != null){
                        this.showDetail = false;
                        setIntentBilling(selected);
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first section whose id equals index; for example, "7" matches
     * the section with id "7". Returns null when the list is null or nothing matches.
     */
    private BillingSection findBillingBySection(String index){
        if(sections != null){
            for(BillingSection element: sections){
                if(element.id.equals(index)){
                    return element;
                }
            }
        }
        return null;
    }

    private void setIntentBilling(BillingSection section){
        // The chosen id is stored in the shared module context rather than in the intent; only the
        // element id and the section name travel as extras.
        billingModuleContext.setIdSectionSelected(section.id);
        Intent intent = new Intent(getActivity(), ClubBillingFragmentActivity.class);
        intent.putExtra("PARAM_ID_ELEMENT",this.idElement);
        intent.putExtra("PARAM_ID_TITLE_SUB_MODULE",section.name);
        startActivity(intent);
    }


    public static ClubBillingsSectionsFragment newInstance(HashMap<String, Object> params) {
        ClubBillingsSectionsFragment fragment = new ClubBillingsSectionsFragment();

        // A null map is treated as empty, which yields arguments holding only showDetail=false.
        if(params == null){
            params = new HashMap<String, Object>();
        }

        boolean isShowDetail = false;
        String idSection = (String) params.get("idSection");
        String idElement = (String) params.get("idElement");

        Bundle args = new Bundle();
        // Only a non-empty idSection turns on showDetail. For example,
        // {"idSection":"12","idElement":"3"} stores both ids with showDetail true, while
        // {"idElement":"3"} stores the element id with showDetail false.
        if(!TextUtils.isEmpty(idSection)){
            args.putString("idSection",idSection);
            isShowDetail = true;
        }

        if(!TextUtils.isEmpty(idElement)){
            args.putString("idElement", idElement);
        }

        args.putBoolean("showDetail",isShowDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        service = new BillingServiceClientRetrofit(getActivity().getApplicationContext());

        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            // The ids are read back only when showDetail is true, so an idElement passed without
            // an idSection is not kept and the later intent carries a null element id.
            if(showDetail){
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
            }

            member = mContext.getMemberInfo(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    public void getUISections(){
        if (getActivity() == null) {
            return;
        }
        // Posting to the UI thread only enqueues the download; the network call itself runs on
        // backgroundExecutor.
        getActivity().runOnUiThread(() -> getSections());
    }

    public void getSections(){
        Runnable downloader = () -> {
            // Checked on the worker thread because the fragment may have been detached between
            // queueing and running.
            if (getActivity() != null && isAdded() && billingModuleContext != null) {
                // Cleared first so that a failed request leaves no stale list for
                // findBillingBySection or showAppSections.
                sections = null;
                showProgressDialog(true);

                try {
                    // Blocking call for the module id currently selected in the shared context; a
                    // null result is reported as server not found.
                    sections = service.getBillingSections(billingModuleContext.getIdModuleSelected());
                    if (sections == null) {
                        showDialogResponse(getString(R.string.server_not_found));
                    } else if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> ClubBillingsSectionsFragment.this.showAppSections());
                    }
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }catch (IOException e) {
                    showDialogResponse(getString(R.string.server_not_found));
                } catch (BillingServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (BillingServiceClientRetrofit.ServerDataException se) {
                    showDialogResponse(se.getMessage());
                }
            }
        };
        backgroundExecutor.execute(downloader);
    }
}

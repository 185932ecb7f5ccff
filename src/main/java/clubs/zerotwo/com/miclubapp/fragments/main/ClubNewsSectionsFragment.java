/*
 * Loads the news sections of the module selected in NewModuleContext for the current member and
 * shows them as cards in a RecyclerView. onCreate reads the arguments and the member, and
 * onCreateView binds the views and starts the load. The network call runs on a single background
 * thread, and the list is then built on the UI thread. When newInstance gets both a section id and
 * an element id, that section is opened straight away once its list first loads.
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
import clubs.zerotwo.com.miclubapp.activities.news.ClubNewsFragmentActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsSectionHolder;
import clubs.zerotwo.com.miclubapp.net.news.NewsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewsAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the news sections as cards. Tapping a section opens ClubNewsFragmentActivity with the news
 * of that section.
 */
public class ClubNewsSectionsFragment extends ClubBaseFragment {

    private NewsServiceClientRetrofit service;
    /**
     * These stay null unless the arguments set showDetail.
     */
    private String idSection,idElement;
    private boolean showDetail;
    List<ClubSection> sections;
    private RecyclerView submodulesList;
    private ViewGroup parentLayout;
    private View mServiceProgressView;
    /**
     * One thread, so section loads run one after another; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    NewModuleContext moduleContext;
    private final static String ID_SECTION = "idSection";
    private final static String ID_ELEMENT = "idElement";
    private final static String ID_SHOW_DETAIL = "showDetail";
    ClubMember member;
    RecyclerFilterAdapter<ClubSection, ClubNewsSectionHolder> mAdapter;
    NewsAction actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_club_contacts_sections, container, false);
        this.submodulesList = (RecyclerView)rootView.findViewById(R.id.submodulesList);
        this.parentLayout = (ViewGroup) rootView.findViewById(R.id.parentLayout);
        this.mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Must run before getUISections, because getSections returns without loading while actions
        // or moduleContext is null.
        setupModuleContext();
        getUISections();
        return rootView;
    }

    private void setupModuleContext(){
        moduleContext = NewModuleContext.getInstance();
        actions = moduleContext.getNewsAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.service = new NewsServiceClientRetrofit(getActivity().getApplicationContext());
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean(ID_SHOW_DETAIL);
            if(showDetail) {
                idSection = getArguments().getString(ID_SECTION);
                idElement = getArguments().getString(ID_ELEMENT);
            }
            // Set only when arguments exist; getSections later reads member.idMember.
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

    public static ClubNewsSectionsFragment newInstance(HashMap<String,Object> params) {
        ClubNewsSectionsFragment fragment = new ClubNewsSectionsFragment();
        // A null map counts as empty, so showDetail stays false.
        if(params==null) params = new HashMap<>();
        Bundle args = new Bundle();
        boolean showDetail = false;
        String idSection = (String)params.get("idSection");
        String idElement = (String)params.get("idElement");
        // Both ids must be non-empty, or neither is stored. For example, idSection "3" with an
        // empty idElement gives showDetail false and no ids in the bundle.
        if(!TextUtils.isEmpty(idSection)&&!TextUtils.isEmpty(idElement)){
            showDetail = true;
            args.putString(ID_SECTION,idSection);
            args.putString(ID_ELEMENT,idElement);
        }
        args.putBoolean(ID_SHOW_DETAIL,showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the sections from the service
     */
    public void getUISections() {
        if(getActivity()==null) return;
        // Posts to the UI thread, and getSections then hands the request to the background
        // executor.
        getActivity().runOnUiThread(this::getSections);
    }

    public void getSections() {
        backgroundExecutor.execute(() -> {
            // These checks run on the background thread, so a fragment detached while the task
            // waited loads nothing.
            if (getActivity()==null) return;
            if (!isAdded()) return;
            if(actions==null||moduleContext==null) return;
            // Cleared first so that a failed request leaves sections null, which showAppSections
            // treats as nothing to show.
            sections = null;
            showProgressDialog(true);
            try {
                sections = service.getSectionContent(actions.actionGetSections, member.idMember, moduleContext.getIdModuleSelected());
                if(sections!=null){
                    // Posted to the UI thread because showAppSections builds the adapter and
                    // touches views.
                    if (getActivity()!=null) getActivity().runOnUiThread(this::showAppSections);
                }
                else{
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IllegalStateException e) {
                // No dialog is shown for this case; the error is only printed.
                e.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.server_not_found));
            } catch (NewsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (NewsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    public void showAppSections(){
        // The progress view is hidden before the empty checks, so it is cleared even when no
        // sections came back.
        showProgressDialog(false);
        if(mContext==null||sections==null||sections.size()==0) return;
        mAdapter = new RecyclerFilterAdapter<ClubSection, ClubNewsSectionHolder>(sections,
                R.layout.item_recycler_app_section_cell, ClubNewsSectionHolder.class) {
            @Override
            protected void populateViewHolder(ClubNewsSectionHolder viewHolder, final ClubSection section, int position) {
                viewHolder.setData(colorClub, section, new ClubNewsSectionHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubSection section) {
                        // A tapped card sends empty section and element ids; only the list id and
                        // the title come from the section.
                        setIntentSection("","",section.id,section.description);
                    }
                });
            }
        };
        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        if(showDetail){
            // Reset so the direct open happens on the first load only, not on later reloads.
            showDetail = false;
            String title = "";
            // The title stays empty when no section's id matches. For example, idSection "7"
            // missing from the list opens the activity with an empty title.
            for(ClubSection s : sections){
                if(idSection.equals(s.id)){
                    title = s.description;
                    break;
                }
            }
            // idSection is passed both as the section to show and as the list to open.
            setIntentSection(idSection,idElement,idSection,title);
        }
    }

    /**
     * Each argument goes into its own extra of ClubNewsFragmentActivity, under the key shown.
     */
    private void setIntentSection(String idSection,String idElement, String listIdSelectedFromSection, String subModuleTitle){
        Intent intent = new Intent(getActivity(),ClubNewsFragmentActivity.class);
        intent.putExtra("PARAM_ID_SECTION",idSection);
        intent.putExtra("PARAM_ID_ELEMENT",idElement);
        intent.putExtra("PARAM_ID_LIST_FROM_SECTION_SELECTED",listIdSelectedFromSection);
        intent.putExtra("PARAM_ID_TITLE_SUB_MODULE",subModuleTitle);
        startActivity(intent);
    }

}

/*
 * Shows a club's photo galleries as a list, with a scrollable bar of section buttons for narrowing
 * them. Loading runs as a chain: getUISections fetches the gallery config on a single background
 * thread, then the section list, then draws the section bar on the UI thread and queues the
 * gallery fetch, whose result setListAdapter puts into the list. The galleries, sections and
 * selected-section fields are written on the background thread, read on the UI thread, and drive
 * both the query and the list. Arguments built by newInstance can pin the list to one selection,
 * or open one gallery's detail once it has loaded.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDetailGalleryActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.galleries.GalleriesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryAction;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryConfig;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Section-bar clicks arrive through SectionScrollButtonClickListener, and each click re-runs the
 * gallery fetch for the chosen section.
 */
public class ClubGalleriesFragment extends ClubBaseFragment implements SectionScrollButtonClickListener {

    SectionScrollView sectionScrollView;
    GalleryAction actions;
    GalleriesServiceClientRetrofit service;
    /**
     * Replaced on each fetch, set to null while a fetch runs, and narrowed to submodule sections
     * in setListAdapter, so list positions index into it once the adapter is rebuilt.
     */
    List<ClubGallery> galleries;
    /**
     * Server sections with a synthetic "SECTION_USER_ID" entry put first, so button index 0
     * selects that entry and index n selects server section n-1.
     */
    List<ClubSection> sections;

    ListView listView;
    ClubListAdapter mAdapter;

    View mServiceProgressView;
    RelativeLayout parentLayout;
    ClubSubmoduleInfo submoduleInfo;

    ClubMember member;
    /**
     * Selected section; null until a button is clicked, unless showDetail built one from the
     * idSection argument.
     */
    ClubSection section;
    private String idSection;
    private String idElement;
    private String idSelection;
    /**
     * When non-empty, this id is sent as the gallery filter in place of the selected section, and
     * the section bar is hidden once galleries load.
     */
    private String idSelectionToSend;
    /**
     * Cleared after the detail screen opens, so later reloads from section clicks don't open it
     * again.
     */
    private boolean showDetail;
    GalleryModuleContext moduleContext;
    GalleryConfig galleryConfig;

    /**
     * Single thread, so queued tasks run one at a time in submit order; getSections queued from
     * inside getConfig's task therefore starts only after that task ends.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so getArguments() is non-null for fragments built
        // through it.
        showDetail = getArguments().getBoolean("showDetail");
        submoduleInfo = getArguments().getParcelable("submodule");
        idSelection = getArguments().getString("idListFromSectionSelected");
        idSelectionToSend = idSelection;
        if (showDetail){
            idSection = getArguments().getString("idSection");
            idElement = getArguments().getString("idElement");
            idSelection = getArguments().getString("idListFromSectionSelected");
            idSelectionToSend = idSelection;
            section = new ClubSection(idSection);
        }
        member = mContext.getMemberInfo(null);
        moduleContext = GalleryModuleContext.getInstance();
        actions = moduleContext.getGalleryAction();
        service = new GalleriesServiceClientRetrofit(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View clubView = inflater.inflate(R.layout.fragment_club_galleries, container, false);
        sectionScrollView = (SectionScrollView)clubView.findViewById(R.id.sectionScrollView);
        listView = (ListView) clubView.findViewById(R.id.listView);
        parentLayout = (RelativeLayout) clubView.findViewById(R.id.parentLayout);
        mServiceProgressView = clubView.findViewById(R.id.mServiceProgressView);
        // init runs first so the list click handler and the base layout fields are set before any
        // load starts.
        init();
        getUISections();
        return clubView;
    }

    @Override
    protected void init() {
        super.init();
        // Points the base class's layout and progress fields at this screen's own views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // galleries is null while a fetch is in progress, so taps during a reload are
                // ignored.
                if (galleries != null){
                    // Position i indexes galleries directly, which matches the list because
                    // setListAdapter builds the adapter from this same, possibly filtered, list.
                    ClubGallery gallery = galleries.get(i);
                    if (gallery == null || gallery.photos ==null ){
                        return;
                    }
                    // The analytics title falls back to an empty string when no section is
                    // selected or it has no name.
                    String title = "";
                    if (section != null && !TextUtils.isEmpty(section.name)){
                        title = section.name;
                    }
                    setAnalyticsViewItem(gallery.idGallery,gallery.name,title,"galleries","select_content");
                    Intent detailIntent = new Intent(getActivity(), ClubDetailGalleryActivity.class);
                    detailIntent.putExtra("GALLERY_DETAIL_PARAM", galleries.get(i));
                    startActivity(detailIntent);
                }
            }
        });
    }

    public void getConfig() {
        backgroundExecutor.execute(() -> {
            // With no attached activity the task stops here and getSections is never queued, so
            // nothing further loads.
            if (getActivity() == null) return;
            showProgressDialog(true);
            try{
                // On failure galleryConfig stays null, and getSections then names the first
                // section from the string resource.
                galleryConfig = service.getConfigGallery(actions.actionGetGalleryConfig,
                        actions.actionGetGalleryConfigEmployee);
            }catch (IllegalStateException exi) {
                exi.printStackTrace();
            } catch (IOException | GalleriesServiceClientRetrofit.ServerDataException | GalleriesServiceClientRetrofit.TimeOutException e) {

            }
            showProgressDialog(false);
            // Called from the executor thread, so the section task queues behind this one.
            getSections();
        });

    }

    public void getSections() {
        backgroundExecutor.execute(() -> {
            if (actions == null) {
                return;
            }
            showProgressDialog(true);
            try{
                String action = actions.actionGetSections;
                // Employees get the employee action and every other user type the member action;
                // the comparison ignores case.
                if (mContext.getUserType().equalsIgnoreCase("Empleado")){
                    //member employee
                    action = actions.actionGetSectionsEmployee;
                }

                sections = service.getSectionContent(action,member.idMember,"");
                if (sections != null) {
                    String nameSectionGalleries = getString(R.string.section_content_galleries);
                    if (galleryConfig != null){
                        String nameConfig = galleryConfig.getNameSectionGalleries(actions.actionGetGalleries);
                        if (galleryConfig != null && !TextUtils.isEmpty(nameConfig)){
                            nameSectionGalleries = nameConfig;
                        }
                    }
                    // Example: the server returns [A, B] and the bar becomes [name, A, B], where
                    // name comes from the config for actionGetGalleries, or from the resource when
                    // the config is absent or blank.
                    ClubSection userFilterSection = new ClubSection("SECTION_USER_ID", nameSectionGalleries,null);
                    sections.add(0,userFilterSection);
                    // Hands off to the UI thread, which then queues getGalleries.
                    showAppSections();
                }
            }catch (IllegalStateException exi) {
                exi.printStackTrace();
            } catch (IOException | GalleriesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (GalleriesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // When sections loaded, showAppSections hides the progress instead; on failure it is
            // hidden here and galleries are never fetched.
            if (sections == null) {
                showProgressDialog(false);
            }
        });
    }

    public void getGalleries() {
        backgroundExecutor.execute(() -> {
            if (actions == null) {
                return;
            }
            // Cleared first so the click handler ignores taps during the fetch.
            galleries = null;
            try {
                // The member is re-read from the application context on each fetch, not taken from
                // the field set in onCreate.
                ClubMember member = ((ClubApplication) getActivity().getApplicationContext()).getContext().getMemberInfo(null);
                showSectionScroll(true);
                // Filter priority: a non-empty idSelectionToSend, else the selected section's id,
                // else an empty string. Example: with no selection, clicking section B sends B's
                // id, while a load before any click sends "".
                if (TextUtils.isEmpty(idSelectionToSend)){
                    if(section != null){
                        galleries = service.getGalleries(actions.actionGetGalleries,actions.actionGetGalleriesEmployee, member.idMember, section.id );
                    }else {
                        galleries = service.getGalleries(actions.actionGetGalleries,actions.actionGetGalleriesEmployee, member.idMember, "");
                    }
                }else{
                    galleries = service.getGalleries(actions.actionGetGalleries,actions.actionGetGalleriesEmployee, member.idMember, idSelectionToSend );
                }

                // For the synthetic first section, setTag labels each gallery with the name of the
                // section its idSection points to.
                if(section != null && section.id.equals("SECTION_USER_ID")){
                    setTag();
                }

                // A null result without an exception is reported as server not found, and the list
                // is still rebuilt.
                if (galleries == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }

            }catch (IllegalStateException exi) {
                exi.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.server_not_found));
            } catch (GalleriesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse( getString(R.string.server_error_response));
            } catch (GalleriesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs on every path, failures included, so the progress is hidden and the list
            // reflects whatever galleries now holds.
            setListAdapter();
        });
    }

    /**
     * A gallery whose idSection is empty or not found in sections keeps its existing tagName.
     */
    private void setTag(){
        if (galleries != null){
            for (ClubGallery gallery : galleries){
                if (!TextUtils.isEmpty(gallery.idSection)){
                    ClubSection localSection = findSectionById(gallery.idSection);
                    if (localSection != null){
                        gallery.tagName = localSection.name;
                    }
                }
            }
        }
    }

    public void setListAdapter() {
        // With no activity nothing is posted, so neither the list nor the progress is updated.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // A screen left while its galleries loaded has no list to fill.
            if (!isAdded()) {
                return;
            }
            showProgressDialog(false);
            if (!TextUtils.isEmpty(idSelectionToSend)){
                showSectionScroll(false);
            }else {
                showSectionScroll(true);
            }

            // Opens the requested gallery only once it appears in the loaded list; if it is
            // absent, showDetail stays true and a later reload tries again.
            if(showDetail){
                if(findGalleryById(idElement)!= null){
                    showDetail = false;
                    Intent detailIntent = new Intent(getActivity(), ClubDetailGalleryActivity.class);
                    detailIntent.putExtra("GALLERY_DETAIL_PARAM", findGalleryById(idElement));
                    startActivity(detailIntent);
                }
            }
            // For a GALLERY submodule, keeps only galleries whose idSection matches one of its
            // sub-sections, in sub-section order. Example: sub-sections [A, B] and galleries [g1
            // in B, g2 in A] give [g2, g1]; a section listed twice adds its galleries twice.
            if(submoduleInfo != null && submoduleInfo.typeSubModule.equals(ClubSubType.GALLERY) && galleries != null && submoduleInfo.secGallery != null){
                List<ClubGallery> filterGalleries = new ArrayList<>();
                for (ClubSubSec subSec:submoduleInfo.secGallery) {
                    for (ClubGallery gallery : galleries){
                        if (gallery.idSection != null && gallery.idSection.equals(subSec.idGallerySection)){
                            filterGalleries.add(gallery);
                        }
                    }
                }
                galleries = filterGalleries;
            }

            // A new adapter is built on every load rather than updating the previous one.
            mAdapter = new ClubListAdapter(getActivity(),galleries, colorClub, R.layout.item_cell);
            if (listView != null){
                listView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns the first gallery with that id, or null when the list is missing or empty or the id
     * is empty.
     */
    private ClubGallery findGalleryById(String id){
        if (galleries ==null || galleries.size() == 0 || TextUtils.isEmpty(id)){
            return null;
        }
        ClubGallery gallery = null;
        for(ClubGallery itemSec:galleries){
            if (itemSec.idGallery.equals(id)){
                gallery = itemSec;
                break;
            }
        }
        return gallery;
    }

    /**
     * Linear search by exact id; returns null when sections are not loaded yet or nothing matches.
     */
    public ClubSection findSectionById(String id){
        if (sections == null){
            return null;
        }
        ClubSection section = null;

        for(ClubSection itemSec:sections){
            if (itemSec.id.equals(id)){
                section = itemSec;
                break;
            }
        }
        return section;
    }

    /**
     * Hidden whenever show is false; when show is true it is still hidden for GALLERY submodules,
     * whose list is fixed to their sub-sections.
     */
    private void showSectionScroll(Boolean show){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (show){
                if (sectionScrollView != null){
                    if (submoduleInfo != null){
                        if (submoduleInfo.typeSubModule.equals(ClubSubType.GALLERY)){
                            sectionScrollView.setVisibility(View.GONE);
                        }else {
                            sectionScrollView.setVisibility(View.VISIBLE);
                        }
                    }else {
                        sectionScrollView.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                if (sectionScrollView != null){
                    sectionScrollView.setVisibility(View.GONE);
                }
            }
        });
    }
    public void showAppSections() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posted to the UI thread because the section bar is a view, while the caller runs on the
        // executor.
        activity.runOnUiThread(() -> {
            // A screen left while its sections loaded has nothing to draw them on.
            if (!isAdded()) {
                return;
            }
            showProgressDialog(false);
            if (sections != null && sectionScrollView != null){
                // This fragment is passed as the listener, so the bar's buttons call
                // onSectionButtonClicked.
                sectionScrollView.inflateScrollView(sections, getActivity(),ClubGalleriesFragment.this);
            }
            showSectionScroll(true);
            // Queues the gallery fetch back on the background executor.
            getGalleries();
        });
    }

    public static ClubGalleriesFragment newInstance(HashMap<String, Object> params) {
        ClubGalleriesFragment fragment = new ClubGalleriesFragment();
        // A null map is treated as empty, giving a plain fragment with no detail and no selection.
        if (params == null){
            params = new HashMap<>();
        }
        //Submodule params
        Bundle args = new Bundle();
        ClubSubmoduleInfo submodule = (ClubSubmoduleInfo) params.get("submodule");
        args.putParcelable("submodule",submodule);
        String idSection = (String) params.get("idSection");
        String idElement = (String) params.get("idElement");
        String idSelection = (String) params.get("idListFromSectionSelected");
        boolean showDetail = false;
        // A detail link needs both ids; with only one, neither is stored and showDetail stays
        // false.
        if (!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty( idElement ) ){
            showDetail = true;
            args.putString("idSection",idSection);
            args.putString("idElement",idElement);
        }
        // Stored independently of the detail ids, so a selection can be given on its own.
        if (!TextUtils.isEmpty(idSelection)) {
            args.putString("idListFromSectionSelected", idSelection);
        }
        args.putBoolean("showDetail",showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    public void getUISections() {
        // Starts the config, then sections, then galleries chain.
        getConfig();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDetach and onDestroy both shut the executor down; the isShutdown check makes the
        // second call do nothing, and already queued tasks may still run to completion.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown() ) backgroundExecutor.shutdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown() ) backgroundExecutor.shutdown();
    }

    @Override
    public void onSectionButtonClicked(int buttonIndex) {
        // GALLERY submodules hide the bar and keep the list tied to their sub-sections, so clicks
        // are ignored.
        if (submoduleInfo != null && submoduleInfo.typeSubModule.equals(ClubSubType.GALLERY)){
            return;
        }
        // buttonIndex counts the synthetic entry at 0, so index 0 reloads galleries for
        // "SECTION_USER_ID".
        section = sections.get(buttonIndex);
        getGalleries();
    }
}

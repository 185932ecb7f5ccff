/*
 * Shows a club's contact directory as either an alphabetical list with letter headers and a side
 * selector, or a ranking list in a recycler, chosen once in onCreate from the shared
 * ContactModuleContext config. onCreate reads the section id argument, the module context and its
 * actions. onCreateView binds the views, hands the layout and progress view to the base fragment,
 * and starts a load with an empty filter. Each load queues work on a single background executor,
 * stores the service result in contacts, then returns to the UI thread to build whichever list
 * typeList selects. Row taps either dial the contact's phone or open its detail screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.directory.ClubDetailContactActivity;
import clubs.zerotwo.com.miclubapp.adapters.AlphabeticalAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubContactComparator;
import clubs.zerotwo.com.miclubapp.adapters.ClubContactsRankingAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.contacts.ContactsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.view.SideSelector;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactsActions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubContactsFragment extends ClubBaseFragment {
    RelativeLayout parentLayout;
    EditViewSFUIDisplayThin filterText;
    SideSelector sideSelector;
    RelativeLayout parentContactsFilter;
    View mServiceProgressView;
    /**
     * Latest service result, written on the background thread and read later on the UI thread by
     * showContacts and setAdapterRanking; null before the first load and after a load that returns
     * null.
     */
    List<ClubContact> contacts;
    String idSection;
    ContactsActions actions;
    ListView listView;
    RecyclerView recyclerTypeTwo;
    ClubContactsRankingAdapter adapterRanking;
    ContactModuleContext moduleContext;
    ContactsServiceClientRetrofit service;
    /**
     * Single thread, so loads queued by repeated filter presses run one at a time in submission
     * order.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Default used when the module context has no config; otherwise onCreate replaces it with the
     * configured type.
     */
    ClubContactsConfig.TypeList typeList = ClubContactsConfig.TypeList.ALPHABETIC;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_club_contacts, container, false);
        filterText = (EditViewSFUIDisplayThin) root.findViewById(R.id.filterText);
        sideSelector = (SideSelector) root.findViewById(R.id.sideSelector);
        parentContactsFilter = (RelativeLayout)root.findViewById(R.id.parentContactsFilter);
        listView = (ListView) root.findViewById(R.id.listView);
        recyclerTypeTwo = (RecyclerView)root.findViewById(R.id.recyclerTypeTwo);
        parentLayout = (RelativeLayout)root.findViewById(R.id.parentLayout);
        mServiceProgressView = root.findViewById(R.id.mServiceProgressView);
        View filterButton = root.findViewById(R.id.filterButton);
        if(filterButton!=null)
            filterButton.setOnClickListener(view -> filterButton());
        // Gives this fragment's layout and progress view to the base fragment fields, assigned
        // before setupClubInfo and the first load run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Initial load with an empty filter; filterButton later passes the typed text through the
        // same path.
        getUIContacts("");
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.service = new ContactsServiceClientRetrofit(getActivity());
        if (getArguments() != null) {
            // The key is absent when newInstance got an empty id, which leaves idSection null for
            // the service call.
            idSection = getArguments().getString(ARG_PARAM_ID_SECTION);
        }
        moduleContext = ContactModuleContext.getInstance();
        actions = moduleContext.getContactsActions();
        // Without a config, typeList keeps ALPHABETIC.
        if(moduleContext.getContactsConfig()!=null){
            typeList = moduleContext.getContactsConfig().getTypeList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            // shutdownNow interrupts a running load and drops queued ones, so no background work
            // continues after the fragment is destroyed.
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private static final String ARG_PARAM_ID_SECTION = "IdSection";

    public static ClubContactsFragment newInstance(String idSection) {
        ClubContactsFragment fragment = new ClubContactsFragment();
        Bundle args = new Bundle();
        // A null or empty id is left out of the bundle, so onCreate reads null for it.
        if(!TextUtils.isEmpty(idSection)) args.putString(ARG_PARAM_ID_SECTION, idSection);
        fragment.setArguments(args);
        return fragment;
    }

    public void filterButton(){
        // Hides the soft keyboard from whichever view holds focus before reloading with the filter
        // text as typed.
        View currentFocusView = getActivity().getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager inputMethodManager=(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
        String filter = filterText.getText().toString();
        getUIContacts(filter);
    }

    public void getUIContacts(String filter){
        // The UI-thread post only hands off to getContacts, which queues the real work on the
        // background executor; nothing happens while the fragment is detached from its activity.
        if(getActivity()!=null) getActivity().runOnUiThread(() -> getContacts(filter));
    }

    public void callContact(ClubContact contact){
        callPhone(contact.phone);
    }

    private void detailContact(ClubContact contact){
        Intent intent = new Intent(getActivity(), ClubDetailContactActivity.class);
        intent.putExtra("PARAM_CONTACT_USER",contact);
        startActivity(intent);
    }

    public void getContacts(String filter) {
        backgroundExecutor.execute(() -> {
            // Returns quietly if onCreate found no module context or actions.
            if (moduleContext == null || actions == null) return;
            // Progress is shown before the request; on a non-null result it is hidden later by
            // showContacts or setAdapterRanking, and on a null result by the else branch below.
            showProgressDialog(true);
            try {
                ClubMember member = mContext.getMemberInfo(null);
                // The member id, section id and selected module id all go to the service along
                // with the filter.
                contacts =service.getContacts(actions.actionGetContacts,filter,idSection,member.idMember,moduleContext.getIdModuleSelected());
                if(contacts!=null) setVisualsTypeList();
                else showProgressDialog(false);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ContactsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ContactsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * ALPHABETIC shows the filter bar and the list view path and hides the recycler; RANKING hides
     * the filter bar and shows the recycler instead.
     */
    public void setVisualsTypeList(){
        if(getActivity()==null) return;
        getActivity().runOnUiThread(() -> {
            switch (typeList) {
                case ALPHABETIC:
                    parentContactsFilter.setVisibility(View.VISIBLE);
                    recyclerTypeTwo.setVisibility(View.GONE);
                    showContacts();
                    break;
                case RANKING:
                    parentContactsFilter.setVisibility(View.GONE);
                    recyclerTypeTwo.setVisibility(View.VISIBLE);
                    setAdapterRanking();
                    break;
            }
        });
    }

    /**
     * Builds one flat list of header rows and contacts. Contacts are sorted with
     * ClubContactComparator, grouped by the upper-cased first character of the name, and each
     * group is preceded by a header row holding that letter. For example, contacts Ana, Alberto,
     * Bea in that sorted order give the rows A, Ana, Alberto, B, Bea.
     */
    public void showContacts() {
        if(getActivity()==null) return;
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            if(contacts==null) return;
            // Sorts the shared contacts list in place.
            Collections.sort(contacts, new ClubContactComparator());
            // LinkedHashMap keeps keys in first-seen order, so the headers follow the sorted order
            // of the contacts instead of hash order.
            Map<String, List<ClubContact>> contactsList = new LinkedHashMap<>();
            List<ClubListable> collection = new ArrayList<>();
            for (ClubContact contact : contacts) {
                // Every name must have at least one character, because the header key is taken
                // from index 0.
                String firstLetter =String.valueOf(contact.name.toCharArray()[0]);
                // Upper-casing puts names starting with "a" and "A" under the same header.
                String keyLetter = firstLetter.toUpperCase();
                if(contactsList.containsKey(keyLetter)){
                    Objects.requireNonNull(contactsList.get(keyLetter)).add(contact);
                }
                else{
                    contactsList.put(keyLetter, new ArrayList<>());
                    Objects.requireNonNull(contactsList.get(keyLetter)).add(contact);
                }
            }
            for (final String key : contactsList.keySet()) {
                // Header rows are anonymous ClubListable items whose only content is the letter
                // from getText1 and the HEADER cell type; their setters do nothing and the other
                // getters return null or false.
                collection.add(new ClubListable() {
                    @Override
                    public String getImage() {
                        return null;
                    }
                    @Override
                    public String getText1() {
                        return key;
                    }
                    @Override
                    public String getAvalaibleText() { return null; }
                    @Override
                    public String getReservedText(){ return null; }
                    @Override
                    public String getText2() {
                        return null;
                    }
                    @Override
                    public String getText3() {
                        return null;
                    }
                    @Override
                    public void setText3(String text3) { }
                    @Override
                    public String getText4() {
                        return null;
                    }
                    @Override
                    public String getTag() { return null; }
                    @Override
                    public int getListCellType() {
                        return ClubListableType.HEADER.getIntValue();
                    }
                    @Override
                    public void setListCellType(int listCellType) { }
                    @Override
                    public boolean isListableAvailable() {
                        return false;
                    }
                    @Override
                    public void setListableAvailable(boolean listableAvailabled) { }
                    @Override
                    public String getTextButton2Text() { return null; }
                    @Override
                    public void setButton2Text(String textButton2Text) { }
                    @Override
                    public boolean isButton2Available() { return false; }
                });
                // The group's contacts follow directly after their header row.
                collection.addAll(Objects.requireNonNull(contactsList.get(key)));
            }
            // Adapter callbacks route taps to dialing the phone or opening the detail activity.
            AlphabeticalAdapter adapter = new AlphabeticalAdapter(getActivity(),collection, colorClub, new AlphabeticalAdapter.CallableListener() {
                @Override
                public void onContactCall(ClubContact contact) {
                    callContact(contact);
                }
                @Override
                public void onContactDesc(ClubContact contact) {
                    detailContact(contact);
                }
            });
            listView.setAdapter(adapter);
            // The side selector is attached to the same list view after its adapter is set.
            sideSelector.setListView(listView);
        });
    }

    /**
     * Builds a new ranking adapter on each load over contacts in the order the service returned
     * them, since this path does not sort.
     */
    public void setAdapterRanking(){
        if(getActivity()==null) return;
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            if(contacts==null) return;
            ClubContactsRankingAdapter.OnRankingClickListener rankingEventListener =  new ClubContactsRankingAdapter.OnRankingClickListener() {
                @Override
                public void onContactCall(ClubContact contact) {
                    callContact(contact);
                }

                @Override
                public void onContactDesc(ClubContact contact) {
                    detailContact(contact);
                }
            };
            adapterRanking = new ClubContactsRankingAdapter(colorClub, contacts, rankingEventListener);
            recyclerTypeTwo.setAdapter(adapterRanking);
            adapterRanking.notifyDataSetChanged();
        });
    }

}

/*
 * Shows an employee's PQR records in an expandable list with up to three groups, each fetched from
 * the same service under a different action name. Loading runs as a chain on a single-thread
 * executor. getConfig fetches the module configuration, and setConfig applies it on the UI thread
 * and then calls getMembersPQRs. That hands on to getEmployeesPQRs, then getMyPQRs, then
 * setListAdapter, and each step skips its request when the configuration hides that group. Each
 * result is kept in a field and tagged with a type index before setListAdapter builds the groups
 * on the UI thread. When opened with an idElement, the matching record's detail opens once after
 * loading. Returning from create (OK) or from detail restarts the chain, and onDestroy shuts the
 * executor down, which stops the remaining steps.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubExpandableAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListExpandableListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubPQREmployeeFragment extends ClubBaseFragment {

    /**
     * Created with the fragment. Having one thread keeps the chained requests strictly in order.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    ExpandableListView listView;
    RelativeLayout parentLayout;
    TextView textView3, textIntro;
    String mTitle;
    ClubMember mMember;
    /**
     * Each list stays null (or keeps an earlier value) when its group is hidden or its request
     * fails.
     */
    List<ClubPQR> memberPQRs, employeesPQRs, myPQRs;
    PQRServiceClientRetrofit service;
    PQRModuleContext moduleContext;
    ClubPQRConfig config;
    ClubExpandableAdapter mAdapter;
    HashMap<ClubListable, List> mListables;
    View mServiceProgressView;
    /**
     * Action names passed to getPQRs to choose which list the server returns: members', assigned,
     * and the employee's own.
     */
    String serverActionMemberPQRS = "getpqrsociofuncionario";
    String serverActionEmployeesPQRS = "getpqrasignadafuncionario";
    String serverActionEmployeeMyPQRs = "getpqrfuncionario";

    private int REQUEST_CODE_CREATE_PQR = 2;
    private int REQUEST_CODE_DETAIL_PQR = 3;

    /**
     * Set from the arguments. showDetail goes false once the matching record's detail has opened,
     * so the jump happens only once.
     */
    private boolean showDetail;
    private String idElement;

    public ClubPQREmployeeFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_employee_pqrs, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.listView);
        parentLayout = (RelativeLayout)view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        textView3 = (TextView) view.findViewById(R.id.textView3);
        textIntro = (TextView)view.findViewById(R.id.textIntro);

        // Stores this layout's views in the inherited fields before setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        service = new PQRServiceClientRetrofit(getActivity());
        moduleContext = PQRModuleContext.getInstance();
        // Default heading "my" plus the title. A non-empty config.titleText replaces it later in
        // setConfig.
        if (!TextUtils.isEmpty(mTitle)) {
            textView3.setText(getString(R.string.my) + " " + mTitle);
        }
        View btnCreate = view.findViewById(R.id.createPQR);
        // The create button may not exist in this layout, so the listener is attached only when it
        // is found.
        if (btnCreate != null) {
            btnCreate.setOnClickListener((v) -> createPQR());
        }
        // Starts the load chain. The same call reloads everything after returning from create or
        // detail.
        getUIMembersPQRs();
        return view;
    }

    public void getUIMembersPQRs(){
        getActivity().runOnUiThread(()->{
            getConfig();
        });
    }

    public void getConfig() {
        backgroundExecutor.execute(() -> {

            // Without a member the chain ends here: no progress is shown, no configuration loads
            // and no list is built. mMember comes from onCreate.
            if (mMember == null) {
                return;
            }

            showProgressDialog(true);

            // On any failure config keeps its earlier value and the chain still continues through
            // setConfig.
            try {
                config = service.getPQRConfig(moduleContext.getIdModule());
                // The loaded configuration is also stored in the module singleton, so other code
                // reading it sees the same values.
                PQRModuleContext.getInstance().setConfig(config);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | PQRServiceClientRetrofit.TimeOutException e) {
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (PQRServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            setConfig();
        });
    }

    public void getMembersPQRs() {
        backgroundExecutor.execute(() -> {

            // A hidden group makes no request and moves straight to the next step.
            if(hideMemberPQRs()){
                getEmployeesPQRs();
                return;
            }

            showProgressDialog(true);

            try {
                memberPQRs = service.getPQRs(mMember.idMember, serverActionMemberPQRS, moduleContext.getIdModule());
                // Group tags: 1 for members' records, 2 for assigned ones and 0 for the employee's
                // own. goToPQR forwards the tag to the detail screen.
                setType(memberPQRs, 1);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | PQRServiceClientRetrofit.TimeOutException e) {
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (PQRServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Runs even after a failed request, so one failing group does not stop the others from
            // loading.
            getEmployeesPQRs();
        });
    }

    public void setConfig(){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread( () -> {
                    if (config != null) {
                        if (!TextUtils.isEmpty(config.introText)) {
                            textIntro.setVisibility(View.VISIBLE);
                            textIntro.setText(config.introText);
                        }else{
                            textIntro.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(config.titleText)) {
                            textView3.setText(config.titleText);
                        }
                        // Hides only the heading; its text may already have been replaced above.
                        if(Utils.checkShowServiceField(config.hideTitleMyPQRs)){
                            textView3.setVisibility(View.GONE);
                        }
                    }

                    // After onDestroy the executor is shut down, and execute would reject new
                    // work, so the chain stops here.
                    if (backgroundExecutor.isShutdown()) {
                        return;
                    }
                    getMembersPQRs();
                }
        );
    }

    public void getEmployeesPQRs() {
        if (backgroundExecutor.isShutdown()) {
            return;
        }
        backgroundExecutor.execute(() -> {

            if(hideEmployeePQRs()){
                getMyPQRs();
                return;
            }

            // The progress stays on through the following steps and is only hidden in
            // setListAdapter.
            showProgressDialog(true);

            try {
                employeesPQRs = service.getPQRs(mMember.idMember, serverActionEmployeesPQRS, moduleContext.getIdModule());
                setType(employeesPQRs, 2);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | PQRServiceClientRetrofit.TimeOutException e) {
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (PQRServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            getMyPQRs();
        });
    }

    public void getMyPQRs() {
        if (backgroundExecutor.isShutdown()) {
            return;
        }
        backgroundExecutor.execute(() -> {

            if(hideMyPQRs()){
                setListAdapter();
                return;
            }

            showProgressDialog(true);

            try {
                myPQRs = service.getPQRs(mMember.idMember, serverActionEmployeeMyPQRs, moduleContext.getIdModule());
                setType(myPQRs, 0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | PQRServiceClientRetrofit.TimeOutException e) {
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (PQRServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            setListAdapter();
        });
    }

    /**
     * Null or empty lists are ignored. Otherwise every record's typePqr is overwritten in place.
     */
    public void setType(List<ClubPQR> pqrs, int index){

        if(pqrs == null || pqrs.size() == 0){
            return;
        }

        for(ClubPQR clubPQR : pqrs){
            clubPQR.typePqr = index;
        }
    }


    public void setListAdapter() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {

            // Hides the progress even when the view is gone, so it does not stay on screen after
            // the chain ends.
            showProgressDialog(false);

            if (listView == null || !isAdded()) {
                return;
            }

            // Runs before the list is built. If no record matches idElement, showDetail stays true
            // and the check repeats on the next reload.
            if(showDetail){

                ClubPQR pqr = findPQRById(idElement);

                if(pqr != null ){
                    showDetail = false;
                    goToPQR(pqr);
                }
            }

            // Insertion order is kept (members, assigned, own), which lets onClickCellParent map a
            // group position back to its key. For example, with the members group hidden, position
            // 0 is the assigned group.
            mListables = new LinkedHashMap<>();
            if(!hideMemberPQRs()) {
                ClubListElement memberListables = new ClubListElement(String.format(getString(R.string.members_pqrs), mTitle));
                mListables.put(memberListables, memberPQRs);
            }
            if(!hideEmployeePQRs()) {
                ClubListElement employeesListables = new ClubListElement(String.format(getString(R.string.employees_pqrs), mTitle));
                mListables.put(employeesListables, employeesPQRs);
            }
            if(!hideMyPQRs()) {
                ClubListElement myListables = new ClubListElement(String.format(getString(R.string.my_pqrs), mTitle));
                mListables.put(myListables, myPQRs);
            }

            mAdapter = new ClubExpandableAdapter(getActivity(), mListables, colorClub, R.layout.item_pqr_cell,R.layout.item_pqr_header_cell, getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white),getResources().getColor(R.color.gray_member_text), null, null) {
            };

            mAdapter.setListener(new ClubListExpandableListener () {
                @Override
                public void onClickCell(int groupPosition, int childPosition) {

                }

                @Override
                public void onClickCellParent(int groupPosition, int childPosition) {
                    // Copies the keys into a list and indexes it by groupPosition, then takes the
                    // child at childPosition from that group's list.
                    ClubListable groupName =  new ArrayList<ClubListable>(mListables.keySet()).get(groupPosition);
                    Object obj = mListables.get(groupName).get(childPosition);

                    if(obj instanceof ClubPQR){
                        ClubPQR pqr = (ClubPQR) obj;
                        goToPQR(pqr);
                    }

                }
            });
            listView.setAdapter(mAdapter);

        });
    }

    /**
     * Result code 2 makes onActivityResult reload the lists, but only when creation returns
     * RESULT_OK.
     */
    public void createPQR(){

        Intent intent = new Intent(getActivity(),ClubCreatePQRActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CREATE_PQR);
    }

    /**
     * With no configuration loaded, each of the three hide checks returns false, so every group is
     * fetched and shown.
     */
    private boolean hideMemberPQRs(){
        boolean hideList = false;

        if(config != null){
            hideList = Utils.checkShowServiceField(config.hideListEmployeeSocio);
        }

        return hideList;
    }

    private boolean hideEmployeePQRs(){
        boolean hideList = false;

        if(config != null){
            hideList = Utils.checkShowServiceField(config.hideListAssignedToEmployee);
        }

        return hideList;
    }

    private boolean hideMyPQRs(){
        boolean hideList = false;

        if(config != null){
            hideList = Utils.checkShowServiceField(config.hideListEmployee);
        }

        return hideList;
    }

    /**
     * Searches the members', assigned and own lists in that order and returns the first record
     * whose idPQR equals id, or null when none matches.
     */
    private ClubPQR findPQRById(String id){

        if(memberPQRs != null){
            for(ClubPQR pqr : memberPQRs){

                if(pqr.idPQR.equals(id)){
                    return pqr;
                }
            }
        }

        if(employeesPQRs != null){
            for(ClubPQR pqr : employeesPQRs){

                if(pqr.idPQR.equals(id)){
                    return pqr;
                }
            }
        }

        if(myPQRs != null){
            for(ClubPQR pqr : myPQRs){

                if(pqr.idPQR.equals(id)){
                    return pqr;
                }
            }
        }

        return null;
    }

    /**
     * Opened for a result, so the lists reload whenever the user returns from the detail screen.
     */
    private void goToPQR(ClubPQR pqr){

        Intent intent = new Intent(getActivity(),ClubPQRDetailActivity.class);
        intent.putExtra("PQR_DETAIL_PARAM",pqr.idPQR);
        intent.putExtra("PQR_TYPE_PARAM",pqr.typePqr);
        startActivityForResult(intent, REQUEST_CODE_DETAIL_PQR);

    }

    /**
     * A null map is treated as empty. showDetail is true only when a non-empty idElement is given;
     * for example, {"idElement": ""} gives false.
     */
    public static ClubPQREmployeeFragment newInstance(HashMap<String, Object> param) {
        ClubPQREmployeeFragment fragment = new ClubPQREmployeeFragment();

        if(param == null){
            param = new HashMap<>();
        }

        Bundle bundle = new Bundle();

        bundle.putString("title", (String)param.get("title"));

        boolean result = false;
        String idElement = (String)param.get("idElement");

        if(!TextUtils.isEmpty(idElement)){
            bundle.putString("idElement", idElement);
            result = true;
        }
        bundle.putBoolean("showDetail", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");

            showDetail = getArguments().getBoolean("showDetail");

            if(showDetail){
                idElement = getArguments().getString("idElement");
            }
        }

        // The member must be set here, before getConfig's task checks it on the background thread.
        mMember = mContext.getMemberInfo(null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new record triggers a reload only on RESULT_OK, while returning from detail reloads
        // for any result.
        if (requestCode == REQUEST_CODE_CREATE_PQR) {
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                getUIMembersPQRs();
            }
        }

        if (requestCode == REQUEST_CODE_DETAIL_PQR) {
            getUIMembersPQRs();
        }

    }

    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued task finish, but the isShutdown checks keep later steps
        // of the chain from being queued.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }

    }
}

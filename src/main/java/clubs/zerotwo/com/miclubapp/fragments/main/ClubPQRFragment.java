/*
 * Shows the signed-in member's PQR list for the current module, with optional intro text, title
 * and header and bottom ads taken from a module config. Loading runs as a chain: getUIPQRs asks
 * for the config on the single background thread, setConfig applies it on the UI thread and,
 * unless the config hides the member list, calls getPQRs, whose result setListAdapter binds to the
 * list. The config is also stored in the PQRModuleContext singleton, whose module id drives both
 * server calls. If the fragment was built with an element id, the matching PQR's detail screen
 * opens once, on the first load that contains it. The whole chain reruns after returning from the
 * detail screen and after a successful create.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListAdapter;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubPQRFragment extends ClubBaseFragment{

    private String idElement;
    ClubMember mMember;
    /**
     * Action name passed to the list request so the server returns this member's PQRs.
     */
    String serverActionMemberPQRS = "getpqrsocio";
    ClubPQRConfig config;
    List<ClubPQR> mPQRs;
    AdsManager adsManagerHeader,adsManagerBottom;
    PQRServiceClientRetrofit service;
    private TextView textIntro,textView3;
    private ListView listView;
    private ImageView adImage,adHeaderImage;
    private ProgressBar progressAdImage,progressAdHeaderImage;
    private RelativeLayout parentLayout;
    private ViewGroup adImageParent,adHeaderImageParent;
    private View mServiceProgressView;
    String mTitle;
    private boolean showDetail;
    ClubStatusColorListAdapter mAdapter;
    PQRModuleContext moduleContext ;
    /**
     * Distinct request codes let onActivityResult tell a return from the create screen (2) from a
     * return from the detail screen (3).
     */
    private int REQUEST_CODE_CREATE_PQR = 2, REQUEST_CODE_DETAIL_PQR = 3;
    /**
     * One worker thread, so config and list requests never run at the same time and finish in the
     * order they were queued.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_pqrs, container, false);
        listView = view.findViewById(R.id.listView);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView  = view.findViewById(R.id.mServiceProgressView);
        textView3  = view.findViewById(R.id.textView3);
        textIntro  = view.findViewById(R.id.textIntro);
        adImage  = view.findViewById(R.id.adImage);
        progressAdImage  = view.findViewById(R.id.progressAdImage);
        adHeaderImage  = view.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage  = view.findViewById(R.id.progressAdHeaderImage);
        adImageParent = view.findViewById(R.id.adImageParent);
        adHeaderImageParent = view.findViewById(R.id.adHeaderImageParent);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        service = new PQRServiceClientRetrofit(getActivity());
        moduleContext = PQRModuleContext.getInstance();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View responseView, int position, long id) {
                // position comes from the adapter built over mPQRs, so it indexes the same list
                // that was bound.
                if(mPQRs != null && mPQRs.get(position) != null){
                    ClubPQR pqr = mPQRs.get(position);
                    goToPQR(pqr);
                }

            }
        });

        View createPQR = view.findViewById(R.id.createPQR);
        if(createPQR != null ){
            createPQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createPQR();
                }
            });
        }

        // Sets a provisional heading from the argument title; setConfig may replace it with
        // config.titleText once the config arrives.
        if(!TextUtils.isEmpty(mTitle)){

            textView3.setText(getString(R.string.my)+" "+mTitle);
        }
        getUIPQRs();
        return view;
    }

    private void goToPQR(ClubPQR pqr){
        if(pqr == null)
            return;
        Intent i = new Intent(getActivity(), ClubPQRDetailActivity.class);
        // The detail screen gets only the id plus the MY_PQR type marker, not the PQR object.
        i.putExtra("PQR_DETAIL_PARAM", pqr.idPQR);
        i.putExtra("PQR_TYPE_PARAM", ClubPQR.MY_PQR);
        startActivityForResult(i, REQUEST_CODE_DETAIL_PQR);
    }
    public void getUIPQRs(){
            getActivity().runOnUiThread(()-> {
                getConfig();
            });

    }

    public void getConfig(){
        final String connectionError = getString(R.string.conection_error);
        // Everything inside runs off the UI thread; when mMember is null nothing is requested, so
        // neither the config nor the list is ever loaded.
        backgroundExecutor.execute(()->{
            if(mMember != null){
                showProgressDialog(true);
                try {
                    config = service.getPQRConfig(moduleContext.getIdModule());
                    PQRModuleContext.getInstance().setConfig(config);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | PQRServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(connectionError);
                } catch (PQRServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                // getActivity() is re-checked here because the fragment may have been detached
                // while the request was running.
                if(getActivity() != null){
                    getActivity().runOnUiThread(this::setConfig);
                }
            }
        });
    }
    public void getPQRs(){
        final String connectionError = getString(R.string.conection_error);
        backgroundExecutor.execute(()->{
            if(mMember != null){
                showProgressDialog(true);
                List<ClubPQR> fetched = null;
                try {
                    fetched = service.getPQRs(mMember.idMember,serverActionMemberPQRS,moduleContext.getIdModule());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | PQRServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(connectionError);
                } catch (PQRServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                final List<ClubPQR> result = fetched;
                if(getActivity() != null){
                    getActivity().runOnUiThread(()-> {
                        // A failed fetch leaves the previous list in place; the adapter is still
                        // rebuilt, so the progress view is hidden either way.
                        if(result != null){
                            mPQRs = result;
                        }
                        setListAdapter();
                    });
                }
            }

        });
    }
    public void setConfig() {
        getActivity().runOnUiThread(()-> {
            // The config arrives asynchronously, so the views are only touched while the fragment
            // is still attached.
            if(!isAdded())
                return;
            showProgressDialog(false);
            if(config != null){
                if(!TextUtils.isEmpty(config.introText)){
                    textIntro.setVisibility(View.VISIBLE);
                    textIntro.setText(config.introText);
                }else{
                    textIntro.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(config.titleText)){
                    textView3.setText(config.titleText);
                }
                // When the check on hideTitleMyPQRs passes, the heading is hidden entirely,
                // whatever text it was given.
                if(Utils.checkShowServiceField(config.hideTitleMyPQRs)){
                    textView3.setVisibility(View.GONE);
                }
                // The list is fetched only when the check on hideListMember fails; with no config
                // at all the list is always fetched.
                if(!Utils.checkShowServiceField(config.hideListMember)){
                    getPQRs();
                }
            }else{
                getPQRs();
            }
            // Ads are set up on every reload, whether or not the list is fetched.
            setupAds();
        });

    }

    public void setupAds(){
        getActivity().runOnUiThread(()->{
            if(config != null && config.ads != null){
                // Both existing managers are stopped before being replaced, because each reload
                // creates new ones and the old ones would otherwise keep running.
                if(adsManagerHeader != null){
                    adsManagerHeader.stopAds();
                }
                if(adsManagerBottom != null){
                    adsManagerBottom.stopAds();
                }
                adsManagerHeader = new AdsManager(getActivity(),adHeaderImage,progressAdHeaderImage,options,config.ads.adsListHeader,config.ads.timeHeader,adHeaderImageParent,"top");
                adsManagerHeader.setupAds(0);

                adsManagerBottom = new AdsManager(getActivity(),adImage,progressAdImage,options,config.ads.adsList,config.ads.time,adImageParent,"bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }
    public void setListAdapter(){
        getActivity().runOnUiThread(()-> {
            showProgressDialog(false);
            if(mPQRs != null && isAdded()){
                // showDetail is cleared only when a match is found. If the target id is not in
                // this list, it is retried on the next reload.
                if(showDetail){
                    ClubPQR pqr = findPQRById(idElement);
                    if(pqr != null){
                        showDetail = false;
                        goToPQR(pqr);
                    }
                }
                // A new adapter is built on every load instead of updating the old one, using the
                // club color and three fixed palette colors.
                mAdapter = new ClubStatusColorListAdapter(getActivity(), mPQRs,colorClub,getResources().getColor(R.color.gray_member),getResources().getColor(R.color.white),getResources().getColor(R.color.gray_member_text),null,null,R.layout.item_pqr_cell);
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private ClubPQR findPQRById(String id){
        if(mPQRs == null)
            return null;
        for (ClubPQR pqr: mPQRs) {
            // idElement is non-null whenever showDetail is true, because newInstance sets
            // showDetail only for a non-empty id. For example, idElement "17" returns the first
            // PQR whose idPQR is "17".
            if(pqr.idPQR.equals(id))
                return pqr;
        }
        return null;
    }

    public static ClubPQRFragment newInstance(HashMap<String, Object> hashMap) {
        ClubPQRFragment fragment = new ClubPQRFragment();
        // A null map is treated as empty, giving a null title and showDetail false.
        if(hashMap == null){
            hashMap = new HashMap<>();
        }
        Bundle args = new Bundle();
        args.putString("title",(String)hashMap.get("title"));
        boolean showDetail = false;
        String idElement = (String)hashMap.get("idElement");
        if(!TextUtils.isEmpty(idElement)){
            showDetail = true;
            args.putString("idElement",idElement);
        }
        args.putBoolean("showDetail",showDetail);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            showDetail = getArguments().getBoolean("showDetail");
            if(showDetail){
                idElement = getArguments().getString("idElement");
            }
        }
        // The member is read once at creation; every later request depends on it being non-null.
        mMember = mContext.getMemberInfo(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adsManagerHeader != null){
            adsManagerHeader.stopAds();
        }
        if(adsManagerBottom != null){
            adsManagerBottom.stopAds();
        }
        // shutdown lets a request that is already queued finish, but no new work can be submitted
        // after this point.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void createPQR() {
        Intent i = new Intent(getActivity(), ClubCreatePQRActivity.class);
        startActivityForResult(i, REQUEST_CODE_CREATE_PQR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the detail screen always reloads, whatever the result code, since the PQR
        // may have changed there.
        if(requestCode == REQUEST_CODE_DETAIL_PQR){
            getUIPQRs();
        }
        if(requestCode == REQUEST_CODE_CREATE_PQR){
            // A create that was cancelled or failed leaves the current list as it is.
            if(resultCode == getActivity().RESULT_OK){
                getUIPQRs();
            }
        }
    }
}

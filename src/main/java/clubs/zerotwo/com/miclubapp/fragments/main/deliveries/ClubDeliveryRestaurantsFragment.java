/*
 * Shows a member the restaurants of one delivery module, lets them open a restaurant or their
 * order history, and can show header and bottom ads. onCreate resolves the module's manager and
 * action from the shared DeliveryModuleContext and starts loading. Loading runs in steps on one
 * background thread: getRestaurants fetches the list and then queues getConfig, which fetches the
 * module config and stores it on the manager. Each step then hands off to the UI thread through
 * setupConfig and showRestaurants. If the fragment was opened with an element id, it goes straight
 * to that element's detail once the list is shown.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.deliveries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDeliveriesFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubDeliveryRestaurantsFragment extends ClubBaseFragment {


    /**
     * Default module id that newInstance uses when the params have no module or a module of 0.
     */
    public static final int indexDeliveries=0x21;
    ListView listView;
    ClubListAdapter mAdapter;
    /**
     * Written on the background thread by getRestaurants and read on the UI thread to build the
     * adapter and to resolve clicked rows.
     */
    List<DeliveryRestaurant>restaurants;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    ClubMember mMember;
    int idModule;

    ImageView adImage;
    ImageView adHeaderImage;
    ProgressBar progressAdImage;
    ProgressBar progressAdHeaderImage;

    AdsManager adsManagerHeader;
    AdsManager adsManagerBottom;

    ViewGroup adImageParent;
    ViewGroup adHeaderImageParent;

    Button bShowOrders;

    DeliveryModuleContext deliveryContext;
    DeliveryManager deliveryManager;
    DelConfig config;
    DeliveryAction deliveryAction;
    DeliveryRestaurantsServiceClientRetrofit service;

    /**
     * With a single thread, queued tasks run one at a time in submission order, so the config
     * request always runs after the restaurants request has finished.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set from the arguments and cleared after the first use, so the automatic jump to idElement
     * happens at most once per instance.
     */
    private boolean showDetail;
    private String idElement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.idModule =getArguments().getInt("module");
            this.showDetail =getArguments().getBoolean("showDetail");
            if(this.showDetail)
                this.idElement=getArguments().getString("idElement");
        }
        service=new DeliveryRestaurantsServiceClientRetrofit(getActivity());
        mMember=mContext.getMemberInfo(null);

        deliveryContext=DeliveryModuleContext.getInstance();

        // May be null if the context has no manager for this module; every later use checks for
        // null first.
        deliveryManager=deliveryContext.getDeliveryManager(idModule);

        if(deliveryManager!=null){
            deliveryManager.initPurchase();
        }

        deliveryAction=deliveryContext.getDeliveryAction(idModule);

        // Loading starts here, before onCreateView has inflated the list.
        getUIRestaurants();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result=inflater.inflate(R.layout.fragment_club_restaurants_delivery, container,false );

        listView=(ListView)result.findViewById(R.id.listView);
        parentLayout=(RelativeLayout)result.findViewById(R.id.parentLayout);
        mServiceProgressView=result.findViewById(R.id.mServiceProgressView);

        adImage=(ImageView)result.findViewById(R.id.adImage);
        progressAdImage=(ProgressBar)result.findViewById(R.id.progressAdImage);

        adHeaderImage=(ImageView)result.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage=(ProgressBar)result.findViewById(R.id.progressAdHeaderImage);

        adImageParent=(ViewGroup) result.findViewById(R.id.adImageParent);
        adHeaderImageParent=(ViewGroup) result.findViewById(R.id.adHeaderImageParent);

        bShowOrders=(Button)result.findViewById(R.id.bShowOrders);

        // The button opens the order history with an empty detail id, not a particular order.
        bShowOrders.setOnClickListener(view -> bShowOrders());

        init();
        return result;
    }

    @Override
    protected void init() {
        super.init();
        // Hands this fragment's layout and progress view to the base class, which its progress and
        // dialog helpers appear to rely on.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;

        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                if(restaurants!=null)
                {
                    // The row position indexes straight into restaurants, which holds because
                    // showRestaurants builds the adapter from that same list.
                    DeliveryRestaurant restaurant=restaurants.get(position);
                    if(restaurant!=null)
                    {
                        goToDetailRestaurant(restaurant);
                    }

                }
            }
        });
    }



    /**
     * Runs as a second task on the executor. Only IllegalStateException is logged; IO, timeout and
     * server errors are ignored, so config keeps its earlier value (null on first load). In every
     * case the progress is hidden and both UI steps still run, so the list appears even without a
     * config.
     */
    public void getConfig() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if (deliveryManager != null && deliveryAction != null && mMember != null) {
                    config = service.getDeliveryConfig(
                            deliveryAction.actionGetConfig,
                            mMember.idMember,
                            deliveryManager.getIdRestaurant(),
                            deliveryContext.getIdModule());

                    // Also copied to the manager so that other screens using this module can read
                    // the same config.
                    deliveryManager.config = config;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException ignored) {
            } catch (DeliveryRestaurantsServiceClientRetrofit.TimeOutException ignored) {
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ignored) {}

            showProgressDialog(false);
            setupConfig();
            showRestaurants();
        });
    }

    public void setupConfig(){
        Activity activity = getActivity();
        // Returns without doing anything if the fragment is no longer attached, because the
        // callback may arrive after it has left its activity.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if(config!=null){

                bShowOrders.setText(Utils.getStringText(getString(R.string.fragment_deliveries_member),
                        config.labelMyOrders));

                if(deliveryContext!=null) {

                    // Ads are set up only when the context's ad setting matches ADS_RESTAURANTS
                    // (case is ignored) and a config was loaded.
                    if (!TextUtils.isEmpty(deliveryContext.showAdsInHomeType) &&
                            deliveryContext.showAdsInHomeType.equalsIgnoreCase("ADS_RESTAURANTS")){
                        setupAds();
                    }
                }
            }
        });
    }

    private void setupAds(){
        if( config!=null && config.ads!=null){

            adsManagerHeader=new AdsManager(getActivity(),
                adHeaderImage,
                progressAdHeaderImage,
                options,
                config.ads.adsListHeader,
                config.ads.timeHeader,
                adHeaderImageParent,
                "top");

            // Each manager starts at index 0 of its own list and uses its own time value, so
            // header and bottom ads rotate independently.
            adsManagerHeader.setupAds(0);

            adsManagerBottom=new AdsManager(getActivity(),
                    adImage,
                    progressAdImage,
                    options,
                    config.ads.adsList,
                    config.ads.time,
                    adImageParent,
                    "bottom");

            adsManagerBottom.setupAds(0);

        }
    }

    private void goToDetailRestaurant(DeliveryRestaurant restaurant){

        if (deliveryManager == null) return;
        // Stores the chosen restaurant on the shared manager, and the started activity gets only
        // the module id, so the selection travels through the manager.
        deliveryManager.setIdRestaurant(restaurant.id);

        Intent intent = new Intent(getActivity(), ClubDeliveriesFragmentActivity.class);
        intent.putExtra("PARAM_ID_MODULE", idModule);
        startActivity(intent);

    }

    public void getUIRestaurants() {
        getActivity().runOnUiThread(() -> getRestaurants());
    }

    /**
     * If the action or member is missing, the task returns before showing progress and does not
     * queue getConfig, so nothing further loads. On IO or timeout errors a connection message is
     * shown, and on a server error its message is shown. restaurants then keeps its earlier value,
     * and the config is still requested.
     */
    public void getRestaurants() {

        backgroundExecutor.execute(() -> {
            if (deliveryAction == null || mMember == null) return;

            showProgressDialog(true);

            try {
                restaurants = service.getRestaurantsDeliveries(deliveryAction.actionGetRestaurants,
                        mMember.idMember,
                        deliveryContext.getIdModule());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }

            getConfig();
        });
    }

    public void showRestaurants() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            showProgressDialog(false);

            // With a null list the adapter is not replaced and the pending detail jump stays
            // pending.
            if(restaurants!=null){
                mAdapter = new ClubListAdapter(activity,restaurants,colorClub, R.layout.item_cell_restaurant_delivery_v2);
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                if(showDetail){
                    showDetail=false;
                    goToDetail(idElement);
                }
            }

        });
    }

    /**
     * Example: null params become an empty map, so idElement is null, showDetail is false and
     * module falls back to indexDeliveries. With idElement "7" and module 5, the arguments hold
     * "7", 5 and true. The casts expect a String and an Integer, so values of other types throw
     * ClassCastException.
     */
    public static ClubDeliveryRestaurantsFragment newInstance(HashMap<String,Object>params) {
        ClubDeliveryRestaurantsFragment fragment = new ClubDeliveryRestaurantsFragment();
        String idElement;
        boolean showDetail=false;
        if(params==null)params=new HashMap<>();
        Bundle args = new Bundle();

        idElement=(String)params.get("idElement");
        if(!TextUtils.isEmpty(idElement)){
            args.putString("idElement",idElement);
            showDetail=true;
        }
        Integer moduleValue=(Integer)params.get("module");
        int idModule=moduleValue==null ? 0 : moduleValue;
        if(idModule==0)
            idModule= ClubDeliveryRestaurantsFragment.indexDeliveries;

        args.putInt("module",idModule);
        args.putBoolean("showDetail",showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    public void bShowOrders(){
        this.goToDetail("");
    }

    private void goToDetail(String idDetail){
        Intent intent = new Intent(getActivity(), ClubOrderStoryUserActivity.class);
        // An empty id, as sent by bShowOrders, opens the order history without a specific detail.
        intent.putExtra("PARAM_ID_DETAIL", idDetail);
        intent.putExtra("PARAM_ID_MODULE", idModule);
        startActivity(intent);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops both ad rotations, which were only created if setupAds ran.
        if(adsManagerHeader!=null)
            adsManagerHeader.stopAds();

        if(adsManagerBottom!=null)
            adsManagerBottom.stopAds();

        // shutdown() still lets tasks that are already queued run to completion but accepts no new
        // ones, and the UI steps return early once getActivity() is null.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}

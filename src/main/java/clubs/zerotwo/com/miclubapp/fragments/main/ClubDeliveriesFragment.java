/*
 * Shows a delivery module's catalog as a list of category headers, where tapping a header expands
 * that category's products, and opens the product detail, search, cart, order history and QR scan
 * screens. onCreate reads the arguments and takes the module's manager and action from the shared
 * delivery context. getConfig then runs on a background thread, applies the config on the UI
 * thread and queues getProducts, which rebuilds the list through setListAdapter. The executor has
 * a single thread, so config, product and QR validation requests run one at a time in the order
 * they were submitted. Results from launched screens update the cart badge and start or stop a
 * countdown clock that a Handler redraws from the manager every half second.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderAdapter;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements ClubListOrderListener so the adapter can report product cell taps back through
 * onClickCell.
 */
public class ClubDeliveriesFragment extends ClubBaseFragment implements ClubListOrderListener {
    /**
     * Selects which manager, action and config this fragment works with; it is passed to every
     * launched screen as PARAM_ID_MODULE.
     */
    private int idModule;
    /**
     * One-shot flag: when set, the first list build opens the order history for idElement and then
     * clears it.
     */
    private boolean showDetail;
    private String idElement;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;

    private ListView listView;
    private TextView textCountShopping;
    /**
     * Flattened rows currently shown, with headers and the expanded category's products in display
     * order, so indexes match ListView positions; it stays null until the first list build, and
     * onResume relies on that.
     */
    List<ClubListable> mListablesFilter;
    AdsManager adsManagerHeader,adsManagerBottom;
    ClubListOrderAdapter mAdapter;
    /**
     * Last category list returned by the server; it stays null until a load succeeds.
     */
    List<ProductCategory> categories;
    /**
     * Index into categories of the expanded header, or -1 when all are collapsed.
     */
    int sectionSelected =-1;
    private Button filterButton;

    private ViewGroup parentScanDeliveries;
    private ViewGroup parentNormalDeliveries;
    private TextView textViewScan;
    private Button scanButton;
    private Button bShowOrders;
    private TextView mTurnTimerTextView;
    private View clockContainerLayout;

    DeliveryRestaurantsServiceClientRetrofit service;
    ClubMember mMember;
    DeliveryModuleContext deliveryContext;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    DelConfig config;
    private ImageView adImage,adHeaderImage;
    private ProgressBar progressAdImage,progressAdHeaderImage;
    private ViewGroup adImageParent,adHeaderImageParent;
    Handler timerHandler = new Handler();
    Runnable timerRunnable;
    /**
     * A single thread keeps network calls in submission order; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Module 0 is kept when the fragment has no arguments.
        idModule=0;
        if (getArguments() != null) {

            idModule = getArguments().getInt("module");
            showDetail = getArguments().getBoolean("showDetail");
            if(showDetail) {
                idElement = getArguments().getString("idElement");
            }
        }
        service=new DeliveryRestaurantsServiceClientRetrofit(getActivity());
        mMember=mContext.getMemberInfo(null);
        deliveryContext = DeliveryModuleContext.getInstance();
        // The manager may be null for a module the context does not know; later uses check for
        // this.
        deliveryManager = deliveryContext.getDeliveryManager(idModule);
        if(deliveryManager!=null){
            // Starts a purchase before the config and products are requested.
            deliveryManager.initPurchase();
        }
        deliveryAction = deliveryContext.getDeliveryAction(idModule);

        // Starts the asynchronous config load; its UI updates are posted to the UI thread later.
        getUIConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_club_deliveries, container, false);
        listView = view.findViewById(R.id.listView);
        textCountShopping = view.findViewById(R.id.textCountShopping);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        filterButton = view.findViewById(R.id.filterButton);

        parentScanDeliveries = view.findViewById(R.id.parentScanDeliveries);
        parentNormalDeliveries = view.findViewById(R.id.parentNormalDeliveries);
        textViewScan = view.findViewById(R.id.textViewScan);
        scanButton = view.findViewById(R.id.scanButton);
        mTurnTimerTextView = view.findViewById(R.id.mTurnTimerTextView);
        clockContainerLayout = view.findViewById(R.id.clockContainerLayout);


        adImage = view.findViewById(R.id.adImage);
        progressAdImage=(ProgressBar)view.findViewById(R.id.progressAdImage);

        adHeaderImage = view.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage=(ProgressBar)view.findViewById(R.id.progressAdHeaderImage);

        adImageParent= view.findViewById(R.id.adImageParent);
        adHeaderImageParent= view.findViewById(R.id.adHeaderImageParent);
        // Show order button
        bShowOrders = view.findViewById(R.id.bShowOrders);

        // Each click listener delegates to a public method of the same name, so the actions can
        // also be triggered from code.
        filterButton.setOnClickListener(v -> filterButton());

        scanButton.setOnClickListener(v -> scanButton());

        // The cart view is optional in the layout, so it is null-checked before a listener is
        // attached.
        View shopingView = view.findViewById(R.id.shopingEvent);
        if(shopingView!=null){
            shopingView.setOnClickListener(v -> shopingEvent());
        }
        if(bShowOrders!=null){
            bShowOrders.setOnClickListener(v -> bShowOrders());
        }
        // Must run after the views are looked up, because init uses listView and
        // textCountShopping.
        init();
        return view;
    }

    @Override
    protected void init(){
        // Hands this layout's container and progress view to the inherited base fields used by
        // setupClubInfo and the progress dialog.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        setupClubInfo();
        // Hides the cart badge until a count is known.
        setCountText(0);

        if(this.deliveryContext!=null) {
            deliveryAction = deliveryContext.getDeliveryAction(this.idModule);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Only header rows are handled here; product taps arrive through the adapter's
                // onClickCell.
                if(mListablesFilter!=null && mListablesFilter.get(position)!=null && ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())){

                    int sectionFilter = ((ProductCategory)mListablesFilter.get(position)).positionHeader;
                    // Tapping the expanded header collapses it, and tapping another one moves the
                    // expansion: with sectionSelected 2, tapping header 2 gives -1 and tapping
                    // header 3 gives 3.
                    if(sectionFilter == sectionSelected){
                        sectionSelected=-1;
                    }else{
                        sectionSelected=sectionFilter;
                    }
                    setListAdapter();
                }
            }
        });
    }

    public void setCountText(int countShops){
        // The badge is hidden at zero.
        textCountShopping.setVisibility(countShops==0?View.GONE:View.VISIBLE);
        // Pads to two digits: 7 becomes "07", while 12 stays "12".
        textCountShopping.setText( (countShops<10?"0":"")+countShops);
    }

    public void getUIConfig(){
        if(deliveryManager!=null){
            // Clears any stored QR code before the config is reloaded, so a new scan is required
            // when the config asks for one.
            deliveryManager.setQRDelivery("");
        }
        getConfig();

    }

    public void getConfig(){
        backgroundExecutor.execute(() -> {
            // If any prerequisite is missing, the task returns before the progress dialog is
            // shown, and neither setConfigData nor getProducts runs.
            if (mMember == null) return;
            if (deliveryAction == null) return;
            if (deliveryManager == null) return;
            showProgressDialog(true);
            try {
                // Also stores the config on the manager, so other screens of the module can read
                // it from there.
                config = service.getDeliveryConfig(deliveryAction.actionGetConfig, mMember.idMember, deliveryManager.getIdRestaurant(), deliveryContext.getIdModule());
                deliveryManager.config = config;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
            }
            // Stops once onDestroy has shut the executor down or the fragment has left its
            // activity, because the next steps call getActivity().
            if (backgroundExecutor.isShutdown() || getActivity() == null) return;
            showProgressDialog(false);
            // After a caught exception, config keeps its earlier value (null on the first load),
            // and the flow still continues into the product load.
            setConfigData();
            // Queues the product load on the same executor, so it starts only after this task
            // ends.
            getProducts();
        });
    }

    public void setConfigData(){

        // View updates are posted to the UI thread because this is called from the executor.
        getActivity().runOnUiThread(() -> {
            if (config != null) {
                if (config.showDescText()){
                    showHtmlTextDialog(config.textDescription,getString(R.string.dialog_ok),"",null);
                }
                filterButton.setVisibility(Utils.checkShowServiceField(config.showProductsSearch)?View.VISIBLE:View.GONE);
                // In QR mode only the scan panel is shown until a code is validated.
                setVisualForQR(Utils.checkShowServiceField(config.requireQRReader));
                textViewScan.setText(Utils.getStringText(getString(R.string.scan_code),config.introQRReader));
                scanButton.setText(Utils.getStringText(getString(R.string.scan_qr),config.buttonQRReader));
                bShowOrders.setText(Utils.getStringText(getString(R.string.fragment_deliveries_member),config.labelMyOrders));
                // The currency symbol is replaced only by a non-empty value, so the default "$"
                // survives an empty field.
                if(!TextUtils.isEmpty(config.moneySimbol)) {
                    formatMoneySymbol = config.moneySimbol;
                }
                // Ads are shown only when the context's home ad type is ADS_PRODUCTS, compared
                // case-insensitively.
                if(deliveryContext!=null && !TextUtils.isEmpty(deliveryContext.showAdsInHomeType) && deliveryContext.showAdsInHomeType.equalsIgnoreCase("ADS_PRODUCTS")){
                    setupAds();
                }
            }
        });
    }

    private void setupAds(){
        if(config!=null && config.ads != null) {

            // Separate managers rotate the header and bottom ad lists, each with its own interval;
            // both are stopped in onDestroy.
            adsManagerHeader=new AdsManager(getActivity(),this.adHeaderImage,this.progressAdHeaderImage,this.options, config.ads.adsListHeader,config.ads.timeHeader,this.adHeaderImageParent,"top");
            adsManagerHeader.setupAds(0);

            adsManagerBottom=new AdsManager(getActivity(),this.adImage,this.progressAdImage,this.options, config.ads.adsList,config.ads.time,this.adImageParent,"bottom");
            adsManagerBottom.setupAds(0);
        }
    }

    public void setVisualForQR(final boolean show){
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            // The scan and normal panels are mutually exclusive.
            parentScanDeliveries.setVisibility(show?View.VISIBLE:View.GONE);
            parentNormalDeliveries.setVisibility(show?View.GONE:View.VISIBLE);
        });
    }

    public void getProducts(){
        backgroundExecutor.execute(() -> {
            if (mMember == null) {
                return ;
            }
            if (deliveryAction == null) {
                return;
            }
            showProgressDialog(true);
            try {
                categories =service.getProducts(deliveryAction.actionGetCategories,mMember.idMember, deliveryManager.getIdRestaurant(), deliveryContext.getIdModule());
                // A null or empty result hides the progress and leaves the current list untouched.
                if(categories == null){showProgressDialog(false);return;}
                if(categories.size() == 0){showProgressDialog(false);return;}
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                // After a connection or server error the task still calls setListAdapter, which
                // returns early if categories is null or else redraws the previous categories.
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            setListAdapter();
        });
    }


    public void setListAdapter(){

        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            if(categories == null)return;
            if(listView!=null) {
                // Drops the old adapter and list so that row positions are rebuilt from scratch.
                listView.setAdapter(null);
                mAdapter = null;
                mListablesFilter = new ArrayList<>();
                boolean showImages = false;
                boolean priceLess = false;
                if(config!=null){
                    showImages = config.isTypeCellImage();
                    priceLess = config.isHidingPrices();
                }
                int posScrollTo=0;
                // The expanded category is found by the index saved during the previous build.
                ProductCategory categorySelect = sectionSelected==-1?null:categories.get(sectionSelected);
                for (int i = 0; i < categories.size(); i++) {
                    ProductCategory category = categories.get(i);
                    if (config != null && i == 0) {
                        // The config's top label is attached to the first category only.
                        category.descgeneral = config.deliveryTopLabel;
                    }
                    // Records each category's index so that a header tap can map back to
                    // sectionSelected.
                    category.positionHeader = i;
                    mListablesFilter.add(category);
                    // Categories are matched by id, and their products are inserted right after
                    // their header: with A, B, C and B expanded the rows are A, B, b1, b2, C.
                    if(categorySelect!=null && category.id.equals(categorySelect.id)){
                        for(Product product:category.products){
                            if(config!=null){
                                // Copies config and currency settings onto each product before the
                                // adapter displays it.
                                product.allowDecimal = config.isAllowDecimal();
                            }
                            product.formatMoneySymbol = formatMoneySymbol;
                            mListablesFilter.add(product);
                        }
                        // Only one category is expanded, so its header row position equals its
                        // category index i, which makes i the scroll target.
                        posScrollTo = i;
                    }
                }
                this.mAdapter = new ClubListOrderAdapter(getActivity(), this.mListablesFilter, this.colorClub,showImages,priceLess);
                this.listView.setAdapter(this.mAdapter);
                this.mAdapter.setListener(this);
                this.mAdapter.notifyDataSetChanged();
                this.listView.smoothScrollToPosition(posScrollTo);
                // The deep-link to an order opens once, after the first list build, and never on
                // later rebuilds.
                if(showDetail){
                    showDetail=false;
                    goToDetail(idElement);
                }
            }
        });

    }
    private String formatMoneySymbol= "$";
    public void filterButton(){
        Intent intent = new Intent(getActivity(),ClubProductSearchActivity.class);
        intent.putExtra("PARAM_ID_MODULE", this.idModule);
        // The search screen returns PARAM_COUNT, which onActivityResult turns into a confirmation.
        startActivityForResult(intent,INTENT_SEARCH_PRODUCT);
    }
    public void shopingEvent(){
        // With an empty cart a message is shown instead of the order screen.
        if(deliveryManager.getCountPurchase()<=0){
            showDialogResponse(getString(R.string.not_order_user));
            return;
        }
        if(categories!=null && categories.size() > 0) {
            // The date and hour flags for the order screen are taken from the first category.
            ProductCategory categorySet = categories.get(0);
            Intent intent = new Intent(getActivity(),ClubOrderUserActivity.class);
            intent.putExtra("SET_DATE", categorySet.setDate );
            intent.putExtra("SET_HOUR", categorySet.setHour);
            intent.putExtra("PARAM_ID_MODULE", this.idModule);
            startActivityForResult(intent,INTENT_ORDER_USER);
        }
    }

    public void bShowOrders(){
       // An empty id opens the order history without targeting a specific order.
       goToDetail("");
    }
    private void goToDetail(String idDetail){
        Intent intent = new Intent(getActivity(), ClubOrderStoryUserActivity.class);
        intent.putExtra("PARAM_ID_DETAIL" ,idDetail);
        intent.putExtra("PARAM_ID_MODULE" ,this.idModule);
        startActivity(intent);
    }

    public static ClubDeliveriesFragment newInstance(HashMap<String, Object> extras) {
        ClubDeliveriesFragment fragment = new ClubDeliveriesFragment();
        // Null extras are treated as an empty map.
        if(extras==null)extras = new HashMap<>();
        Bundle args = new Bundle();
        boolean showDetailMsg = false;
        String value = (String) extras.get("idElement");
        // Only a non-empty idElement turns on the detail deep-link.
        if (!TextUtils.isEmpty(value)) {
            args.putString("idElement", value);
            showDetailMsg = true;
        }
        int module = (Integer) extras.get("module");
        // A module value of 0 is replaced by 33 before it is stored.
        if (module == 0) module = 33;
        args.putInt("module", module);
        args.putBoolean("showDetail", showDetailMsg);
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Request codes used to tell the results of the launched screens apart in onActivityResult.
     */
    private static final int SHOW_CAMERA_QR= 10077;
    private static final int INTENT_PRODUCT= 7777;
    public int INTENT_ORDER_USER = 2;
    public int INTENT_SEARCH_PRODUCT=771;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adsManagerHeader!=null){
            adsManagerHeader.stopAds();
        }
        if(adsManagerBottom!=null){
            adsManagerBottom.stopAds();
        }
        // shutdown stops new tasks from being accepted, and a task that is already running sees
        // isShutdown and stops before it touches the UI.
        if(backgroundExecutor!=null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
        // Removes any pending clock redraws so that none run after destruction.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the update before the first list build; after that it refreshes the badge when the
        // user returns from other screens.
        if(mListablesFilter == null)return;
        setCountText(deliveryManager.getCountPurchase());
    }

    @Override
    public void onClickCell(int position) {
        // Header rows are ignored here, since header taps are handled by the list's item click
        // listener.
        if(mListablesFilter!=null && mListablesFilter.get(position) instanceof Product) {
            goToAddProduct((Product)mListablesFilter.get(position));
        }
    }

    private void goToAddProduct(Product product) {
        Intent intent = new Intent(getActivity(), ClubProductDetailActivity.class);
        intent.putExtra("PARAM_PRODUCT" ,product);
        intent.putExtra("PARAM_ID_MODULE" ,this.idModule);
        // The detail screen returns PARAM_COUNT on success.
        startActivityForResult(intent,INTENT_PRODUCT);
    }
    public void stopTimer(){
        // Without a manager there is no timer to stop, and the clock stays as it is.
        if(deliveryManager==null)return;
        deliveryManager.stopTimer();
        removeClock();
    }
    /**
     * Each call replaces timerRunnable with a new one and starts it immediately.
     */
    protected void painClock(){
        clockContainerLayout.setVisibility(View.VISIBLE);
        if(deliveryManager!=null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long currentTime = deliveryManager.getCurrentTime();
                    if (currentTime > 0) {
                        // Converts the remaining milliseconds to m:ss: 125000 ms gives 125 s, 2
                        // minutes and 5 seconds, shown as "2:05".
                        int secondsRem = (int) (currentTime / 1000);
                        int minutes = secondsRem / 60;
                        int seconds = secondsRem % 60;
                        if (null != mTurnTimerTextView) {
                            mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        }
                        // Reschedules itself every 500 ms while time remains.
                        timerHandler.postDelayed(this, 500);
                    } else {
                        if (null != mTurnTimerTextView) {
                            // At zero the clock shows 0:00 and the loop stops.
                            mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        }
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };

            timerHandler.postDelayed(timerRunnable, 0);
        }
    }
    /**
     * This hides the clock, cancels the repeating update and drops the reference.
     */
    protected void removeClock(){
        clockContainerLayout.setVisibility(View.GONE);
        // Removes every pending post on this handler, not only the clock runnable.
        timerHandler.removeCallbacksAndMessages(null);
        if(timerRunnable!=null)
            timerRunnable=null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        showProgressDialog(false);
        // Cancelling out of the order screen stops the countdown.
        if(Activity.RESULT_CANCELED == resultCode && requestCode == this.INTENT_ORDER_USER && deliveryManager != null){
            stopTimer();
        }

        if(Activity.RESULT_OK == resultCode ) {
            // A successful order screen that leaves the cart empty also stops the countdown.
            if(requestCode == this.INTENT_ORDER_USER && deliveryManager!=null && deliveryManager.getCountPurchase()==0){
                stopTimer();
            }
            if(requestCode == INTENT_PRODUCT){
                // A missing count defaults to 0.
                int count=intent.getIntExtra("PARAM_COUNT",0);
                showMessageAdd(count);
            }
            if(requestCode == INTENT_SEARCH_PRODUCT ){
                int count=intent.getIntExtra("PARAM_COUNT",0);
                showMessageAdd(count);
            }

            // The scanner returns the code text and a format value, which are passed to
            // validateQR.
            if( requestCode == SHOW_CAMERA_QR && intent != null){
                int subtypeHi = intent.getIntExtra("VALUES_FORMAT",0);
                validateQR(intent.getStringExtra("VALUES_PARAM"),subtypeHi);
            }
        }

    }

    public void validateQR(final String qr, int subtypeHi){
        backgroundExecutor.execute(() -> {
            // The progress dialog is shown before the prerequisite checks run.
            showProgressDialog(true);
            if (mMember == null) {
                return ;
            }
            if (deliveryAction == null) {
                return ;
            }
            boolean isValid =false;
            try {
                ClubServerResponse serverResp= service.validateQRRestaurant(deliveryAction.actionValidateScanPositionRestaurant,deliveryManager.getIdRestaurant(), qr, deliveryContext.getIdModule());
                // The code is stored on the manager only when the server reports a positive
                // status.
                if(serverResp!=null && serverResp.status){
                    deliveryManager.setQRDelivery(qr);
                    isValid = true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // A valid code switches to the product panel, while an invalid code or a failed
            // request keeps the scan panel.
            if(isValid){
                setVisualForQR(false);
            }else{
                setVisualForQR(true);
            }
        });
    }
    private void showMessageAdd(int countOrders){
        // Confirms the added count, starts the clock and refreshes the cart badge.
        showToastMesagge(String.format(getString(R.string.confirm_order),""+countOrders));
        painClock();
        setCountText(deliveryManager.getCountPurchase());
    }
    public void OnBackParentFragmentPressed() {
        //Validate that no order has been placed
        if(deliveryManager!=null) {
            // With an empty cart the screen closes at once; otherwise a confirmation dialog
            // decides.
            if (deliveryManager.getCountPurchase() == 0) {
                onBackActionFromActivity();
            } else {
                String message = getString(R.string.delivery_back_cancel);
                showMessageTwoButton(message, R.string.dialog_ok_cancel_delivery, R.string.dialog_no_cancel_delivery,new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        onBackActionFromActivity();
                    }
                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
    }

    private void onBackActionFromActivity(){
        // Stops the manager's timer and hides the clock before the activity finishes.
        stopTimer();
        getActivity().finish();
    }
    public  void  scanButton(){
        Intent intent = new Intent(getActivity(), ClubQRActivity.class);
        // The scan result comes back to onActivityResult under SHOW_CAMERA_QR.
        startActivityForResult(intent,SHOW_CAMERA_QR);
    }
}

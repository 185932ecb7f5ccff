/*
 * Shows a member's billings in a sectioned list with a pending tab and a records tab, where the
 * member can select pending billings, see their total and open a detail, payment or web screen for
 * one billing or for several. The billing config is read from BillingModuleContext, fetched and
 * cached there when absent, and then decides which views, date filters, family filter, paging, ads
 * and reload timer are used. Loading runs getUIBillings, then getConfig, then setupConfig and
 * getBillings, then showBillings, which rebuilds the adapter's flat list from the response
 * categories. Every server call is queued on one single-thread executor, and view work is posted
 * back with runOnUiThread. Selection state lives on the ClubBilling objects themselves, and
 * checkBillsAndShowTotal recomputes the pay button from them. Opening a billing flagged as needing
 * a second password first goes through a server check, an input dialog and verification before the
 * continuation runs.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailSelectVariusActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingPayDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubWebActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsBillingAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.billing.BillingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingSecondPwdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingCategory;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingShowMore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the BillingListener of its own adapter, so cell taps, checkbox taps and the show-more
 * row call back into onClickCell, onClickCheck and onClickShowMore with positions in
 * mListablesFilter.
 */
public class ClubBillingsFragment extends ClubBaseFragment implements ClubListSectionsBillingAdapter.BillingListener {

    ViewGroup       selectAllParent,totalView;
    View            mServiceProgressView;
    ProgressBar     progressAdHeaderImage, progressAdImage;
    ListView        listView;
    ClubListSectionsBillingAdapter mAdapter;
    EditViewSFUIDisplayThin setEntryDate, setExitDate;
    TextView        descriptionText, totalLabel, totalValue, selectText, switchText,
                    tTab1, tTab2;
    Button          bPayInGroup;
    CheckBox        selectAllCheckbox;
    Switch          switchFamilyFilter;
    ViewGroup       familyFilter,  tabLayout,adHeaderImageParent, adImageParent;
    LinearLayout    bTab1, bTab2, searchView;
    ImageView       adHeaderImage,  adImage;
    RelativeLayout   parentLayout;
    /**
     * Id of the billing to open on its own after the first load that contains it; read from the
     * arguments only when showDetail is true.
     */
    private String  idElement;
    String          payButtonText;
    private boolean showDetail;
    /**
     * REQUEST_PAY_BILLING is checked in onActivityResult to reload the list after a successful
     * payment; REQUEST_CHANGE_PASSWORD tags the second-password change screen.
     */
    private int     REQUEST_PAY_BILLING = 771,
            REQUEST_CHANGE_PASSWORD = 772;

    /**
     * showMore comes from allowPaging, showImage becomes true once lateralImage is non-empty, and
     * isShowFamilyFilter decides whether the S or N family parameter is sent.
     */
    boolean         showMore, showImage, isShowFamilyFilter = false;

    // tab information
    int             tabSelected = 0;
    /**
     * Search dates as produced by getStringDateFormat or getServerDateFormat; they are sent only
     * when the current tab's date searcher is not hidden, otherwise empty strings go instead.
     */
    String          sStartDate, sEndDate;

    // server information
    ClubMember                      mMember;
    BillingModuleContext            moduleContext;
    ClubBillingResponse             billingResponse;
    List<ClubBillingCategory>       categories;
    ClubBillingConfig               configBilling;
    BillingServiceClientRetrofit    service;
    /**
     * Single thread, so queued server calls run one after another in submission order; a task
     * queued from inside another task starts only after that task returns.
     */
    ExecutorService                 backgroundExecutor;

    // pagine var
    int                             pagepending  = 0,
                                    pagerecords = 0;

    // views list initial
    List                            mListablesFilter;
    /**
     * mListablesFilter is the adapter's backing list and mixes ClubBillingCategory headers,
     * ClubBilling rows and one trailing ClubBillingShowMore; mSectionsListFilter maps category
     * names to merged billings and keeps names in first-seen order.
     */
    Map<String, List<ClubBilling>>  mSectionsListFilter;

    // timer
    CountDownTimer timer;
    /**
     * Ids passed to onTabSelected: "1" selects the pending tab (tabSelected 0) and "2" the records
     * tab (tabSelected 1).
     */
    public static final String     PENDING_STATE   = "1";
    public static final String     RECORDS_STATE   = "2";
    AdsManager              adsManagerHeader, adsManagerBottom;
    /**
     * Set from the config; hides the select-all row even when allowSelectAll is on.
     */
    boolean hideSelectDeselectAll = false;
    /**
     * Used in the pay button text; replaced by the config's moneySimbol when that is non-empty.
     */
    String formatMoneySymbol = "$";


    /**
     * Requires the arguments Bundle that newInstance sets. The member, module context, executor
     * and service created here are shared by every later load and detail call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDetail = getArguments().getBoolean("showDetail");
        if ( showDetail) {
            idElement = getArguments().getString("idElement");
        }

        // With no member info, getConfig and getBillings return at once and nothing loads.
        mMember = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new BillingServiceClientRetrofit(getActivity());
    }


    /**
     * Binds the views and click handlers, then builds the adapter and starts the
     * config-then-billings load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_club_billings, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        searchView = (LinearLayout ) view.findViewById(R.id.searchView);
        parentLayout  =  (RelativeLayout ) view.findViewById(R.id.parentLayout);
        mServiceProgressView  =  view.findViewById(R.id.mServiceProgressView);
        selectAllParent = (ViewGroup) view.findViewById(R.id.selectAllParent);
        setEntryDate = view.findViewById(R.id.setEntryDate);
        setExitDate = view.findViewById(R.id.setExitDate);
        totalView = (ViewGroup) view.findViewById(R.id.totalView);
        totalLabel = view.findViewById(R.id.totalLabel);
        totalValue = view.findViewById(R.id.totalValue);
        bPayInGroup = (Button) view.findViewById(R.id.bPayInGroup);
        selectText = (TextView) view.findViewById(R.id.selectText);
        selectAllCheckbox = (CheckBox) view.findViewById(R.id.selectAllCheckbox);
        familyFilter = (ViewGroup) view.findViewById(R.id.familyFilter);
        switchFamilyFilter = (Switch) view.findViewById(R.id.switchFamilyFilter);
        switchText = (TextView) view.findViewById(R.id.switchText);
        tabLayout = (ViewGroup) view.findViewById(R.id.tabLayout);
        bTab1 = (LinearLayout) view.findViewById(R.id.bTab1);
        tTab1 = view.findViewById(R.id.tTab1);
        bTab2 = (LinearLayout) view.findViewById(R.id.bTab2);
        tTab2 = view.findViewById(R.id.tTab2);
        adImage = view.findViewById(R.id.adImage);
        progressAdImage = view.findViewById(R.id.progressAdImage);
        adHeaderImage = view.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = view.findViewById(R.id.progressAdHeaderImage);
        adImageParent = (ViewGroup) view.findViewById(R.id.adImageParent);
        adHeaderImageParent = (ViewGroup) view.findViewById(R.id.adHeaderImageParent);
        descriptionText = (TextView) view.findViewById(R.id.descriptionText);

        setEntryDate.setOnClickListener(v -> setEntryDate());
        setExitDate.setOnClickListener(v -> setExitDate());
        bPayInGroup.setOnClickListener(v-> bPayInGroup());
        selectAllCheckbox.setOnClickListener(v -> selectAllCheckbox());
        bTab1.setOnClickListener(view1 -> bTab1());
        bTab2.setOnClickListener(view1 -> bTab2());
        switchFamilyFilter.setOnClickListener(view1 -> switchFamilyFilter());
        Button bSearch = (Button) view.findViewById(R.id.bSearch);
        bSearch.setOnClickListener(view1 -> bSearch());



        // init runs setupAdapter, whose runOnUiThread block runs at once because this is already
        // the UI thread, so the lists and adapter exist before getUIBillings queues any work.
        init();
        getUIBillings();
       return   view;
    }



    // ALL BASE STARTUP VALUES FOR FRAGMENT
    @Override
    protected void init(){

        // Fills the inherited fields with this layout's root and progress view before
        // setupClubInfo runs.
        parentClubLayout    = parentLayout;
        mProgressView       = mServiceProgressView;


        setupClubInfo();

        // Default pay label; setupConfig replaces it with textPayButton when the config has one.
        payButtonText 				= getString(R.string.pay_button);

        setupAdapter();
    }

    /**
     * With a config loaded, the detail is fetched first so the config can choose between the pay,
     * web and detail screens; with no config, only the second-password check runs and the detail
     * screen opens straight away.
     */
    private void goToBilling(ClubBilling billing){
        Intent                  intent               = new Intent(getActivity(), ClubBillingDetailActivity.class);
        intent.putExtra("BILLING_DETAIL_PARAM", billing);

        if (configBilling != null)
            getBillingDetail(billing, true, billing.id, billing.number, intent);
        else
            checkIfSecondPwdRequiredFromResponseList(billing, () -> startActivity(intent));
    }

    // Redirige al detalle de la factura
    public void getBillingDetail(ClubBilling billing, boolean isSingleFacture, String idFacturaSelect, String numberSelect, Intent intent) {

        // The password check runs first. Its continuation queues the detail request on the
        // executor, so when the check ends inside verifySecondPwd on that same thread, the request
        // starts only after that task finishes.
        checkIfSecondPwdRequiredFromResponseList(billing, () -> backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Example: a single billing uses getdetallefactura for the fetch and
                // setdetallefacturaparapago for the later pay call; a group selection uses the
                // variasfacturas pair.
                String methodName = isSingleFacture ? "getdetallefactura" : "getdetallevariasfacturas";
                String methodNameCallPay = isSingleFacture ? "setdetallefacturaparapago" :
                        "setdetallevariasfacturasparapago";

                ClubBilling billing1 = service.getBillingDetail(methodName, idFacturaSelect,
                        numberSelect, mMember.idMember, moduleContext.getIdModuleSelected());

                // A null detail ends the flow with no message. allowPaysInApp takes precedence
                // over allowDetailWebViewDirect: the pay data goes into the shared
                // BillingModuleContext, and the pay screen starts with no extras under
                // REQUEST_PAY_BILLING.
                if (billing1 != null){
                    if (Utils.checkShowServiceField(configBilling.allowPaysInApp)){
                        moduleContext.setInfoForPay(new BillingModuleContext.BilligPayProcces(idFacturaSelect,
                                numberSelect, methodNameCallPay, billing1.detailUrl));

                        startActivityForResult(new Intent(getActivity(), ClubBillingPayDetailActivity.class), REQUEST_PAY_BILLING);
                    }
                    else if (Utils.checkShowServiceField(configBilling.allowDetailWebViewDirect)) {
                        // The direct web option opens detailUrl in ClubWebActivity; an empty URL
                        // falls back to the prepared detail intent.
                        if (!TextUtils.isEmpty(billing1.detailUrl))
                            handleTabDirectUrl(billing1.detailUrl); // open url.
                        else
                            startActivity(intent);// goto detail
                    }
                    else
                        startActivity(intent);// goto detail
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException |
                    BillingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {

                // A server data error shows its message, and tapping OK reloads the billings of
                // the current tab.
                showMessageOneButtonNotCancellable(e.getMessage(),  R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        getBillings();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

            showProgressDialog(false);
        }));
    }



    /**
     * Moves to the UI thread only to call getConfig, which queues the real work on the executor.
     */
    public void getUIBillings() {
        getActivity().runOnUiThread(() -> getConfig());
    }

/**
 * Uses the config cached in BillingModuleContext and fetches and caches it only when it is absent.
 * setupConfig and getBillings follow whatever the outcome, so a failed fetch still lists billings
 * using the null-config defaults.
 */
public void getConfig(){

    if (mMember == null)
        return;

    backgroundExecutor.execute(() -> {
        showProgressDialog(true);
        try {
            configBilling = moduleContext.getConfigBilling();
            if (configBilling == null) {
                configBilling = service.getConfigBilling(moduleContext.getIdModuleSelected());
                moduleContext.setconfigBilling(configBilling);
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException |
                BillingServiceClientRetrofit.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (BillingServiceClientRetrofit.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

        // setupConfig is posted to the UI thread, while getBillings queues a new executor task
        // that starts only after this one returns.
        setupConfig();
        getBillings();

    });
}



    // Recoge el listado de facturas
    public void getBillings() {

        // Each call loads one page for the current tab, and showBillings then replaces the shown
        // list with it. Reloads come from search, tab and family switches, show-more, the reload
        // timer, a server error dialog and a successful payment.
        if (mMember == null)
            return;

        backgroundExecutor.execute(() -> {

            int page = 0;
            boolean canCallService = false;
            String methodName = "";

            // The pending tab uses getfacturav2 with pagepending, and the records tab uses
            // getfacturahistorial with pagerecords. With no config both tabs send the chosen
            // dates; otherwise dates go only when that tab's date searcher is not hidden.
            if (tabSelected == 0) {
                page = pagepending;
                methodName = "getfacturav2";

                if (configBilling == null) // default listing pendings for billings
                    canCallService = true;
                else
                    canCallService = !Utils.checkShowServiceField(configBilling.hideDateSearcherPending);


            } else {
                page = pagerecords;
                methodName = "getfacturahistorial";

                if (configBilling == null) // default listing for history
                    canCallService = true;
                else
                    canCallService = !Utils.checkShowServiceField(configBilling.hideDateSearcherRecords);


            }

            String showFamilyFilterParam = "";

            // The family parameter is "S" or "N" from the switch while the filter is shown, and
            // empty otherwise.
            if (isShowFamilyFilter)
                showFamilyFilterParam = switchFamilyFilter.isChecked() ? "S" : "N";

            showProgressDialog(true);

            try {

                if (canCallService) {
                    billingResponse = service.getUserBillings(methodName, sStartDate,
                            sEndDate, showFamilyFilterParam, page + "", moduleContext.getIdModuleSelected(),
                            moduleContext.getIdSectionSelected());
                } else {
                    billingResponse = service.getUserBillings(methodName, "",
                            "", showFamilyFilterParam, page + "", moduleContext.getIdModuleSelected(),
                            moduleContext.getIdSectionSelected());
                }

                // The tab's page counter advances only after a response arrives; errors leave it
                // unchanged.
                if (tabSelected == 0)
                    pagepending += 1;
                else
                    pagerecords += 1;

                showBillings();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException |
                    BillingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showToastMesagge(e.getMessage());
            }
            showProgressDialog(false);

            // The timer restarts after every load, success or failure, which turns it into a
            // periodic reload: onFinish calls getBillings, and that call restarts the timer again.
            reStartTimer();

        });
    }

    /**
     * Applies the config to the views on the UI thread and sets the flags that showBillings and
     * checkBillsAndShowTotal read later: showMore, showImage, isShowFamilyFilter,
     * hideSelectDeselectAll, the money symbol and the pay label. With no config nothing changes.
     */
    public void setupConfig() {

        getActivity().runOnUiThread(() -> {
            if (configBilling == null)
                return;

            hideSelectDeselectAll = Utils.checkShowServiceField(configBilling.hideSelectDeselectAll);
            showInitInterfacSelectAll();

            searchView.setVisibility(configBilling.showSearchView() ? View.VISIBLE : View.GONE);

            // Today's date fills both fields only when the user has set neither and the config
            // asks for it, so running setup again keeps dates the user picked.
            if (TextUtils.isEmpty(sStartDate) &&
                    TextUtils.isEmpty(sEndDate) &&
                    Utils.checkShowServiceField(configBilling.showTodayDatesSearchBar)) {

                String todayDate = getServerDateFormat();
                sStartDate = todayDate;
                sEndDate = todayDate;

                setEntryDate.setText(sStartDate);
                setExitDate.setText(sEndDate);
            }

            isShowFamilyFilter = Utils.checkShowServiceField(configBilling.showFamilyFilter);
            familyFilter.setVisibility(isShowFamilyFilter ? View.VISIBLE : View.GONE);
            switchText.setText(Utils.getStringText(getString(R.string.billing_show_family_consume), configBilling.labelFamilyFilter));

            tabLayout.setVisibility(Utils.checkShowServiceField(configBilling.showTabSections) ? View.VISIBLE : View.GONE);
            tTab1.setText(Utils.getStringText(getString(R.string.billing_pending_section), configBilling.labelPendingTab));
            tTab2.setText(Utils.getStringText(getString(R.string.billing_records_section), configBilling.labelRecordTab));

            // Showing the tabs also reapplies the pending-tab styling and select-all state;
            // tabSelected itself is not changed here.
            if (Utils.checkShowServiceField(configBilling.showTabSections))
                selectTabPendingsVisual();

            showMore = Utils.checkShowServiceField(configBilling.allowPaging);

            // showImage is set to true here and is not reset anywhere in the fragment.
            if (!TextUtils.isEmpty(configBilling.lateralImage))
                showImage = true;

            // The timer is created only here, so with no config or no reload flag, reStartTimer
            // does nothing.
            setupConfigTimers();

            // get money simbol for total
            if (!TextUtils.isEmpty(configBilling.moneySimbol))
                formatMoneySymbol = configBilling.moneySimbol;

            // get text button pay
            if (!TextUtils.isEmpty(configBilling.textPayButton))
                payButtonText = configBilling.textPayButton;

            if (mAdapter != null) {
                mAdapter.setAllowSelectAllCategory(Utils.checkShowServiceField(configBilling.allowSelectAllByCategory));
            }

            setupAds();

            // show Description
            if (!TextUtils.isEmpty(configBilling.descriptionText)) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(configBilling.descriptionText);
            } else {
                descriptionText.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Example: a timeInSecondsReloadCallBilling of "30" gives a 30000 ms countdown; a value that
     * cannot be parsed leaves no timer.
     */
    private void setupConfigTimers(){

        if (Utils.checkShowServiceField(configBilling.allowReloadCallBilling))
            try {
                initTimer(Integer.parseInt(configBilling.timeInSecondsReloadCallBilling) * 1000L);
            } catch (Exception e) { }


    }

    /**
     * Ticks are ignored and only onFinish matters, where the billings reload. The timer is not
     * started here; reStartTimer starts it.
     */
    private void initTimer(Long value){

        timer =  new CountDownTimer(value , 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                getBillings();
            }
        };
    }


    /**
     * Cancelling before starting makes the countdown begin again from its full length.
     */
    private void reStartTimer(){
        if (timer != null){
            timer.cancel();
            timer.start();
        }
    }

    private void stopTimer(){
        if (timer != null)
            timer.cancel();
    }

    /**
     * Pausing or stopping cancels the countdown so no reload fires while the fragment is not
     * shown; onResume starts it over.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        reStartTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * Acts on the pending tab only. With allowSelectAll, the pay button stays hidden until
     * something is selected and the label shows introPayText; otherwise the whole total row shows
     * for the server total.
     */
    private void showInitInterfacSelectAll() {
        if (tabSelected == 0) {
            if (Utils.checkShowServiceField(configBilling.allowSelectAll)) {
                bPayInGroup.setText(getString(R.string.pay_button));
                bPayInGroup.setVisibility(View.GONE);
                totalView.setVisibility(View.VISIBLE);
                totalValue.setVisibility(View.GONE);
                totalLabel.setVisibility(View.VISIBLE);
                totalLabel.setText(configBilling.introPayText);
                selectAllParent.setVisibility(hideSelectDeselectAll ? View.GONE : View.VISIBLE);

                if (!TextUtils.isEmpty(configBilling.selectDeselectAllText))
                    selectText.setText(configBilling.selectDeselectAllText);
            } else {
                totalView.setVisibility(View.VISIBLE);
                totalValue.setVisibility(View.VISIBLE);
                totalLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    // muestra las facturas
    public void showBillings() {

            // Se ejecuta sobre el hilo de IU
            getActivity().runOnUiThread(() -> {
                 // Starts from empty lists and a reset page counter for the current tab, so the
                 // adapter shows only this response's categories.
                 cleanList();

                if (billingResponse != null) {
                    categories.addAll(billingResponse.categories);
                    if (tabSelected == 0) {

                        // The server total is shown only when select-all is off, and with no
                        // config it stays hidden; an empty totalValue hides the whole total row.
                        boolean hideDetailTotal = true;

                        if (configBilling != null)
                            hideDetailTotal = Utils.checkShowServiceField(configBilling.allowSelectAll);


                        if (!hideDetailTotal) {

                            if (TextUtils.isEmpty(billingResponse.totalValue))
                                totalView.setVisibility(View.GONE);
                            else
                                totalView.setVisibility(View.VISIBLE);

                            totalValue.setVisibility(View.VISIBLE);
                            totalLabel.setVisibility(View.VISIBLE);
                            totalValue.setText(billingResponse.totalValue);
                            totalLabel.setText(Utils.getStringText(getString(R.string.total), billingResponse.totalLabel));
                        }

                    }
                }

                // Opens the deep-linked billing once. The flag clears only when the id is found,
                // so a response that lacks it leaves the lookup for the next load.
                if (showDetail) {
                    ClubBilling billing = findBillingById(idElement);

                    if (billing != null) {
                        showDetail = false;
                        goToBilling(billing);
                    }
                }

                mListablesFilter.clear();
                mSectionsListFilter.clear();

                // Categories that share a name are merged. Example: A with 2 billings, then B with
                // 1, then A with 1 gives header A over 3 rows, then header B over 1.
                for (ClubBillingCategory category : categories) {
                    if (mSectionsListFilter.containsKey(category.name)) {
                        mSectionsListFilter.get(category.name).addAll(category.billings);
                    } else {
                        ArrayList<ClubBilling> billingArrayList = new ArrayList<ClubBilling>();
                        billingArrayList.addAll(category.billings);
                        mSectionsListFilter.put(category.name, billingArrayList);
                    }
                }

                if (mSectionsListFilter.keySet().size() > 0) {
                    Iterator iterator = mSectionsListFilter.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();


                        List<ClubBilling> mListablesFilterTemp = mSectionsListFilter.get(key);
                        if (mListablesFilterTemp != null) {
                            // The header object is the first category with that name, so its
                            // select-all and single-selection flags govern all of the merged rows.
                            mListablesFilter.add(findCategoryServer(key)); // category with select all checkbox or expandable list

                            for (ClubBilling itemTemp : mListablesFilterTemp) {
                                // The lateral image and text settings are copied onto each billing
                                // for the cell layout.
                                itemTemp.showImageDetail = showImage;
                                itemTemp.imageCellDesc = configBilling.lateralImage;
                                itemTemp.textCellDesc = configBilling.lateralText;
                                mListablesFilter.add(itemTemp);
                            }

                        }

                    }
                }

                // A show-more item always closes the list; setShowMore tells the adapter whether
                // to use it.
                mListablesFilter.add(new ClubBillingShowMore());

                if (mAdapter != null) {
                    // Checkboxes appear only on the pending tab with allowSelectAll, and family
                    // tags only when the filter is shown and switched on.
                    mAdapter.setShowCheck((tabSelected == 0) && Utils.checkShowServiceField(configBilling.allowSelectAll));
                    mAdapter.setShowMore(showMore);
                    mAdapter.setShowTagFamily(isShowFamilyFilter & switchFamilyFilter.isChecked());
                    mAdapter.notifyDataSetChanged();
                }

            });


    }

    /**
     * Creates the backing lists once and binds the adapter to them. showBillings and cleanList
     * later change these same list objects rather than replacing them, which keeps the adapter
     * pointing at the current data.
     */
    public void setupAdapter() {
        getActivity().runOnUiThread(() -> {
            categories = new ArrayList<>();

            mListablesFilter = new ArrayList<>();
            mSectionsListFilter = new LinkedHashMap<>();

            mAdapter = new ClubListSectionsBillingAdapter(getActivity(),
                    mListablesFilter, colorClub,
                    R.layout.item_billing_section_header_cell,
                    R.layout.item_billing_cell,
                    R.layout.item_billing_bottom, ClubBillingsFragment.this);


            listView.setAdapter(mAdapter);

        });
    }

    /**
     * Searches all categories in order and returns the first billing with this id, or null when
     * categories are not built or nothing matches.
     */
    private ClubBilling findBillingById(String idElemSelected) {

        if (categories == null)
            return null;

        for (ClubBillingCategory category : categories) {
            if (category != null) {
                if (category.billings != null) {
                    for (ClubBilling billing : category.billings) {
                        if (billing.id.equals(idElemSelected))
                            return billing;
                    }
                }
            }
        }
        return null;
    }

    // Setea fecha de inicio
    public void setEntryDate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The picked date becomes the search start; nothing reloads until bSearch runs.
                sStartDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(sStartDate);
            }
        });
    }

    // Setea fecha fin
    public void setExitDate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEndDate = getStringDateFormat(year, month, day);
                setExitDate.setText(sEndDate);
            }
        });
    }

    // hacer la busqueda segun filtros escogidos
    public void bSearch() {

        // Needs at least one date. A search clears the list and reloads the current tab with the
        // stored dates.
        if (TextUtils.isEmpty(sStartDate) && TextUtils.isEmpty(sEndDate))
            showToastMesagge(getString(R.string.fragment_billing_filter_error));
        else {

            cleanList();
            getBillings();
        }
    }


    /**
     * A non-empty idElement in data turns on showDetail, so that billing opens after loading; a
     * null map is treated as an empty one.
     */
    public static ClubBillingsFragment newInstance(HashMap<String, Object> data) {

        ClubBillingsFragment fragment = new ClubBillingsFragment();
        boolean showDetail = false;

        if (data == null)
            data = new HashMap<String, Object>();

        Bundle args = new Bundle();
        String idElement = (String) data.get("idElement");
        if (!TextUtils.isEmpty(idElement)) {
            showDetail = true;
            args.putString("idElement", idElement);
        }
        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Positions index mListablesFilter. Only ClubBilling rows open a detail; headers and the
     * show-more item are ignored.
     */
    @Override
    public void onClickCell(int positionList) {


            if (mListablesFilter == null)
                return;

            if (mListablesFilter.get(positionList) instanceof ClubBilling) {
                goToBilling( (ClubBilling) mListablesFilter.get(positionList));

            }
        }

    /**
     * Handles checks on both header rows and billing rows, then recomputes the total and refreshes
     * the list.
     */
    @Override
    public void onClickCheck(int indicesection, boolean isChecked) {

        if (mListablesFilter == null)
            return;

        // A header check sets every billing in the category to the header's state, but in a
        // single-selection category it clears them all instead.
        if (mListablesFilter.get(indicesection) instanceof ClubBillingCategory) {
            ClubBillingCategory category = (ClubBillingCategory) mListablesFilter.get(indicesection);
            if (category != null) {
                category.isSelectedAll = isChecked;
                if (category.billings != null) {
                    for (ClubBilling tempBilling : category.billings) {
                        if (!Utils.checkShowServiceField(category.singleSelectionEnabled))
                            tempBilling.isSelected = category.isSelectedAll;
                        else
                            tempBilling.isSelected = false;
                    }
                }
            }
        }

        if (mListablesFilter.get(indicesection) instanceof ClubBilling) {
            ClubBilling billing = (ClubBilling) mListablesFilter.get(indicesection);
            ClubBillingCategory category = findCategoryBilling(billing);
            if (category != null) {
                // In single selection, checking a billing unchecks the others in its category,
                // compared by id. Example: with rows 1, 2 and 3 and row 2 checked, checking row 3
                // leaves only row 3 selected.
                if (Utils.checkShowServiceField(category.singleSelectionEnabled)) {
                    billing.isSelected = isChecked;
                    // unselect all others
                    if (category.billings != null) {
                        for (ClubBilling tempBilling : category.billings) {
                            if (tempBilling.id.equals(billing.id))
                                continue;

                            tempBilling.isSelected = false;
                        }
                    }


                } else
                    billing.isSelected = isChecked;
            } else
                billing.isSelected = isChecked;

        }

        checkBillsAndShowTotal();

    }

    /**
     * Returns the first category whose name equals section, or null.
     */
    private ClubBillingCategory findCategoryServer(String section) {
        if (categories == null)
            return null;

        if (section != null) {
            for (ClubBillingCategory category : categories) {
                if (category.name.equals(section))
                    return category;
            }
        }
        return null;
    }

    /**
     * Returns the first category that holds a billing with the same id, or null.
     */
    private ClubBillingCategory findCategoryBilling(ClubBilling billing) {

        if (categories == null)
            return null;

        for (ClubBillingCategory category : categories) {
            if (category.billings != null) {
                for (ClubBilling listed : category.billings) {
                    if (listed.id.equals(billing.id))
                        return category;
                }
            }
        }
        return null;
    }

    /**
     * The show-more row starts another load for the current tab.
     */
    @Override
    public void onClickShowMore() {
        getBillings();
    }


    /**
     * Gathers every selected billing across categories into comma-joined ids and numbers, in list
     * order. Example: ids 10 and 12 with numbers A1 and A2 give "10,12" and "A1,A2".
     */
    public void bPayInGroup() {

        if (categories == null)
            return;

        ClubBilling billingWithMandatorySecondPwd = null;

        String idsFacturas = "",
                numeroFacturas = "";
        for (ClubBillingCategory category : categories) {
            if (category.billings != null) {
                for (ClubBilling temp : category.billings) {
                    if (temp.isSelected) {

                        if (!TextUtils.isEmpty(idsFacturas)) {
                            idsFacturas += ",";
                            numeroFacturas += ",";
                        }

                        idsFacturas += temp.id;
                        numeroFacturas += temp.number;

                        // When several selected billings need a second password, the last one
                        // found is kept, and one is enough to send the whole group through the
                        // password check.
                        if (Utils.checkShowServiceField(temp.mandatorySecondPwd))
                            billingWithMandatorySecondPwd = temp;

                    }

                }
            }
        }



        Intent intent = new Intent(getActivity(), ClubBillingDetailSelectVariusActivity.class);
        intent.putExtra("BILLING_DETAIL_ID_PARAM", idsFacturas);
        intent.putExtra("BILLING_DETAIL_NUMBERS_PARAM", numeroFacturas);

        // With a config, the group detail call chooses between the pay, web and detail screens;
        // with no config, ClubBillingDetailSelectVariusActivity opens after the check.
        if (configBilling != null)
            getBillingDetail(billingWithMandatorySecondPwd, false, idsFacturas, numeroFacturas, intent);
        else
            checkIfSecondPwdRequiredFromResponseList(billingWithMandatorySecondPwd, () -> startActivity(intent));
    }

    /**
     * Applies the master checkbox to every billing, but clears billings in single-selection
     * categories; the categories' isSelectedAll flags are left as they were.
     */
    public void selectAllCheckbox() {

        if (categories == null)
            return;


        for (ClubBillingCategory category : categories) {
            if (category.billings != null) {
                for (ClubBilling temp : category.billings) {
                    if (!Utils.checkShowServiceField(category.singleSelectionEnabled))
                        temp.isSelected = selectAllCheckbox.isChecked();
                    else
                        temp.isSelected = false;
                }
            }
        }



        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();


        checkBillsAndShowTotal();
    }

    /**
     * Adds up valueNumber for the selected billings and counts values that cannot be parsed as
     * zero. Example: "1500.5" and "200" give 1700.5, so the button shows payButtonText, then the
     * symbol and the formatted amount in parentheses. A sum of exactly zero is treated as no
     * selection and hides the button.
     */
    private void checkBillsAndShowTotal() {
        if (categories == null)
            return;

        double totalVal = 0;

        for (ClubBillingCategory category : categories) {
            if (category.billings != null) {
                for (ClubBilling temp : category.billings) {
                    if (temp.isSelected)  {
                        double valParse = 0;

                        try{
                            valParse = Double.parseDouble(temp.valueNumber);
                        }catch (Exception e){ }

                        totalVal += valParse;
                    }
                }
            }
        }

        if (totalVal != 0) {
            totalValue.setVisibility(View.GONE);
            totalLabel.setVisibility(View.GONE);
            bPayInGroup.setVisibility(View.VISIBLE);
            bPayInGroup.setText(payButtonText + "("+ formatMoneySymbol + Utils.getPriceValueNotDecimalBillings(totalVal,
                    Utils.checkShowServiceField(configBilling.allowShowDecimal)) + ")");
        } else {
            totalValue.setVisibility(View.GONE);
            totalLabel.setVisibility(View.VISIBLE);
            bPayInGroup.setVisibility(View.GONE);
            bPayInGroup.setText(getString(R.string.pay_billing_total));
        }

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps "1" to tab 0 and "2" to tab 1 only when colorClub is set, because the tab styling
     * parses that colour; the billings reload in every case.
     */
    public void onTabSelected(String id) {
            getActivity().runOnUiThread(() -> {
                if (!TextUtils.isEmpty(colorClub)) {
                    if (id.equals("1")) {
                        tabSelected = 0;
                        selectTabPendingsVisual();
                    }

                    if (id.equals("2")) {
                        tabSelected = 1;
                        selectTabRecordsVisual();
                    }
                }

                getBillings();
            });
    }

    /**
     * Resets only the counter of the tab selected when it is called, then empties the lists and
     * recomputes the total, which hides the pay button.
     */
    private void cleanList() {
        if (tabSelected == 0)
            pagepending = 0;
        else
            pagerecords = 0;

        mListablesFilter.clear();
        mSectionsListFilter.clear();
        categories.clear();
        checkBillsAndShowTotal();
    }

    private void selectTabRecordsVisual(){
        // The active tab takes the club colour and the inactive one a fixed colour; the records
        // tab never shows totals or the select-all row.
        bTab2.setBackgroundColor(Color.parseColor(colorClub));
        bTab1.setBackgroundColor(Color.parseColor("#97979c"));
        totalView.setVisibility(View.GONE);
        selectAllParent.setVisibility(View.GONE);

        if (configBilling != null)
            searchView.setVisibility(Utils.checkShowServiceField(configBilling.hideDateSearcherRecords) ? View.GONE : View.VISIBLE);
    }

    private void selectTabPendingsVisual(){
        bTab1.setBackgroundColor(Color.parseColor(colorClub));
        bTab2.setBackgroundColor(Color.parseColor("#97979c"));

        // Entering the pending tab unchecks the master checkbox.
        selectAllCheckbox.setChecked(false);

        if (configBilling != null) {
            selectAllParent.setVisibility((Utils.checkShowServiceField(configBilling.allowSelectAll) & !hideSelectDeselectAll)
                    ? View.VISIBLE : View.GONE);
            totalView.setVisibility(Utils.checkShowServiceField(configBilling.allowSelectAll)
                    ? View.VISIBLE : View.GONE);

            showInitInterfacSelectAll();
        }

        if (configBilling != null)
            searchView.setVisibility(Utils.checkShowServiceField(configBilling.hideDateSearcherPending) ? View.GONE : View.VISIBLE);

    }

    /**
     * cleanList runs before onTabSelected changes tabSelected, so it resets the page counter of
     * the tab being left.
     */
    public void bTab1(){
        cleanList();
        onTabSelected(PENDING_STATE);
    }

    public void bTab2(){
        cleanList();
        onTabSelected(RECORDS_STATE);
    }

    /**
     * Reloads the current tab from an empty list so the new S or N family parameter takes effect.
     */
    public void switchFamilyFilter(){
        cleanList();
        getBillings();
    }

    /**
     * Opens the URL in ClubWebActivity; an empty URL is ignored.
     */
    private void handleTabDirectUrl(String url){

        if (TextUtils.isEmpty(url))
            return;

        Intent intent = new Intent(getActivity(), ClubWebActivity.class);
        intent.putExtra("PARAM_URL", url);
        startActivity(intent);

    }


    /**
     * Only a successful return from the pay screen reloads the billings; other results, including
     * REQUEST_CHANGE_PASSWORD, are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY_BILLING && resultCode == getActivity().RESULT_OK) {
            getBillings();
        }
    }


    /**
     * Builds the header and bottom ad managers from the config's ad lists and times, and skips
     * them when the config or its ads are absent; onDestroy stops both.
     */
    public void setupAds(){
        getActivity().runOnUiThread(() -> {
            if (configBilling == null)
                return;

            if (configBilling.ads == null)
                return;

            adsManagerHeader = new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage,
                    options, configBilling.ads.adsListHeader, configBilling.ads.timeHeader, adHeaderImageParent, "top");

            adsManagerHeader.setupAds(0);

            adsManagerBottom = new AdsManager(getActivity(), adImage, progressAdImage,
                    options, configBilling.ads.adsList, configBilling.ads.time, adImageParent, "bottom");

            adsManagerBottom.setupAds(0);

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adsManagerHeader != null)
            adsManagerHeader.stopAds();

        if (adsManagerBottom != null)
            adsManagerBottom.stopAds();
    }

/*
    SECOND PWD
 */

    public interface OnBillingCheckSecondPasswordListener {
        /**
         * Continuation that runs once the second-password requirement is met; it may run on the
         * caller's thread or on the executor thread.
         */
        void onCheckSecondPasswordSuccess();
    }

    /**
     * A null billing, or one without mandatorySecondPwd, runs the listener at once on the calling
     * thread. Otherwise the server reports the second-password state: no_configurado leads to the
     * change-password prompt, and any other state asks for the password. Failures only show a
     * message, and the listener never runs.
     */
    public void checkIfSecondPwdRequiredFromResponseList(ClubBilling billing, OnBillingCheckSecondPasswordListener listener) {

        if (billing != null && Utils.checkShowServiceField(billing.mandatorySecondPwd)) {
            backgroundExecutor.execute(() -> {
                showProgressDialog(true);
                try {
                    ClubServerResponse response = service.validateIfneedChangeSecondPwd();
                    if (response.status) {

                        BillingSecondPwdResponse secondPwdCallService = (BillingSecondPwdResponse) response.data;
                        if (secondPwdCallService != null) {

                            if(secondPwdCallService.state.equalsIgnoreCase("no_configurado")){
                                goToChangeSecondPwdDialog(response.message);
                            } else {
                                showSecondPwdInput(billing, listener);
                            }

                        } else {
                            showDialogResponse(response.message);
                        }

                    } else {
                        showDialogResponse(response.message);
                    }

                } catch (IOException |
                        BillingServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (BillingServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }

                showProgressDialog(false);
            });
        } else {
            listener.onCheckSecondPasswordSuccess();
        }

    }

    /**
     * An empty entry shows an error and ends the flow; any other entry is verified on the
     * executor.
     */
    private void showSecondPwdInput(ClubBilling billing, OnBillingCheckSecondPasswordListener listener){
        getActivity().runOnUiThread(() -> {
            showInputDialog(Utils.getStringText(getString(R.string.get_second_pwd), billing.labelMandatorySecondPwd), "",
                    R.string.accept, new AlertInputDialogFragmentListener() {
                        @Override
                        public void doButtonPositive(String receivedData) {

                            if (TextUtils.isEmpty(receivedData)){
                                showDialogResponse(getString(R.string.second_pwd_empty));
                            } else {
                                verifySecondPwd(receivedData, listener);
                            }

                        }

                        @Override
                        public void doButtonIntern() {

                        }
                    }, "");
        });
    }

    /**
     * A prompt that cannot be cancelled; its accept button opens the password change screen.
     */
    private void goToChangeSecondPwdDialog(String message){
        getActivity().runOnUiThread(() -> {
            showMessageOneButtonNotCancellable(message,
                    R.string.accept, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goToChangeSecondPwd();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
        });
    }

    /**
     * Asks ChangePasswordActivity to change only the second password, under
     * REQUEST_CHANGE_PASSWORD.
     */
    private void goToChangeSecondPwd() {
        Intent                      i = new Intent(getActivity(), ChangePasswordActivity.class);
        i.putExtra("PARAM_CHANGE_FIRST_PWD", false);
        i.putExtra("PARAM_CHANGE_SECOND_PWD", true);
        i.putExtra("ON_BACK_RESULT_SHOW_SECOND_PASSWORD", true);
        startActivityForResult(i, REQUEST_CHANGE_PASSWORD);
    }

    /**
     * Only a positive status runs the listener, on the executor thread; any other outcome shows a
     * message and stops the flow.
     */
    public void verifySecondPwd(String sPwd, OnBillingCheckSecondPasswordListener listener) {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ClubServerResponse response = service.validateSecondPwd(sPwd);
                if (response.status)
                    listener.onCheckSecondPasswordSuccess();
                else
                    showDialogResponse(response.message);

            } catch (IOException |
                    BillingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }
 }

/*
 * Shows the benefits of the module held by the BenefitsModuleContext singleton, plus optional
 * rotating header and bottom ads. onCreate binds the views and reads the configuration and actions
 * from the singleton, then init reads the intent extras and queues the benefits fetch and, if any
 * ad slot is allowed, the ad fetch. Both fetches run on one single-thread executor, so they run
 * one after the other in that order. Each fetch stores its result in a field (benefits,
 * benefitsAds) that setListAdapter or setupAds then reads on the UI thread. The filter button
 * repeats the benefits fetch with an empty category and the typed text.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListBefitsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.benefits.BenefitsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsActions;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubBenefitsActivity  extends ClubesActivity{

    BenefitsServiceClientRetrofit service;
    BenefitsModuleContext moduleContext;
    /**
     * A single thread means a filter request queued while a load is running waits for it to
     * finish, and the two results never overlap. onDestroy shuts it down.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    List<Benefit> benefits;
    ClubListBefitsAdapter mAdapter;

    //VIEWS
    View mServiceProgressView;
    RelativeLayout parentLayout;
    RecyclerView listView;
    EditViewSFUIDisplayThin filterText;

    //Datos para manejar los anuncios
    LinearLayout adLinearBottom;
    ImageView adImage;
    ProgressBar progressAdImage;
    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    AdsManager adsManagerHeader;
    AdsManager adsManagerBottom;

    //VAriables para Detalles
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    /**
     * Set when PARAM_ID_ELEMENT is present. setListAdapter clears it once that benefit is found,
     * so later reloads such as filtering do not open the detail again.
     */
    boolean showDetail = false;

    String idElement;

    ClubAdResponse benefitsAds;
    BenefitConfiguration config;
    BenefitsActions actions;
    ViewGroup adImageParent;
    ViewGroup adHeaderImageParent;
    Button filterButton;

    /**
     * Both stay false unless config is non-null, so with no configuration no ad request is made.
     */
    Boolean showHeaderAds = false;
    Boolean showBottomAds = false;

    ClubMember member;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_benefits);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        filterText = findViewById(R.id.filterText);
        adLinearBottom = findViewById(R.id.adLinearBottom);
        adImage = findViewById(R.id.adImage);
        progressAdImage  = findViewById(R.id.progressAdImage);
        adHeaderImage = findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = findViewById(R.id.progressAdHeaderImage);
        adImageParent = findViewById(R.id.adImageParent);
        adHeaderImageParent = findViewById(R.id.adHeaderImageParent);
        filterButton = findViewById(R.id.filterButton);

        moduleContext = BenefitsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
        actions = moduleContext.getBenefitsActions();

        init();

        filterButton.setOnClickListener(v -> filterButton());
    }


    void init(){
        // Hands this screen's root layout and progress view to the inherited fields before
        // setupClubInfo and any showProgressDialog call use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        if(!TextUtils.isEmpty(moduleContext.getTitleModule())){
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);
        service = new BenefitsServiceClientRetrofit(this);
        member = mContext.getMemberInfo(null);
        String idCategory = getIntent().getStringExtra(PARAM_ID_CATEGORY);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        if(!TextUtils.isEmpty(idElement)){
            showDetail = true;
        }
        String filter = getIntent().getStringExtra(PARAM_FILTER);
        if(config != null){
            // The hint and both ad flags come only from the configuration. When config is null,
            // the layout's own hint stays and both ad slots stay off.
            filterText.setHint(Utils.getStringText(getString(R.string.filter_hint_befit), config.labelSearchHint));
            showHeaderAds = Utils.checkShowServiceField(config.allowHeaderAds);
            showBottomAds = Utils.checkShowServiceField(config.allowBottomAds);
        }
        getBenefits(idCategory, filter);
        if(showHeaderAds  || showBottomAds){
            // The category id is sent as the element id of the ad request, so ads follow the
            // category the screen was opened with.
            getBenefitsAds(idCategory);
        }
    }

    /**
     * An empty or null result shows a dialog; an empty one still rebuilds the list as empty. After an
     * exception, setListAdapter still runs with the previous benefits, which are null on the first
     * load.
     */
    public void getBenefits(String idCategory,String filter) {
        backgroundExecutor.execute(() -> {
            if (moduleContext == null || actions == null) {
                return;
            }
            showProgressDialog(true);
            try {
                benefits = service.getBenefits(actions.actionGetBenefits,moduleContext.getIdModule(),  "", idCategory, filter,member.idMember);
                if (benefits == null || benefits.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                    runOnUiThread(this::setListAdapter);
                    return;
                }
            } catch (IOException | BenefitsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BenefitsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after a non-empty result or after a caught failure. In the failure case the
            // list is rebuilt from whatever benefits held before.
            runOnUiThread(this::setListAdapter);
        });
    }

    public void getBenefitsAds(String idElement){
        backgroundExecutor.execute(() -> {
            if (moduleContext == null || actions == null) {
                return;
            }
            showProgressDialog(true);
            try {
                benefitsAds = service.getBenefitsAds(actions.actionGetBenefitsAds, moduleContext.getIdModule(), idElement, member.idMember);
                // A null response only hides the progress indicator and returns before setupAds,
                // so no ad slot changes.
                if (benefitsAds == null) {
                 showProgressDialog(false);
                 return;
                }
            } catch (IOException | BenefitsServiceClientRetrofit.TimeOutException en) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BenefitsServiceClientRetrofit.ServerDataException ed) {
                showDialogResponse(ed.getMessage());
            }
            // After a caught failure this still runs with the previous benefitsAds. On a first
            // load that is null, so setupAds only hides the progress indicator.
            runOnUiThread(this::setupAds);
        });
    }

    public void setupAds(){
        runOnUiThread(()->{
            showProgressDialog(false);
            if(benefitsAds != null){
                // The header rotation starts only for a non-empty header list. There is no branch
                // that hides the header area.
                if(showHeaderAds && benefitsAds.adsListHeader!=null && benefitsAds.adsListHeader.size()>0){
                    adsManagerHeader = new AdsManager(this, adHeaderImage, progressAdHeaderImage, options, benefitsAds.adsListHeader,benefitsAds.timeHeader,adHeaderImageParent,"top");
                    adsManagerHeader.setupAds(0);
                }

                // The bottom bar is made visible only when bottom ads are allowed and the list is
                // non-empty. In every other case it is set to GONE.
                if(showBottomAds){
                    if(benefitsAds.adsList!=null && benefitsAds.adsList.size()>0){
                        adLinearBottom.setVisibility(View.VISIBLE);
                        adsManagerBottom = new AdsManager(this, adImage, progressAdImage, options, benefitsAds.adsList, benefitsAds.time, adImageParent,"bottom");
                        adsManagerBottom.setupAds(0);
                    }else{
                        adLinearBottom.setVisibility(View.GONE);
                    }
                }else{
                    adLinearBottom.setVisibility(View.GONE);
                }

            }
        });
    }


    public void setListAdapter() {
        showProgressDialog(false);
        // A null list returns right after hiding the progress indicator, so the adapter from any
        // earlier load stays in place.
        if (benefits == null) {
            return;
        }
        // For an element id such as "12", the detail screen opens once a benefit with id "12" is
        // in the result. The list below is still built, so it is shown when the user returns. If
        // no benefit matches, showDetail stays true and a later load tries again.
        if(showDetail){
            Benefit benefit = findBenefit(idElement);
            if(benefit !=null){
                showDetail = false;
                goToBenefit(benefit);
            }
        }
        // Falls back to "Default" when there is no configuration; otherwise Utils.getStringText
        // chooses between "Default" and config.imageType.
        String imageType = "Default";
        if(config!=null){
            imageType = Utils.getStringText(imageType, config.imageType);
        }
        // A new adapter is built on every load over the current list, so a filtered result
        // replaces the earlier rows completely.
        mAdapter = new ClubListBefitsAdapter(benefits, this.colorClub,imageType, new ClubListBefitsAdapter.OnItemListener() {
            @Override
            public void onClickCell(Benefit benefit) {
                callPhone(benefit.phone);
            }

            @Override
            public void onClickCellImageParent(Benefit benefit) {
            }

            @Override
            public void onClickCellParent(Benefit benefit) {
                goToBenefit(benefit);
            }

            @Override
            public void onClickCellButton2(Benefit benefit) {
                // A benefit with no web address ignores the tap instead of opening an empty URL.
                if(TextUtils.isEmpty(benefit.web)){
                    return;
                }
                showURL(benefit.web);
            }

            @Override
            public void onClickWhatsApp(Benefit benefit) {
                onClickWhatsapp(benefit.whatsAppNumber);
            }
        });
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void onClickWhatsapp(String whatsappNumber){
        // An empty number does nothing. Otherwise the user must confirm in a dialog that shows the
        // number before WhatsApp opens.
        if(TextUtils.isEmpty(whatsappNumber)){
            return;
        }
        showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp), whatsappNumber), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openWhatsApp(whatsappNumber);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }


    /**
     * A linear scan that returns the first benefit whose id equals idElement, or null when the
     * list is null or nothing matches.
     */
    private Benefit findBenefit(String idElement){
        if(benefits == null){
            return null;
        }
        for (Benefit benefit : benefits){
            if(benefit.id.equals(idElement)){
                return benefit;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ad rotations are stopped first. shutdown then refuses new tasks, but a fetch already
        // queued still runs to the end.
        if(adsManagerHeader!=null){
            adsManagerHeader.stopAds();
        }
        if(adsManagerBottom!=null){
            adsManagerBottom.stopAds();
        }
        if(backgroundExecutor!=null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();
    }



    /**
     * Hides the soft keyboard if a view has focus. It then reloads with an empty category, so the
     * filter text applies across categories rather than to the one passed in the intent.
     */
    public  void filterButton() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getBenefits("", filterText.getText().toString());
    }
    private void goToBenefit(Benefit benefit){
        Intent intent = new Intent(this, ClubBenefitDetailActivity.class);
        // putExtra compiles only because Benefit is Serializable or Parcelable. The detail screen
        // reads it under the key "PARAM_BENEFIT".
        intent.putExtra("PARAM_BENEFIT", benefit);
        startActivity(intent);
    }
}

/*
 * Lists the benefit sections for the current member and sends the member's chosen sections back to
 * the server on every cell tap. onCreate reads the configuration and actions from the
 * BenefitsModuleContext singleton and loads only when member info exists. getSections fetches on a
 * single-thread executor into the sections field. setListAdapter then builds a list with one
 * header item at index 0 followed by each section as a cell. setPreferences depends on that
 * layout: it reads every item from index 1 as a ClubSection and sends the ids of those whose
 * isListableAvailable is true.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.benefits.BenefitsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsActions;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubBenefitsPreferencesActivity extends ClubesActivity implements ClubListSectionListener{

    BenefitsServiceClientRetrofit service;
    BenefitsModuleContext moduleContext;
    /**
     * One background thread, so a section load and later preference posts run one after another in
     * submission order.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    List<ClubSection> sections;
    BenefitConfiguration config;
    ClubListSectionsAdapter mAdapter;
    /**
     * Raw list with the header element at index 0 and ClubSection items after it. setPreferences
     * casts each item from index 1 on the strength of this order.
     */
    List mListablesAdapter;

    //VIEWS
    ListView listView;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    BenefitsActions actions;
    ClubMember member;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_benefits_preferences);

        listView = findViewById(R.id.listView);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        moduleContext = BenefitsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
        actions = moduleContext.getBenefitsActions();
        service = new BenefitsServiceClientRetrofit(this);
        this.member = mContext.getMemberInfo(null);

        if(!TextUtils.isEmpty(moduleContext.getTitleModule())){
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);

        // With no member info nothing is loaded, and the screen keeps an empty list.
        if (member != null) {
            getUISections();
        }
    }

    /**
     * Posts to the UI thread only to queue the background fetch. The network call itself still
     * runs on the executor.
     */
    public void getUISections(){
        runOnUiThread(() -> {
            getSections();
        });
    }

    public void getSections(){
        backgroundExecutor.execute(() -> {
            if (moduleContext == null || actions == null) {
                return;
            }
            // Clearing the field first means a failed fetch ends with an empty list instead of the
            // sections from a previous load.
            sections = null;
            runOnUiThread(() -> showProgressDialog(true));
            try {
                sections = service.getSectionContent(actions.actionGetSections,member.idMember,moduleContext.getIdModule());
                if (sections == null) {
                    runOnUiThread(() -> showDialogResponse(getString(R.string.server_not_found)));
                }
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                runOnUiThread(() -> showDialogResponse(getString(R.string.server_not_found)));
            } catch (IOException ioe) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.server_not_found)));
            } catch (BenefitsServiceClientRetrofit.TimeOutException toe) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (BenefitsServiceClientRetrofit.ServerDataException sde) {
                runOnUiThread(() -> showDialogResponse(sde.getMessage()));
            }
            // Runs after every outcome. When sections is still null, setListAdapter clears the
            // list.
            runOnUiThread(this::setListAdapter);
        });
    }

    public void setListAdapter(){
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (sections == null) {
                // A null adapter empties the ListView, which leaves mListablesAdapter unchanged
                // from any earlier build.
                listView.setAdapter(null);
                return;
            }

            mListablesAdapter  = new ArrayList();
            String title = getString(R.string.benefits);
            if(config!=null){
                // The header title comes from Utils.getStringText with the benefits string and the
                // configured favourites label. Without a configuration the plain benefits string
                // is used.
                title = Utils.getStringText(getString(R.string.benefits), config.labelHeaderFavorites);
            }
            ClubListElement welcomeTextElement = new ClubListElement(title) ;
            welcomeTextElement.setListCellType(ClubListableType.HEADER.getIntValue());
            mListablesAdapter.add(welcomeTextElement);

            for (ClubSection section : sections) {
                // Each section is tagged as a cell so the adapter uses the preferences cell layout
                // for it, while the header item uses the header layout.
                section.setListCellType(ClubListableType.CELL.getIntValue());
                mListablesAdapter.add(section);
            }

            mAdapter = new ClubListSectionsAdapter(this, mListablesAdapter, this.colorClub,
                    R.layout.item_my_reservation_header_cell,
                    R.layout.item_preferences_cell, 0, 0, 0, null,null);
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
        });
    }

    public void setPreferences(){
        backgroundExecutor.execute(()->{
            if(moduleContext==null||actions==null){
               return;
            }
            runOnUiThread(()->showProgressDialog(true));
            Map<String, String> params = new HashMap<>();
            params.put("action", moduleContext.getBenefitsActions().actionSetPreferences);
            // The member id is read again from mContext here instead of from the member field,
            // under the key name that mContext supplies.
            params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.put("IDModulo", moduleContext.getIdModule());

            String sectionIds = "";
            // Builds a comma-separated list of available section ids, skipping the header at index
            // 0. For sections with ids 3 (available), 5 (not) and 8 (available) the result is
            // "3,8". The empty check keeps a comma off the front. With none available, an empty
            // string is sent.
            for(int i=1; i<mListablesAdapter.size();i++){
                ClubSection section = (ClubSection) mListablesAdapter.get(i);
                if(section.isListableAvailable()){
                    if(!TextUtils.isEmpty(sectionIds)){
                        sectionIds = sectionIds+",";
                    }
                    sectionIds = sectionIds+ section.id;
                }

            }
            params.put("SeccionesBeneficio", sectionIds);

            try{
                String message = service.sendPostAction(params).message;
                // A null message shows no dialog. The dialog's buttons only close it.
                if(message!=null){
                    runOnUiThread(()-> showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    }));
                }
            } catch (IOException ioe) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (BenefitsServiceClientRetrofit.TimeOutException toe) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (BenefitsServiceClientRetrofit.ServerDataException sde) {
                runOnUiThread(() -> showDialogResponse(sde.getMessage()));
            }
            // Hides the progress indicator after success and after each caught failure.
            runOnUiThread(()->showProgressDialog(false));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }


    /**
     * The position is not used: every tap sends the whole current selection, not just the tapped
     * section.
     */
    @Override
    public void onClickCell(int position) {
        setPreferences();
    }

    @Override
    public void onClickCellParent(int position) {
    }

    @Override
    public void onClickCellImageParent(int position) {
    }

    @Override
    public void onClickCellButton2(int position) {

    }
}

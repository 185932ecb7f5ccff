/*
 * Shows the signed-in member's classifieds in one list split into three tabs by state code, and
 * opens a question screen or an edit screen from the list cells. onCreate wires the views and
 * click handlers, then init loads the module config and labels, sets the member and selects the
 * active tab. getClassified fetches on a single background thread into the shared classifieds
 * field and then calls onTabSelected. onTabSelected recolors the tabs on the UI thread, and
 * setListAdapter filters by idState into listablesClassifieds, which backs both the adapter and
 * the cell click lookups. onResume fetches again each time, and onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.net.classifieds.ClassifiedsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubUsersClassifiedsActivity extends ClubesActivity implements ClubListSectionListener{
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    ClubMember mMember;
    LinearLayout bTab1;
    TextView tTab1;
    LinearLayout bTab2;
    TextView tTab2;
    LinearLayout bTab3;
    TextView tTab3;
    Button bCreateClassified;
    /**
     * These codes are compared with Classified.idState; tabs 1, 2 and 3 map to "1", "2" and "3".
     */
    public static final String ACTIVE_STATE = "1";
    public static final String SUSPENDED_STATE = "2";
    public static final String ARCHIVED_STATE = "3";

    ClassifiedsServiceClientRetrofit service;
    /**
     * Written by the background fetch and read on the UI thread in setListAdapter; it keeps its
     * last value when a fetch fails.
     */
    List<Classified> classifieds;
    /**
     * Filtered subset shown by the current adapter; cell positions index into this list, so it is
     * replaced together with the adapter.
     */
    List<Classified> listablesClassifieds;
    ClubListAdapter mAdapter;

    /**
     * A single thread, so fetches from init and onResume run one after another, never in parallel.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_user_classified);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView)findViewById(R.id.listView);

        bTab1 = (LinearLayout) findViewById(R.id.bTab1);
        tTab1 = (TextView) findViewById(R.id.tTab1);
        bTab2 = (LinearLayout) findViewById(R.id.bTab2);
        tTab2 = (TextView) findViewById(R.id.tTab2);
        bTab3 = (LinearLayout) findViewById(R.id.bTab3);
        tTab3 = (TextView) findViewById(R.id.tTab3);

        bCreateClassified= (Button) findViewById(R.id.bCreateClassified);

        service = new ClassifiedsServiceClientRetrofit(this);

        bTab1.setOnClickListener(view -> {
            bTab1();
        });

        bTab2.setOnClickListener(view -> {
            bTab2();
        });

        bTab3.setOnClickListener(view -> {
            bTab3();
        });

        bCreateClassified.setOnClickListener(view -> {
            bCreateClassified();
        });

        init();

    }

    ClassifiedsModuleContext moduleContext;
    ClassifiedConfig config;

    void init(){
        // Hands this screen's root and progress views to the inherited fields before any
        // showProgressDialog call made here.
        parentClubLayout = parentLayout;
        mProgressView =  mServiceProgressView;

        moduleContext = ClassifiedsModuleContext.getInstance();
        config = ClassifiedsModuleContext.getInstance().getConfiguration();
        // With no config the title is left as it was.
        if(config != null)
            setTitle(Utils.getStringText(getString(R.string.my_classifieds), config.labelMyClassifieds));
        setLabels();
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // At this point classifieds is still null, so this only colors the tabs and hides
        // progress; setListAdapter returns early. Because onResume also calls getClassified, the
        // first launch fetches twice.
        onTabSelected(ACTIVE_STATE);
        getClassified();
    }

    private void setLabels() {
        if(config != null){
            bCreateClassified.setText(Utils.getStringText(getString(R.string.createClassified), config.labelCreateClassifieds));
        }
    }

    public void setListAdapter(String filter) {
        runOnUiThread(()->{
            // Progress is hidden first, even when there is no data to show.
            showProgressDialog(false);
            List<Classified> current = classifieds;

            if(current == null)
                return;
            // Labels are rebuilt on every tab switch from the raw fields, so prefixes don't stack;
            // e.g. labelDetailName "Item" and name "Bike" give "Item:Bike", and an empty label
            // gives "Bike".
            if(config != null){
                for(Classified classified :current){
                    if(!TextUtils.isEmpty(config.labelDetailName))
                        classified.setLabelName(config.labelDetailName +":"+ classified.name);
                    else
                        classified.setLabelName(classified.name);
                    if(!TextUtils.isEmpty(config.labelDetailValue))
                        classified.setLabelValue(config.labelDetailValue + ":"+classified.value);
                    else
                        classified.setLabelValue(classified.value);
                    if(!TextUtils.isEmpty(config.labelDetailDescription))
                        classified.setLabelDescription(config.labelDetailDescription + ":"+classified.description);
                    else
                        classified.setLabelDescription(classified.description);
                }
            }

            // A fresh list on each call keeps only items whose idState equals the tab code, e.g.
            // filter "2" keeps only suspended ones; each idState must be non-null since equals is
            // called on it.
            listablesClassifieds = new ArrayList<>();
            for(Classified cl: current){
                if(cl.idState.equals(filter))
                    listablesClassifieds.add(cl);
            }

            // A new adapter is built on each call rather than the old one being updated.
            mAdapter = new ClubListAdapter(this, listablesClassifieds, colorClub, R.layout.item_clasified_user_list);
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    public void getClassified() {
        backgroundExecutor.execute(()->{
            // It returns silently without showing progress or a dialog when the member or module
            // context is missing.
            if(mMember == null || moduleContext == null)
                return;

            showProgressDialog(true);
            try {
                // The three nulls leave the other filters unset; only the member id and module id
                // are sent.
                classifieds = service.getClassifieds(null, null, null, mMember.idMember, moduleContext.getIdModule());
                // A null result returns before onTabSelected, so the list is not rebuilt
                // and the previous adapter stays on screen.
                if(classifieds == null){
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
            } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                // On an exception the assignment never happened, so classifieds still holds the
                // previous result and the code falls through to redraw it, or to an empty list if
                // there was none.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // The screen always returns to the Active tab after a fetch, so coming back from
            // another screen resets whichever tab was chosen.
            onTabSelected(ACTIVE_STATE);
        });
    }


    //// LIFE CYCLE
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running fetch finish but accepts no new tasks.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // It runs each time the screen comes to the foreground, so changes made on the edit screen
        // are refetched.
        getClassified();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }
    ///// LIFECYCLE/

    public void onTabChanged(String tabId) {
        // It only logs and changes nothing on screen.
        Log.d("tab", tabId);
    }

    public void bTab1(){
        onTabSelected(ACTIVE_STATE);
    }

    public void bTab2(){
        onTabSelected(SUSPENDED_STATE);
    }

    public void bTab3(){
        onTabSelected(ARCHIVED_STATE);
    }

    public void onTabSelected(String tab) {
        runOnUiThread(()->{
            // Without a club color the tabs keep their colors, but the list is still filtered; a
            // malformed colorClub makes Color.parseColor throw IllegalArgumentException.
            if(!TextUtils.isEmpty(colorClub)){
                // The selected tab gets the club color and the other two a fixed gray; a code
                // matching no tab recolors nothing and shows an empty list.
                if(tab.equals(ACTIVE_STATE)){
                    bTab1.setBackgroundColor(Color.parseColor(colorClub));
                    bTab2.setBackgroundColor(Color.parseColor("#97979c"));
                    bTab3.setBackgroundColor(Color.parseColor("#97979c"));
                }
                if(tab.equals(SUSPENDED_STATE)){
                    bTab2.setBackgroundColor(Color.parseColor(colorClub));
                    bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                    bTab3.setBackgroundColor(Color.parseColor("#97979c"));
                }

                if(tab.equals(ARCHIVED_STATE)){
                    bTab3.setBackgroundColor(Color.parseColor(colorClub));
                    bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                    bTab2.setBackgroundColor(Color.parseColor("#97979c"));
                }
            }
            // This call is already on the UI thread, so the runOnUiThread inside setListAdapter
            // runs its action at once rather than posting it.
            setListAdapter(tab);
        });
    }

    ////// ACTION LISTENER
    @Override
    public void onClickCell(int position) {
        // The position comes from the adapter, which was built from this same list, so the index
        // lines up.
        if(listablesClassifieds == null ){
            return;
        }
        Classified classified = listablesClassifieds.get(position);
        if(classified != null){
            Intent newIntent = new Intent(this, ClubQuestionsClassifiedsActivity.class);
            // Only the id is passed here, whereas the edit path passes the whole object.
            newIntent.putExtra("PARAM_CLASSIFIED", classified.id);
            startActivity(newIntent);
        }
    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {
        if(listablesClassifieds == null ){
            return;
        }
        Classified classified = listablesClassifieds.get(position);
        if(classified != null){
            Intent newIntent = new Intent(this, ClubClassifiedEditActivity.class);
            // The Classified itself goes in the extra, which this overload accepts only for a
            // Serializable or Parcelable type.
            newIntent.putExtra("PARAM_CLASSIFIED", classified);
            startActivity(newIntent);
        }
    }

    public void bCreateClassified(){
        // No PARAM_CLASSIFIED extra is sent here, unlike the edit path in onClickCellButton2.
        Intent newIntent = new Intent(this, ClubClassifiedEditActivity.class);
        startActivity(newIntent);
    }
}

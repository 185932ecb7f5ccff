/*
 * Shows a club's missing objects, loaded from a service for the current member and module, and
 * lets the user filter them by text, open one in a detail screen and, if the user is an employee,
 * publish a new one. onCreate binds the views and init wires the listeners, then starts the first
 * load using the category, filter and element id from the launching intent. Each load runs on a
 * single background thread and stores its result in the missingObjs field. setListAdapter then
 * rebuilds the list on the UI thread and may open one element's detail. Results from the editor or
 * detail screen either close this screen or reload the list.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.missingObj.MissingObjServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubMissingObjActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    EditViewSFUIDisplayThin filterText;
    Button publish;
    Button filterButton;
    MissingObjectsModuleContext moduleContext;
    MissingObjServiceClientRetrofit service;
    ClubListAdapter mAdapter;
    ListView listView;
    List <MissingObj> missingObjs;
    ClubMember member;
    View mServiceProgressView;
    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private int INTENT_DETAIL_OBJ = 78;
    private static final int INTENT_EDIT_OBJ = 77;
    /**
     * Intent extra keys read in init; any of them may be absent, giving null.
     */
    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    String idElement;
    /**
     * Set in init when an element id was passed, and cleared once that element is found, so later
     * reloads do not reopen it.
     */
    boolean showDetail=false;
    /**
     * A single thread runs loads one at a time in submission order, so a filter tapped during a
     * load runs after it finishes.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_missing_obj);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView=findViewById(R.id.mServiceProgressView);
        listView=(ListView)findViewById(R.id.listView);
        publish=(Button)findViewById(R.id.publish);
        filterText=(EditViewSFUIDisplayThin)findViewById(R.id.filterText);
        filterButton=(Button)findViewById(R.id.filterButton);
        init();
    }
    void init(){
        // Hands this layout and progress view to fields inherited from ClubesActivity.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;
        setupClubInfo(true, null);
        moduleContext=MissingObjectsModuleContext.getInstance();
        service=new MissingObjServiceClientRetrofit(this);
        member= mContext.getMemberInfo(null);
        missingObjs=new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the missingObjs field, the same list the current adapter
                // was built from.
                MissingObj obj=missingObjs.get(position);
                goToMissingobj(obj);
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
        // Only employees may publish missing objects
        if(mContext.getUserType().equalsIgnoreCase("Empleado")){
            publish.setVisibility(View.VISIBLE);
        }else{
            publish.setVisibility(View.GONE);
        }
        String idCategory=getIntent().getStringExtra(PARAM_ID_CATEGORY);
        String filter=getIntent().getStringExtra(PARAM_FILTER);
        idElement=getIntent().getStringExtra(PARAM_ID_ELEMENT);
        // Open the requested element's detail once the list has loaded
        if(!TextUtils.isEmpty(idElement)){
            showDetail=true;
        }
        getMissinObjs(idCategory,filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterButton();
            }
        });


    }
    private void goToMissingobj(MissingObj obj){
        Intent intent= new Intent(this,ClubMissingObjDetailActivity.class);
        // The whole object travels as an extra, so MissingObj must be Serializable or Parcelable
        // for putExtra to accept it.
        intent.putExtra("PARAM_OBJ",obj);
        startActivityForResult(intent,this.INTENT_DETAIL_OBJ);
    }
    public void getMissinObjs(final String idCategory, final String filter){

        // Everything in this lambda runs off the UI thread; the UI step happens inside
        // setListAdapter.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The category and filter pass through unchanged, so null extras from the intent
                // reach the service as null.
                List <MissingObj> missingObj = service.getMissingObj("",idCategory,filter,member.idMember,moduleContext.getIdModule());
                // The field is replaced only after the empty check, so a null or empty result
                // keeps the earlier list, which the shown adapter still holds.
                if(missingObj==null ||missingObj.size()==0){
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
                missingObjs=missingObj;
            } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                // After a failure the field keeps its earlier list, and setListAdapter below still
                // runs and redraws that list.
                showDialogResponse(getString(R.string.conection_error));
            } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            setListAdapter();
        });
    }
    public void setListAdapter() {
        runOnUiThread(() -> {
                showProgressDialog(false);
                if(missingObjs==null)return;
                if(showDetail){
                    // For example, with idElement "15" and an element whose id is "15", the detail
                    // opens; with no match, showDetail stays true and a later load tries again.
                    MissingObj missingObj=findMissing(idElement);
                    if(missingObj!=null){
                        showDetail=false;
                        goToMissingobj(missingObj);
                    }
                }
                // A new adapter is built on every load instead of updating the old one.
                mAdapter=new ClubListAdapter(ClubMissingObjActivity.this, missingObjs,colorClub, R.layout.item_missing_list);
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            });
    }

    private MissingObj findMissing(String idELement){

        if(missingObjs==null)return null;
        for(MissingObj element:missingObjs){
            // Calls equals on element.id, so each element's id must be non-null.
            if(element.id.equals(idELement)){
                return element;
            }
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running load finish but rejects any new ones.
        backgroundExecutor.shutdown();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();

    }
    public void filterButton(){
        // The keyboard is hidden only when some view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Passes an empty category, so a category given in the intent no longer narrows the
        // results.
        getMissinObjs("",filterText.getText().toString());
    }
    public void publish(){
        Intent intent= new Intent(this, ClubMissingObjEditActivity.class);
        startActivityForResult(intent,INTENT_EDIT_OBJ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results other than RESULT_OK are ignored.
        if(resultCode==RESULT_OK){
            if(requestCode==INTENT_EDIT_OBJ){
                // A successful publish closes this list screen.
                finish();
            }
            if(requestCode==INTENT_DETAIL_OBJ){
                // The detail screen can ask this screen to close by setting the "ClOSE_INTENT" key
                // exactly as spelled; data must be non-null here.
                if(data.getBooleanExtra("ClOSE_INTENT",false)){
                    finish();
                    return;
                }
                // Otherwise the list reloads with empty category and filter, replacing any earlier
                // filter.
                getMissinObjs("","");

            }
        }
    }


}

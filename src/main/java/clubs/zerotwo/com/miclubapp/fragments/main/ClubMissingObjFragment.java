/*
 * Shows the missing-object categories of a club module as an image grid and opens the related
 * screens from it. init starts a chain on one background thread: it loads the module
 * configuration, then the category list, and setGridAdapter applies both on the UI thread. Tapping
 * a category, running a text filter, or deep-linking through the fragment arguments opens
 * ClubMissingObjActivity with extras. Users whose type is "Empleado" get the publish button, and
 * everyone else gets the button for their own publications. The executor is shut down in
 * onDestroy, and the chained call to getCategory tolerates that.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjEditActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingUserObjActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.missingObj.MissingObjServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ClubMissingObjFragment extends ClubBaseFragment {
    //Parameters
    //Detail
    private String idSection;
    /**
     * Filled from the arguments in onCreate only when showDetail is true, so otherwise it stays
     * null.
     */
    private String idElement;
    /**
     * Consumed once in setGridAdapter, which resets it to false so that a later reload does not
     * open the detail again.
     */
    private boolean showDetail;

    private RelativeLayout parentLayout;
    private EditViewSFUIDisplayThin filterText;
    private GridView gridView;
    MissingObjectsModuleContext moduleContext;
    MissingObjServiceClientRetrofit service;
    MissingObjConfig config;
    ClubGridImageAdapter mAdapter;
    List<MissingObjCategory> mCatObj;
    private View mServiceProgressView;
    private Button publish;
    private Button showMyPublish;
    private ViewGroup parButtons;


    ClubMember member;
    /**
     * A single thread runs the config and category tasks one after another, so config is already
     * assigned when the category task ends and calls setGridAdapter.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_club_missing_obj, container, false);

        gridView = (GridView)view.findViewById(R.id.gridView);
        parentLayout = view.findViewById(R.id.parentLayout);

        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        publish =view.findViewById(R.id.publish);
        showMyPublish =view.findViewById(R.id.showMyPublish);
        parButtons = view.findViewById(R.id.parButtons);
        filterText = view.findViewById(R.id.filterText);

        // Must run after the views are looked up, because init uses gridView, publish and
        // showMyPublish.
        init();

        publish.setOnClickListener(v -> publish());
        showMyPublish.setOnClickListener(v -> showMyPublish());

        Button btnFilter = (Button)view.findViewById(R.id.filterButton);
        // The filter button is optional in the layout, so it is only wired when it exists.
        if (btnFilter!=null)
            btnFilter.setOnClickListener(view1 -> filterButton());

        return view;
    }


    @Override
    protected  void  init(){
        // Hands this layout's container and progress view to the base-class fields before
        // setupClubInfo and the progress calls use them.
        parentClubLayout= parentLayout;
        mProgressView=mServiceProgressView;


        setupClubInfo();

        moduleContext = MissingObjectsModuleContext.getInstance();
        service = new MissingObjServiceClientRetrofit(getActivity());
        // Read before the loads start, because both background tasks send member.idMember.
        member = mContext.getMemberInfo(null);

        getUICategoryClassifieds();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // mCatObj stays null until a category load succeeds, so taps before that are
                // ignored. The position indexes the same list the adapter was built from.
                if (mCatObj!= null) {
                    MissingObjCategory category = mCatObj.get(position);
                    showMissingObjIntent(category.id, "","");
                }
            }
        });

        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            publish.setVisibility(View.VISIBLE);
            showMyPublish.setVisibility(View.GONE);

        }else {
            showMyPublish.setVisibility(View.VISIBLE);
            publish.setVisibility(View.GONE);
        }
    }
    public void getUICategoryClassifieds(){
        // Only getConfig runs on the UI thread, and it just queues work on the executor, so the
        // network calls still happen off the UI thread.
        getActivity().runOnUiThread(() -> {
            getConfig();
        });
    }

    /**
     * Empty strings mark unused extras. A grid tap sends only the category, the filter button
     * sends only the text, and a deep link sends the section as the category plus the element.
     */
    private void showMissingObjIntent(String idCategory, String filter,String idElement) {
        Intent intent = new Intent(getActivity(), ClubMissingObjActivity.class);
        intent.putExtra("PARAM_FILTER", filter);
        intent.putExtra("PARAM_ID_CATEGORY", idCategory);
        intent.putExtra("PARAM_ID_ELEMENT", idElement);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hides the progress indicator whenever any activity result comes back.
        showProgressDialog(false);

        getActivity();
    }

    public void getConfig(){
        backgroundExecutor.execute(() -> {
            // Skips the work when the fragment is no longer attached to an activity.
            if (getActivity() == null)
                return;
            showProgressDialog(true);
            try {
                // On any caught failure config keeps its previous value, null on the first load.
                // The user sees the error, and the category load still follows.
                config=service.getMissingObjConfiguration(member.idMember, moduleContext.getIdModule());
                mContext.setMissingObjConfig(config);
            } catch (IllegalStateException error) {
                error.printStackTrace();
            } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MissingObjServiceClientRetrofit.ServerDataException serverDataException) {
                showDialogResponse(serverDataException.getMessage());

            }

            try {
                getCategory();
            } catch (RejectedExecutionException rejected) {
                // The executor was shut down when the fragment was destroyed.
            }
        });
    }

    public void getCategory(){
        backgroundExecutor.execute(() -> {
            if (getActivity() == null)
                return;
            showProgressDialog(true);
            try {
                // A failed load leaves mCatObj unchanged, so the grid either keeps the earlier
                // list or is not built.
                mCatObj = service.getCategoriesMissingObj(member.idMember, moduleContext.getIdModule());
            } catch (IllegalStateException error) {
                error.printStackTrace();
            } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MissingObjServiceClientRetrofit.ServerDataException serverDataException) {
                showDialogResponse(serverDataException.getMessage());

            }
            // Runs even after a failure so that the progress indicator is always hidden.
            setGridAdapter();
        });
    }

    public void setGridAdapter(){
        Activity activity = getActivity();
        // Called from the executor thread. The activity is read once here so that a detach during
        // the call cannot make it null between the check and the post.
        if (activity == null)
            return;
        activity.runOnUiThread(() -> {
            showProgressDialog(false);
            // The description dialog and the custom button label both depend on a loaded config
            // and are skipped when it is null.
            if (config != null && config.showDescText()){
                showHtmlTextDialog(config.textDescription,getString(R.string.dialog_ok),"",null);
            }
            if(config!=null && !TextUtils.isEmpty(config.labelMyRequests)){
                showMyPublish.setText(config.labelMyRequests);
            }
            // The deep-link detail opens only after the first config and category load, and the
            // flag is cleared first so it happens once.
            if (showDetail){
                showDetail=false;
                showMissingObjIntent(idSection,"",idElement);
            }

            if (mCatObj!= null) {
                if (gridView==null){
                    return;
                }
                // The same width is set on the grid and given to the adapter, so the cells match
                // the columns.
                int sizeC= getSizeColumn(0.50f);
                gridView.setColumnWidth(sizeC);
                mAdapter = new ClubGridImageAdapter(getActivity(), mCatObj, colorClub, sizeC, R.layout.item_grid_reservation_cell);
                gridView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

        });

    }



    /**
     * A detail is requested only when both idSection and idElement are non-empty. For example,
     * {idSection:"3", idElement:""} stores no ids and sets showDetail to false. A null map is
     * treated as empty, and a non-String value under either key throws ClassCastException at the
     * cast.
     */
    public static ClubMissingObjFragment newInstance( HashMap<String, Object> params) {
        ClubMissingObjFragment fragment = new ClubMissingObjFragment();
        if (params == null) params = new HashMap<>();
        Bundle args = new Bundle();
        boolean showDetail=false;
        String idSection =  (String) params.get("idSection");
        String idElement =  (String) params.get("idElement");
        if (!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement)){
            args.putString("idSection", idSection);
            args.putString("idElement", idElement);
            showDetail=true;
        }
        args.putBoolean("showDetail", showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as false, so the fragment then opens on the plain grid.
            this.showDetail = getArguments().getBoolean("showDetail");
            if (showDetail){
                this.idSection = getArguments().getString("idSection");
                this.idElement = getArguments().getString("idElement");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown the queued tasks still run, but each returns early once the activity is
        // gone. Any further execute call throws RejectedExecutionException, which getConfig
        // catches.
        if (backgroundExecutor!= null && !backgroundExecutor.isShutdown()) {
            this.backgroundExecutor.shutdown();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void filterButton(){

        // Hides the soft keyboard from the focused view before leaving, and only if a view has
        // focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The text is passed as typed, so an empty filter still opens the list with an empty
        // PARAM_FILTER.
        String textF = filterText.getText().toString();
        showMissingObjIntent("",textF,"");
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

    /**
     * Opens the editor with no extras.
     */
    public void publish(){
        startActivity(new Intent(getActivity(), ClubMissingObjEditActivity.class));
    }
    /**
     * Opens the list of the current user's own publications with no extras.
     */
    public void showMyPublish(){
        startActivity(new Intent(getActivity(), ClubMissingUserObjActivity.class));
    }

}

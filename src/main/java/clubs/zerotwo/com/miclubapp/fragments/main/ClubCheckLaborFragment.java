/*
 * Shows a member's work check-in and check-out tiles, for regular and, if allowed, extra shifts,
 * and sends the chosen mark to the server. Loading runs on one background thread: getConfig
 * fetches the config and the member's checking state, rewrites the local entry and exit reminders,
 * then setMenuItems rebuilds the tiles on the UI thread. A tile tap stores its action in
 * confirmMessage, bEntry and bIsExtraShift and opens ClubGeoCheckActivity, first as a region check
 * when the config has geo data. onActivityResult reads those fields back, enforces the GPS rule
 * and opens a confirm or observations dialog, whose OK button calls setCheckingLabor; a successful
 * post reloads everything.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.checkinlaboral.ClubExtraHoursLaborActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputCheckingLaborDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputCheckingLaborFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.checkLabor.CheckLaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborConfig;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubCheckLaborFragment extends ClubBaseFragment {
    /**
     * Request codes that tell onActivityResult which ClubGeoCheckActivity launch is returning: the
     * plain coordinate read or the region check.
     */
    private int REQUEST_GPS_CHECK = 1;
    private int REQUEST_GPS_CHECK_REGION = 2;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    TextView textIntro;
    LinearLayout menuView;
    Button extraHoursBtn;

    ClubMember member;
    ClubCheckingLaborConfig config;
    ClubCheckingMember memberChecking;

    private String confirmMessage;
    private boolean bEntry;
    private boolean bIsExtraShift;
    private String labelObservations;

    /**
     * Coordinates from the last GPS check; 0 on both means no fix, which onActivityResult tests
     * when GPS is mandatory.
     */
    double latitude = 0;
    double longitude = 0;
    String actionSetCheckLabor = "setcheckinglaboral";

    Boolean allowExtraShift = false;
    boolean gpsMandatory = false;
    String labelGpsMandatory = "";

    /**
     * A single thread runs config loads and check posts one at a time in submission order, so a
     * reload queued by a post runs only after that post's task ends.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private CheckLaborServiceClientRetrofit service ;

    public static ClubCheckLaborFragment newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it.
        ClubCheckLaborFragment fragment = new ClubCheckLaborFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no member is returned here, getConfig and setCheckingLabor return early and no tiles
        // are ever built.
        member = mContext.getMemberInfo(null);

        service = new CheckLaborServiceClientRetrofit(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_check_labor, container, false);

        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);

        textIntro = (TextView) view.findViewById(R.id.textIntro);
        menuView = (LinearLayout) view.findViewById(R.id.menuView);
        extraHoursBtn = (Button) view.findViewById(R.id.extraHoursBtn);

        // The base-class layout and progress fields are assigned after super.init(), in the order
        // shown.
        super.init();

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        extraHoursBtn.setOnClickListener(v -> extraHoursBtn());

        // The first load starts here, and onResume starts another; both go to the same executor
        // and run one after the other.
        getUIParameters();
        return view;
    }

    public void getUIParameters(){
        // Without an activity nothing is loaded; getConfig itself only queues work, so the
        // UI-thread hop just fixes where it is queued from.
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> getConfig());
    }

    public void getConfig(){

        backgroundExecutor.execute(() -> {
            // A null member exits before the progress view is shown, so the menu is not rebuilt
            // either.
            if(member == null) return;

            try {
                // The network calls run only while the fragment is still attached, so a late task
                // after leaving the screen does no fetch.
                if(!isDetached() && isAdded()){
                    showProgressDialog(true);

                    // Get new config
                    config = service.getCheckingLaborConfig();
                    memberChecking = service.getCheckingLaborUser();

                    // Existing reminders are all deleted first so the server's current list
                    // replaces them instead of adding duplicates; entry reminders are written with
                    // flag 1, exit reminders with 0, then re-read by LocalNotificationManager.
                    mContext.deleteAllCheckingLaboralDBNotifications();

                    mContext.writeLocalCheckingLaboralNotification(memberChecking.checkingEntryNotifications, 1, member.idMember);
                    mContext.writeLocalCheckingLaboralNotification(memberChecking.checkOutExitNotifications, 0, member.idMember);
                    LocalNotificationManager.getInstance().getLocalNotifications(getActivity(),false);
                }

            } catch (IllegalStateException e){
                e.printStackTrace();
            } catch (IOException| CheckLaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CheckLaborServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }

            // Runs after success and every caught failure, so on a failed fetch the menu is
            // rebuilt from whatever config and memberChecking already held.
            showProgressDialog(false);
            setMenuItems();
        });
    }

    public void setMenuItems(){
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);

            // Starts from the resource text so the GPS warning has a value even when config is
            // null.
            labelGpsMandatory = getString(R.string.gps_checking_labor_mandatory);

            if(config != null){
                // gpsMandatory and allowExtraShift keep their previous values when config is null,
                // since they are only reassigned inside this branch.
                gpsMandatory = Utils.checkShowServiceField(config.mandatoryRegisterGPS);
                labelGpsMandatory = Utils.getStringText(getString(R.string.gps_checking_labor_mandatory), config.messageMandatoryRegisterGPS);

                allowExtraShift = Utils.checkShowServiceField(config.allowExtraShift);

                textIntro.setText(config.introText);
                if(config.labelObservations==null) labelObservations= "";
                else labelObservations = config.labelObservations;

                // Tiles are rebuilt only when both config and memberChecking are present;
                // otherwise the previous tiles stay on screen.
                if(memberChecking != null) {

                    // Cleared before adding so a refresh replaces the tiles instead of appending a
                    // second set.
                    if( menuView != null ) menuView.removeAllViews();

                    if(getActivity() != null) {


                        // Tiles are added in a fixed order: entry, exit, then extra-shift entry
                        // and exit when extra shifts are allowed; each tile's active flag comes
                        // from the member's state and its texts and icons from the config.
                        LinearLayout entryItem = createMenuItem(true, Utils.checkShowServiceField(memberChecking.activeIconEntry) , config.iconEntryActive, config.iconEntryInactive, config.confirmTextEntry, false);
                        menuView.addView(entryItem);

                        LinearLayout exitItem = createMenuItem(false, Utils.checkShowServiceField(memberChecking.activeIconExit) , config.iconExitActive, config.iconExitInactive, config.confirmTextExit, false);
                        menuView.addView(exitItem);

                        if(allowExtraShift){
                            LinearLayout extraEntryItem = createMenuItem(true, Utils.checkShowServiceField(memberChecking.extraShiftActiveIconEntry) , config.extraShiftEnterActiveIconUrl , config.extraShiftEnterInactiveIconUrl , config.extraShiftConfirmationTextEnter, true);
                            menuView.addView(extraEntryItem);

                            LinearLayout extraExitItem = createMenuItem(false, Utils.checkShowServiceField(memberChecking.extraShiftActiveIconExit) , config.extraShiftExitActiveIconUrl, config.extraShiftExitInactiveIconUrl , config.extraShiftConfirmationTextExit, true);
                            menuView.addView(extraExitItem);
                        }

                        extraHoursBtn.setVisibility(Utils.checkShowServiceField(config.allowShowExtraHours) ? View.VISIBLE : View.GONE);
                        extraHoursBtn.setText(Utils.getStringText(getString(R.string.extra_hours), config.labelExtraHours));
                    }
                }
            }
        });
    }

    public void extraHoursBtn(){
        Intent intent = new Intent(getContext(), ClubExtraHoursLaborActivity.class);
        // Uses the loaded config's extra-hours label as the title of the next screen.
        intent.putExtra("PARAM_TITLE", config.labelExtraHours);
        startActivity(intent);
    }

    private LinearLayout createMenuItem(boolean entry, boolean isActive , String activeUrl , String inactiveUrl , String confMsg, boolean isExtraShift){

        LinearLayout itemView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.item_check_labor_cell, null);

        setColor(itemView);

        LinearLayout parentColor = itemView.findViewById(R.id.parentColor);
        ImageView image = itemView.findViewById(R.id.image);
        ProgressBar progressBar = itemView.findViewById(R.id.progress);


        // Color.parseColor throws on a malformed string; the catch leaves the layout's default
        // background. An active tile with an empty activeColor falls through to inactiveColor.
        try {
             if(isActive && !TextUtils.isEmpty(config.activeColor)) parentColor.setBackgroundColor(Color.parseColor(config.activeColor));
             else if (!TextUtils.isEmpty(config.inactiveColor)) parentColor.setBackgroundColor(Color.parseColor(config.inactiveColor));

        } catch (Exception ignored){

        }

        // With no URL for the current state a placeholder is shown and the spinner hidden, since
        // no image load would hide it.
        String imageUrl = isActive ? activeUrl : inactiveUrl;
        if( !TextUtils.isEmpty(imageUrl) ) {
            ImageLoader.getInstance().displayImage(imageUrl, image, options, new ClubSimpleImageLoadingListener(progressBar));
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progressBar.setVisibility(View.GONE);
        }
        // Decides if the tile responds to taps: with allowBlockButtons off every tile is
        // clickable; with it on only active ones are. Example: blocking on and isActive false
        // gives active = false, so no listener is set.
        boolean active = !Utils.checkShowServiceField(config.allowBlockButtons) || isActive ;

        if(active) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap's parameters are stored in fields because the result arrives later
                    // in onActivityResult, which reads them to build the request.
                    confirmMessage = confMsg;
                    bEntry = entry;
                    bIsExtraShift = isExtraShift;

                    // A region check is used only when geoInfo exists and its hasGeo flag is set;
                    // otherwise only coordinates are read.
                    if (config != null && config.geoInfo != null) {
                        if (Utils.checkShowServiceField(config.geoInfo.hasGeo))
                            checkGPSPositionRegion(config.geoInfo);
                        else
                            checkGPSPosition();
                    } else {
                        checkGPSPosition();
                    }
                }

            });
        }
        return itemView;

    }

    private void checkGPSPositionRegion(ClubGeoServer geoServer){
        // Packs the server's center, range and message into a ClubGeoInfo for the geo screen; its
        // answer comes back under REQUEST_GPS_CHECK_REGION.
        ClubGeoInfo geoInfo = new ClubGeoInfo(geoServer.latitude, geoServer.longitude,  geoServer.range, geoServer.message, true);

        Intent intent = new Intent(getActivity(), ClubGeoCheckActivity.class);
        intent.putExtra("PARAM_GEO_OBJ", geoInfo);

        startActivityForResult(intent, REQUEST_GPS_CHECK_REGION);
    }

    public void setCheckingLabor(boolean isEntry, String observations, String idSitioTrabajo, boolean isExtraShift){

        // Runs on the shared background thread; a null member exits before the progress view
        // appears.
        backgroundExecutor.execute(() -> {
            if(member == null) return;

            showProgressDialog(true);

            try {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("action", actionSetCheckLabor);
                dataMap.put(mContext.getKeyParamWSUserId(), member.idMember);

                // Coordinates are sent as text, so an unread fix goes out as "0.0".
                dataMap.put("Latitud", "" + latitude);
                dataMap.put("Longitud", "" + longitude);

                // For extra shifts the entry or exit choice travels in EsTurnoExtra and EsEntrada
                // is always "N"; e.g. an extra-shift entry sends EsTurnoExtra "S", EsEntrada "N",
                // and a regular exit sends only EsEntrada "N".
                if(isExtraShift){
                    dataMap.put("EsTurnoExtra", isEntry ? "S" : "N");
                    dataMap.put("EsEntrada", "N");
                } else {
                    dataMap.put("EsEntrada", isEntry ? "S" : "N");
                }

                dataMap.put("Observaciones", observations == null ? "" : observations);
                dataMap.put("IDSitioTrabajo", idSitioTrabajo);
                dataMap.put("UID", mContext.getInstanceId());

                ClubServerResponse clubServerResponse = service.sendPostAction(dataMap);
                // A null response shows nothing and skips the reload; a non-null one shows the
                // server's message and queues getConfig, which runs after this task hides the
                // progress view.
                if (clubServerResponse != null){
                    showDialogResponse(clubServerResponse.message);
                    getConfig();
                }

            }     catch (IOException| CheckLaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CheckLaborServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    public void checkGPSPosition(){
        startActivityForResult(new Intent(getActivity(), ClubGeoCheckActivity.class), REQUEST_GPS_CHECK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base-class flag is cleared before any dialog below is shown.
        mIsStateAlreadySaved = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS_CHECK) {

            // Reset first so a fix from an earlier check is never reused when this result is
            // cancelled or carries no data.
            latitude = 0;
            longitude = 0;

            if(resultCode == Activity.RESULT_OK && data != null){
                latitude = data.getDoubleExtra("PARAM_LATITUDE", 0);
                longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0);

            }

            // Goes ahead when GPS is optional or a non-zero coordinate arrived; e.g. with GPS
            // mandatory and a cancelled check both values stay 0, so the mandatory message is
            // shown instead.
            if(!gpsMandatory || latitude != 0 || longitude != 0) {

                // With observations allowed the input dialog collects text and a work place;
                // otherwise a plain confirmation sends no observations and an empty work place id.
                if(Utils.checkShowServiceField(config.allowObservations)) {
                    showInputWorkingLabor();
                }else{
                    showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel,
                            new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setCheckingLabor(bEntry, null, "", bIsExtraShift);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } else {
                showMessageOneButtonNotCancellable(labelGpsMandatory, R.string.dialog_ok,null);
            }
        }

        if (requestCode == REQUEST_GPS_CHECK_REGION) {

            // Only a positive region answer continues, by launching the coordinate check whose
            // result comes back under REQUEST_GPS_CHECK; outside the region or on cancel nothing
            // happens.
            if(resultCode == Activity.RESULT_OK){
                boolean isInRegion = data.getBooleanExtra("PARAM_RESULT", false);
                if(isInRegion) checkGPSPosition();
            }
        }
    }

    private void showInputWorkingLabor(){

        // The dialog receives the club color, the stored confirm message, the observations label,
        // the work places and the work-place flags; its OK button posts the mark with the stored
        // entry and extra-shift choice.
        DialogFragment dialog = AlertInputCheckingLaborDialogFragment.newInstance(colorClub, confirmMessage, labelObservations, "",  (ArrayList)config.workingPlaces, Utils.checkShowServiceField(config.allowRegisterWorkPlace), Utils.checkShowServiceField(config.mandatoryRegisterWorkPlace), config.labelRegisterWorkPlace,  new AlertInputCheckingLaborFragmentListener() {
            @Override
            public void doButtonPositive(String observations, String idWorkPlace) {
                setCheckingLabor(bEntry, observations, idWorkPlace, bIsExtraShift);
            }

            @Override
            public void doButtonNegative() {

            }

            @Override
            public void showErrorSelectWorkingPlace() {
                // Builds the prompt from the resource text plus the configured work-place label.
                showMessageOneButton(getString(R.string.must_select) + " " + config.labelRegisterWorkPlace, R.string.dialog_ok, null);
            }
        });

        if(getFragmentManager() != null) dialog.show(getActivity().getFragmentManager(), "dialog_working");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish but rejects new submissions.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()) backgroundExecutor.shutdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, including after
        // ClubGeoCheckActivity or the extra hours screen closes.
        getConfig();
    }
}

/*
 * Shows the member's selected carpool request: the trip description, its state, a map marker at
 * the request's point, and buttons to cancel, call the driver, chat and rate, each shown only when
 * the request's flags allow it. The request and the configuration come from the shared
 * CarpoolModuleContext singleton. onCreate binds the views, then init starts the asynchronous map
 * load and fills the screen through setupInfo. Cancelling and rating each ask for confirmation
 * first, then post to the server on a background thread, show progress and results on the UI
 * thread, and on success close the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities.ChatActivity;
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRatingType;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements OnMapReadyCallback so that onMapReady receives the map once the MapFragment finishes
 * loading it; until then mMap stays null and setMapInfo does nothing.
 */
public class CarpoolMyRequestDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    Button cancel;
    Button callDriver;
    Button chat;
    ViewGroup ratingParent;
    ViewGroup checkboxParent;
    RatingBar ratingBar;
    TextView textViewRating;
    TextView state;
    /**
     * A single-thread executor, so a cancel request and a rating request never run at the same
     * time; a second one waits until the first has finished.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();


    ClubMember mMember;
    CarpoolServiceClientRetrofit service;
    CarpoolMyRequest carpoolRequest;
    CarpoolConfig config;
    private GoogleMap mMap;
    MapFragment map;
    /**
     * Holds the shared carpool state: the selected request, the config and the module ids that
     * chat passes to ChatActivity.
     */
    CarpoolModuleContext modulesContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_my_request);
        textView = findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);
        cancel = findViewById(R.id.cancel);
        callDriver = findViewById(R.id.callDriver);
        ratingParent = findViewById(R.id.ratingParent);
        checkboxParent = findViewById(R.id.checkboxParent);
        ratingBar = findViewById(R.id.ratingBar);
        state = findViewById(R.id.state);
        chat = findViewById(R.id.chat);
        textViewRating = findViewById(R.id.textViewRating);
        // Click handlers are wired before init runs, so the buttons already work when setupInfo
        // decides which of them are visible.
        cancel.setOnClickListener(view -> cancel());
        callDriver.setOnClickListener(view -> callDriver());
        chat.setOnClickListener(view -> chat());
        Button setRating = findViewById(R.id.setRating);
        // The layout may have no setRating button, so the listener is attached only when
        // findViewById finds one.
        if (setRating != null) {
            setRating.setOnClickListener(view -> setRating());
        }
        service = new CarpoolServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        modulesContext = CarpoolModuleContext.getInstance();
        config = modulesContext.getConfig();
        init();
    }


    void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously, so the request data below may be set up before or after
        // onMapReady runs; both paths call setMapInfo.
        map.getMapAsync(this);
        // With no module context or no member, carpoolRequest stays null, so setupInfo is never
        // called and the views keep their layout defaults.
        if (modulesContext != null && mMember != null) {
            carpoolRequest = modulesContext.getMyRequestSelected();
            setupInfo();
        }
    }

    public void setupInfo() {
        // Posts its work to the UI thread, so setupInfo can also be called from a background
        // thread; when called on the UI thread it runs at once.
        runOnUiThread(() -> {
            if (carpoolRequest != null) {
                CarpoolResponse requestInfo = carpoolRequest.travel;
                if (requestInfo != null) {
                    CarpoolPoint point = modulesContext.getPointDirection(requestInfo);
                    if (point != null) {
                        Spanned stringFormat = Html.fromHtml(requestInfo.getStringFormat(config));
                        textView.setText(stringFormat);
                        // Places the marker only if onMapReady has already set mMap; otherwise
                        // onMapReady places it.
                        setMapInfo(point);
                    }
                }
                // Each action button is shown or hidden from the request's own flag, as judged by
                // Utils.checkShowServiceField, and gets GONE so it takes no space when hidden.
                this.cancel.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowCancel) ? View.VISIBLE : View.GONE);
                this.ratingParent.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowRate) ? View.VISIBLE : View.GONE);
                this.callDriver.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowCallDriver) ? View.VISIBLE : View.GONE);

                if (config != null) {
                    this.callDriver.setText(Utils.getStringText(getString(R.string.call_driver), config.labelCallDriver));
                    this.cancel.setText(Utils.getStringText(getString(R.string.cancel), config.labelCancelRequest));
                }
                state.setText(carpoolRequest.nameState);
                // The state keeps its layout text colour unless the request carries a colour
                // string, which Color.parseColor reads, for example "#FF0000".
                if (!TextUtils.isEmpty(carpoolRequest.colorState)) {
                    state.setTextColor(Color.parseColor(carpoolRequest.colorState));
                }
            }
            if (config != null) {
                // Clears the earlier checkboxes first, so a second call to setupInfo rebuilds the
                // list and does not add each reason twice.
                checkboxParent.removeAllViews();
                if (config.typeRatings != null) {
                    for (CarpoolRatingType typeRating : config.typeRatings) {
                        CheckBox e = new CheckBox(this);
                        // The tag keeps the rating type on its checkbox, so
                        // getJsonFormatRatingChecks can read its id back when the rating is sent.
                        e.setTag(typeRating);
                        e.setText(typeRating.name);
                        e.setTextColor(Color.parseColor("#565656"));
                        checkboxParent.addView(e);
                    }
                }
                textViewRating.setText(Utils.getStringText(getString(R.string.pqr_stars), config.labelRatingText));
            }
            // The chat button depends on the travel object, not on the request flags. If there is
            // no travel, the button is hidden, matching chat(), which does nothing without travel.
            if (carpoolRequest != null && carpoolRequest.travel != null) {
                chat.setVisibility(Utils.checkShowServiceField(carpoolRequest.travel.allowChat) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(carpoolRequest.travel.labelChat)) {
                    chat.setText(carpoolRequest.travel.labelChat);
                }
            } else {
                chat.setVisibility(View.GONE);
            }
        });
    }

    private void setMapInfo(CarpoolPoint point) {
        // Needs both the loaded map and a point. The marker's snippet reads carpoolRequest.travel,
        // which both callers have already checked is present.
        if (mMap != null && point != null) {
            try {
                // The coordinates arrive as strings. If one does not parse, the
                // NumberFormatException goes to the empty catch, and no marker is added and the
                // camera does not move.
                double latitude = Double.parseDouble(point.latitude);
                double longitude = Double.parseDouble(point.longitude);
                LatLng loc = new LatLng(latitude, longitude);
                // The anchor (0.5, 1) puts the bottom centre of the marker icon on the location.
                // The info window is opened at once, so the point's name and hour show without a
                // tap.
                mMap.addMarker(new MarkerOptions()
                        .position(loc)
                        .title(point.name)
                        .snippet(carpoolRequest.travel.visualHour)
                        .anchor(0.5f, 1f))
                        .showInfoWindow();
                // Centres the camera on the marker at street-level zoom 15, with no animation.
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(loc, 15);
                mMap.moveCamera(cu);
            } catch (Exception ignored) {
            }
        }
    }

    public void setCancel() {
        backgroundExecutor.execute(() -> {
            // If the member or request is missing, the task ends at once and no progress indicator
            // is shown.
            if (mMember != null && carpoolRequest != null) {
                runOnUiThread(() -> showProgressDialog(true));
                Map<String, String> params = new HashMap<>();
                params.put("action", "setcancelarsolicitudcarpool");
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                params.put("IDSolicitudViaje", carpoolRequest.id);
                try {
                    // A blocking network call, so it must run on the executor thread, never on the
                    // UI thread.
                    ClubServerResponse response = service.sendPostAction(params);
                    // Only a successful status shows the server message. When status is false, no
                    // dialog appears and only the progress indicator is hidden below.
                    if (response.status) {
                        runOnUiThread(() -> showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Runs when the user accepts the server's message, which cannot be
                                // dismissed any other way.
                                backAndReload();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        }));
                    }
                } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException e) {
                    runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
                } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                    runOnUiThread(() -> showDialogResponse(e.getMessage()));
                }
                // Runs after success and after each caught exception, so the progress indicator
                // started above is always hidden for the handled outcomes.
                runOnUiThread(() -> showProgressDialog(false));
            }
        });
    }

    public void setRatingService() {
        backgroundExecutor.execute(() -> {
            if (mMember != null && carpoolRequest != null) {
                runOnUiThread(() -> showProgressDialog(true));
                Map<String, String> params = new HashMap<>();
                params.put("action", "setcalificarcarpool");
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                params.put("IDSolicitudViaje", carpoolRequest.id);
                // The rating is cut to a whole number before sending, for example 3.5 stars
                // becomes "3".
                params.put("Calificacion", String.valueOf((int) ratingBar.getRating()));
                // Sends the ids of the checked reasons. With none checked this is an empty string,
                // not null, as long as checkboxParent exists.
                params.put("MotivosCalificacionSeleccionados", getJsonFormatRatingChecks());
                try {
                    ClubServerResponse response = service.sendPostAction(params);
                    if (response.status) {
                        runOnUiThread(() -> showMessageOneButtonNotCancellable(response.message,
                                R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        backAndReload();
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                    }
                                }));
                    }
                } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException e) {
                    runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
                } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                    runOnUiThread(() -> showDialogResponse(e.getMessage()));
                }
                runOnUiThread(() -> showProgressDialog(false));
            }
        });
    }

    private void backAndReload() {
        // Returns the launching intent with RESULT_OK, so an activity that started this one for a
        // result can tell that the request changed.
        setResult(Activity.RESULT_OK, this.getIntent());
        finish();
    }

    // Comma-separated ids of the checked rating reasons
    private String getJsonFormatRatingChecks() {
        // The result is null only when the layout has no checkbox container.
        if (checkboxParent == null) return null;
        String ret = "";
        for (int i = 0; i < checkboxParent.getChildCount(); i++) {
            // The cast holds because setupInfo only ever adds CheckBox views to this container.
            CheckBox check = (CheckBox) checkboxParent.getChildAt(i);
            if (check.isChecked()) {
                CarpoolRatingType type = (CarpoolRatingType) check.getTag();
                // A comma goes in front of every id except the first. For example, checked reasons
                // with ids 4 and 7 give "4" and then "4,7".
                if (!ret.equals("")) {
                    ret += ",";
                }
                ret += type.id;
            }
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued cancel or rating task finish but accepts no new ones. The check
        // keeps a second shutdown call from being made.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void cancel() {
        // The positive button sends the cancellation; the negative one closes the dialog and
        // leaves the request as it is.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setCancel();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    public void callDriver() {
        if (carpoolRequest != null) {
            // The number comes from the request itself, and nothing is dialled when no request is
            // loaded.
            callPhone(carpoolRequest.numDriver);
        }
    }

    public void setRating() {
        // Confirms first, so the stars and reasons are sent only after the user accepts.
        showMessageTwoButton(getString(R.string.are_you_sure_rate),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setRatingService();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map before setMapInfo is called, because setMapInfo ignores calls while mMap
        // is null.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Covers the case where setupInfo ran before the map was ready: the marker is placed here
        // from the same request point.
        if (modulesContext != null && carpoolRequest != null && carpoolRequest.travel != null) {
            setMapInfo(modulesContext.getPointDirection(carpoolRequest.travel));
        }
    }

    public void chat() {
        if (carpoolRequest != null && carpoolRequest.travel != null) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("CHAT_CHANNEL", carpoolRequest.travel.channelChat);
            // Builds the chat title from the route. With origin A and destination B it reads
            // "<origin label>:A <destiny label>:B". Without an origin it starts with a space
            // before the destination part.
            String name = carpoolRequest.travel.originPoint != null ? (getString(R.string.carpool_origin) + ":" + carpoolRequest.travel.originPoint.name) : "";
            if (carpoolRequest.travel.destinyPoint != null) {
                name += " " + getString(R.string.carpool_destiny) + ":" + carpoolRequest.travel.destinyPoint.name;
            }
            // The module and submodule ids are added only when the shared context exists; the
            // channel, detail id and name are always sent.
            if (modulesContext != null) {
                intent.putExtra("CHAT_FROM_MODULE_ID", modulesContext.getIdModule());
                intent.putExtra("CHAT_FROM_SUBMODULE_ID", modulesContext.getIdSubmodule());
            }
            intent.putExtra("CHAT_FROM_DETAIL_ID", carpoolRequest.travel.id);
            intent.putExtra("CHAT_NAME", name);
            startActivity(intent);
        }
    }
}

/*
 * Shows the detail screen for one carpool trip the member published. It displays the trip's
 * formatted text, its point on a map, its state, and a row per member request with approve and
 * reject controls. It also has buttons to cancel the trip, open its chat or mark attendance.
 * onCreate binds the views and reads the member and the shared CarpoolModuleContext, then init
 * takes the selected trip and renders it through setupInfo. The map loads asynchronously, so
 * onMapReady repeats the marker drawing once it holds the map. Server calls run one at a time on a
 * single-thread executor and report back through dialogs posted to the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities.CarpoolMarkAttendanceActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities.ChatActivity;
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CarpoolMyPublicationDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    MapFragment map;
    private GoogleMap mMap;
    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin textView;
    ViewGroup requestsParent;
    ViewGroup headerRequests;
    Button cancel;
    Button chat;
    Button markAttendance;
    TextView state;
    /**
     * The trip being shown, taken from modulesContext in init. It stays null when the context or
     * member is missing, which is why every handler checks it before use.
     */
    CarpoolResponse carpoolRequest;

    CarpoolModuleContext modulesContext;

    //REST Item
    CarpoolServiceClientRetrofit service;

    //Extra info
    ClubMember mMember;
    CarpoolConfig config;

    View mServiceProgressView;
    /**
     * A single thread runs the approve and cancel requests strictly in the order they were
     * submitted. onDestroy shuts it down, after which it accepts no new tasks.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();


    /**
     * Must run after onCreate has found the views, since it hands parentLayout and
     * mServiceProgressView to the inherited layout and progress fields. getMapAsync(this) only
     * schedules onMapReady; it does not wait for the map.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The cast expects R.id.map in activity_carpool_my_publication to be a framework
        // MapFragment. If it is absent, map is null and the next line throws.
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);
        // Without both the context and the member nothing is loaded, so the layout keeps its
        // default texts. In that case cancel, chat and mark attendance all end without doing
        // anything.
        if (modulesContext != null && mMember != null) {
            carpoolRequest = modulesContext.getMyPublicationSelected();
            setupInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_my_publication);

        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        requestsParent = (ViewGroup) findViewById(R.id.requestsParent);
        headerRequests = (ViewGroup) findViewById(R.id.headerRequests);
        state = (TextView) findViewById(R.id.state);
        chat = (Button) findViewById(R.id.chat);
        cancel = (Button) findViewById(R.id.cancel);
        markAttendance = (Button) findViewById(R.id.markAttendance);

        service = new CarpoolServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);

        modulesContext = CarpoolModuleContext.getInstance();
        // config may be null. The cancel label is guarded against that, but getStringFormat still
        // receives it as is.
        config = modulesContext.getConfig();

        cancel.setOnClickListener(view -> cancel());
        chat.setOnClickListener(view -> chat());
        markAttendance.setOnClickListener(view -> markAttendance());


        // Kept last because init reads every field assigned above.
        init();

    }

    public void setupInfo() {
        // When called from onCreate the code is already on the UI thread, so runOnUiThread runs
        // this block at once rather than queueing it.
        runOnUiThread(() -> {
            if (carpoolRequest != null) {
                // If the trip has no resolvable point, the description text and map are skipped.
                // State, requests and buttons are still rendered.
                final CarpoolPoint carpoolPoint = modulesContext.getPointDirection(carpoolRequest);
                if (carpoolPoint != null) {
                    Spanned result = Html.fromHtml(carpoolRequest.getStringFormat(config));
                    textView.setText(result);
                    setMapInfo(carpoolPoint);
                }
                if (config != null) {
                    cancel.setText(Utils.getStringText(getString(R.string.cancel), config.labelCancelRoute));
                }
                //STATE
                state.setText(carpoolRequest.nameState);
                if (!TextUtils.isEmpty(carpoolRequest.colorState)) {
                    // colorState must be a format Color.parseColor accepts, such as "#FF0000";
                    // otherwise parseColor throws IllegalArgumentException.
                    state.setTextColor(Color.parseColor(carpoolRequest.colorState));
                }

                //Requests
                if (carpoolRequest.requests != null && carpoolRequest.requests.size() > 0) {
                    headerRequests.setVisibility(View.VISIBLE);
                    requestsParent.removeAllViews();
                    for (final CarpoolRequest item : carpoolRequest.requests) {
                        ViewGroup v = createMemberRequest(item);
                        if (v != null) {
                            requestsParent.addView(v);
                        }
                    }
                } else {
                    requestsParent.removeAllViews();
                    headerRequests.setVisibility(View.GONE);
                }


                //Chat
                chat.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowChat) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(carpoolRequest.labelChat)) {
                    chat.setText(carpoolRequest.labelChat);
                }

                //Mark Assistance
                markAttendance.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowMarkAttendance) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(carpoolRequest.labelMarkAttendance)) {
                    markAttendance.setText(carpoolRequest.labelMarkAttendance);
                }


            }
        });
    }

    private ViewGroup createMemberRequest(final CarpoolRequest request) {
        ViewGroup vg;
        if (request != null) {
            // Inflating with a null parent ignores the root element's layout_ attributes, so
            // addView in setupInfo applies default layout params.
            vg = (LinearLayout) getLayoutInflater().inflate(R.layout.item_carpool_request_member_cell, null);

            //Set Color
            setColor(vg);

            //Render views
            TextView name = vg.findViewById(R.id.name);
            name.setText(request.name);
            final ImageView rYes = vg.findViewById(R.id.radioYes);
            final ImageView rNo = vg.findViewById(R.id.radioNo);

            // The match is exact and case-sensitive. Any other state, for example a pending one,
            // leaves both radio images as the layout defines them.
            if (!TextUtils.isEmpty(request.state)) {
                if (request.state.equals("Aprobado")) {
                    rYes.setImageResource(R.drawable.circle_fill);
                    rNo.setImageResource(R.drawable.circle);
                }
                if (request.state.equals("Rechazado")) {
                    rYes.setImageResource(R.drawable.circle);
                    rNo.setImageResource(R.drawable.circle_fill);
                }
            }

            // Neither tap changes the images directly. They are repainted only after the server
            // accepts the answer and the user dismisses the result dialog.
            rYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approvedRequest(request, true, rYes, rNo);
                }
            });

            rNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approvedRequest(request, false, rYes, rNo);
                }
            });
        } else {
            vg = null;
        }
        return vg;
    }


    /**
     * Does nothing while mMap is null; onMapReady draws the point once it has stored the map.
     */
    private void setMapInfo(final CarpoolPoint carpoolPoint) {
        // A latitude or longitude that is not numeric makes parseDouble throw, and a null one
        // throws NullPointerException. Both are swallowed, leaving the map without a marker. For
        // example "4.65" parses, while "" does not.
        if (mMap != null && carpoolPoint != null) {
            try {
                double latitude = Double.parseDouble(carpoolPoint.latitude);
                double longitude = Double.parseDouble(carpoolPoint.longitude);
                LatLng destino = new LatLng(latitude, longitude);
                MarkerOptions options = new MarkerOptions()
                        .position(destino)
                        .title(carpoolPoint.name)
                        .snippet(carpoolRequest.visualHour)
                        .anchor(0.5f, 1);
                Marker marker = mMap.addMarker(options);
                // Opens the title and hour bubble without waiting for a tap. Zoom 15 then centres
                // the camera at street level on the same point.
                marker.showInfoWindow();
                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(destino, 15);
                mMap.moveCamera(zoom);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Asks for confirmation before sending. Choosing the negative button sends nothing and leaves
     * the radios as they were.
     */
    private void approvedRequest(final CarpoolRequest request, final boolean approved, final ImageView rYes, final ImageView rNo) {
        showMessageTwoButton(getString(R.string.are_you_sure_send), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setApprovedService(request, approved, rYes, rNo);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    public void setApprovedService(final CarpoolRequest request, final boolean approved, final ImageView rYes, final ImageView rNo) {

        backgroundExecutor.execute(() -> {
            // The check runs inside the background task, so a trip that was never loaded ends the
            // task before any request or progress change.
            if (mMember == null || carpoolRequest == null) {
                return;
            }

            showProgressDialog(true);

            // Example for approving request 7 on trip 3: action=setaprobarsolicitudcarpool, the
            // member id under mContext's user-id key, IDViaje=3, IDSolicitudViaje=7, Aprobado=S. A
            // rejection sends N instead.
            Map<String, String> params = new HashMap<>();
            params.put("action", "setaprobarsolicitudcarpool");
            params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.put("IDViaje", carpoolRequest.id);
            params.put("IDSolicitudViaje", request.id);
            params.put("Aprobado", approved ? "S" : "N");

            try {
                final ClubServerResponse rsp = service.sendPostAction(params);
                // Only a true status produces a message. A false status shows nothing beyond
                // hiding the progress view further down.
                if (rsp.status) {

                    runOnUiThread(() -> showMessageOneButtonNotCancellable(rsp.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // The radios change only when the user presses OK on the server's
                            // message. The dialog cannot be dismissed any other way.
                            rePaintStates(approved, rYes, rNo);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    }));

                }

            } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> {
                    showDialogResponse(getString(R.string.conection_error));
                });
            } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showDialogResponse(e.getMessage());
                });
            }

            // Reached after success, after a false status and after either caught exception, so
            // each of those paths hides the progress view.
            runOnUiThread(() -> showProgressDialog(false));
        });
    }

    public void rePaintStates(final boolean approved, final ImageView rYes, final ImageView rNo) {
        runOnUiThread(() -> {
            // A filled circle marks the chosen answer. For example approved=false sets rYes to
            // circle and rNo to circle_fill.
            rYes.setImageResource(approved ? R.drawable.circle_fill : R.drawable.circle);
            rNo.setImageResource(approved ? R.drawable.circle : R.drawable.circle_fill);
        });
    }

    /**
     * Follows the same pattern as setApprovedService with only the trip id. On success, OK in the
     * message closes this screen and returns to the previous one.
     */
    public void setCancel() {

        backgroundExecutor.execute(() -> {
            if (mMember == null || carpoolRequest == null) {
                return;
            }

            showProgressDialog(true);

            Map<String, String> params = new HashMap<>();
            params.put("action", "setcancelarviajecarpool");
            params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.put("IDViaje", carpoolRequest.id);

            try {
                final ClubServerResponse rsp = service.sendPostAction(params);
                if (rsp.status) {

                    runOnUiThread(() -> showMessageOneButtonNotCancellable(rsp.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            CarpoolMyPublicationDetailActivity.this.finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    }));

                }

            } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> {
                    showDialogResponse(getString(R.string.conection_error));
                });
            } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showDialogResponse(e.getMessage());
                });
            }

            runOnUiThread(() -> showProgressDialog(false));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdown lets a request already submitted run to completion. It does not interrupt that
        // request.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks for confirmation; only the positive button calls setCancel.
     */
    public void cancel() {
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setCancel();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    public void chat() {
        if (carpoolRequest != null) {
            Intent intent = new Intent(CarpoolMyPublicationDetailActivity.this, ChatActivity.class);
            intent.putExtra("CHAT_CHANNEL", carpoolRequest.channelChat);
            // The chat title starts empty and each known endpoint is appended. With both points it
            // reads like "<origin label>:Club <destiny label>:Mall". With only a destination it
            // begins with a space.
            String from = "";
            if (carpoolRequest.originPoint != null) {
                from = getString(R.string.carpool_origin) + ":" + carpoolRequest.originPoint.name;
            }
            if (carpoolRequest.destinyPoint != null) {
                from += " " + getString(R.string.carpool_destiny) + ":" + carpoolRequest.destinyPoint.name;
            }
            intent.putExtra("CHAT_NAME", from);

            // The module and submodule ids are added only when the context exists. The trip id is
            // always sent as the detail id.
            if (modulesContext != null) {
                intent.putExtra("CHAT_FROM_MODULE_ID", modulesContext.getIdModule());
                intent.putExtra("CHAT_FROM_SUBMODULE_ID", modulesContext.getIdSubmodule());
            }
            intent.putExtra("CHAT_FROM_DETAIL_ID", carpoolRequest.id);
            startActivity(intent);
        }
    }

    public void markAttendance() {
        if (carpoolRequest != null) {
            Intent intent = new Intent(CarpoolMyPublicationDetailActivity.this, CarpoolMarkAttendanceActivity.class);
            intent.putExtra("ID_TRIP", carpoolRequest.id);
            // A missing origin or destination point simply leaves that extra out of the intent.
            // The trip id and visual date are always sent.
            if (carpoolRequest.originPoint != null) {
                intent.putExtra("ORIGIN_PLACE", carpoolRequest.originPoint.name);
            }
            if (carpoolRequest.destinyPoint != null) {
                intent.putExtra("DESTINY_PLACE", carpoolRequest.destinyPoint.name);
            }
            intent.putExtra("DATE_TRIP", carpoolRequest.visualDate);
            startActivity(intent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map first is what lets setMapInfo draw. Disabling the toolbar hides the
        // buttons the map would otherwise show when the marker is tapped.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Covers the usual order, where setupInfo ran from onCreate before the map was ready and
        // so drew nothing.
        if (carpoolRequest != null) setMapInfo(modulesContext.getPointDirection(carpoolRequest));
    }
}

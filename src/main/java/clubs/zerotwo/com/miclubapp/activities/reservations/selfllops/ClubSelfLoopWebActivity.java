/*
 * Shows a web page in a WebView after fetching its address and form parameters from the
 * reservation service. onCreate reads four id extras from the launching Intent and calls
 * getSelfloopInfo. That method fetches the page data on a single background thread and stores it
 * in the shared webdata field, then calls setupWVDataInfo. setupWVDataInfo switches to the UI
 * thread, configures the WebView and POSTs the parameters as a URL-encoded form body. Pressing
 * back returns RESULT_CANCELED to the caller, and onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.selfllops;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubInfoSelfloop;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.SelfloopPostParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubSelfLoopWebActivity extends ClubesActivity {

    /**
     * Intent extra keys the caller sets; each value is read with getStringExtra, so a missing
     * extra becomes null and is passed to the service as is.
     */
    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";
    public static final String PARAM_ID_USER = "PARAM_ID_USER";
    public static final String PARAM_ID_ASSOCIATED_CLUB = "PARAM_ID_ASSOCIATED_CLUB";
    public static final String PARAM_ID_SERVICE = "PARAM_ID_SERVICE";

    private ExecutorService backgroundExecutor;
    private ReservationClientRetrofit service;

    private View mServiceProgressView;
    private LinearLayout parentLayout;
    private WebView body;
    private TextView textWebWait;

    private ClubInfoSelfloop webdata;

    private String idMember;
    private String idUser;
    private String idAssociatedClub;
    private  String idService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selfloop_web);

        // A single-thread executor keeps the network call off the main thread and runs queued
        // tasks one at a time.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        body = findViewById(R.id.body);
        textWebWait = findViewById(R.id.textWebWait);

        // The inherited layout and progress fields are filled from this layout before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        idUser = getIntent().getStringExtra(PARAM_ID_USER);
        idMember = getIntent().getStringExtra(PARAM_ID_MEMBER);
        idAssociatedClub = getIntent().getStringExtra(PARAM_ID_ASSOCIATED_CLUB);
        idService = getIntent().getStringExtra(PARAM_ID_SERVICE);

        // Started only after the four id fields are read, because the background task reads those
        // fields.
        getSelfloopInfo();

        OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        Intent intent = getIntent();
                        // The launching Intent is handed back unchanged as the result data.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public void getSelfloopInfo() {

        showProgressDialog(true);

        backgroundExecutor.execute(() -> {
            try {
                // If a caught exception is thrown, webdata keeps its earlier value (null on the
                // first load), so setupWVDataInfo returns without loading anything.
                webdata = service.getSelfLoopData(idMember, idUser,idService, idAssociatedClub);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.conection_error));
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Runs after success and after every caught failure; the null check in setupWVDataInfo
            // is what stops a load that has no data.
            setupWVDataInfo();
        });
    }

    @Override
    protected void onDestroy(){
        // shutdown lets a task that is already running finish but refuses new ones.
        if (backgroundExecutor!=null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setupWVDataInfo(){
        runOnUiThread(() -> {
            // Nothing is loaded without a URL, and the WebView stays blank.
            if (webdata == null || webdata.url == null) return;

            showProgressDialog(true);

            textWebWait.setVisibility(View.VISIBLE);
            body.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            WebSettings webSettings = body.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setBuiltInZoomControls(true);

            // Build the form-encoded POST body from the service parameters
            String postData = "";
            if (webdata.postParams != null) {
                try {
                    for (SelfloopPostParams selfloopPostParams : webdata.postParams) {
                        // The separator goes between pairs only; for example, pairs a=1 and b="x
                        // y" give "a=1&b=x+y". Only values are URL-encoded, and keys are sent as
                        // given.
                        if (!TextUtils.isEmpty(postData)) {
                            postData += "&";
                        }
                        postData += selfloopPostParams.key + "=" + URLEncoder.encode(selfloopPostParams.value, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // An empty list of parameters still posts, with an empty body. The progress view is
            // hidden as soon as the POST starts, not when the page finishes loading.
            body.postUrl(webdata.url, postData.getBytes());
            showProgressDialog(false);
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        showProgressDialog(false);
    }
}

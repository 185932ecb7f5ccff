/*
 * Shows a promotional lock screen built from the stored mandatory-splash info: an image, a button
 * label and a link that the button opens. The back gesture does not close the screen directly.
 * Instead it starts a check on a single-thread executor that asks the club service whether the
 * splash still applies and reads system parameters from the public service. The screen finishes
 * only when Utils.checkShowServiceField rejects the returned isMandatorySplash value and the
 * parameters come back non-null. Any failure is shown as a dialog. An analytics event is sent once
 * per onCreate, and the executor is shut down in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.activities.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.MandatorySplash;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubLockSplashActivity extends ClubesActivity {
    /**
     * Action name reported by sendAnalyticDetail when the screen is created.
     */
    private static final String ANALYTIC_MANDATORY_SPLASH = "go_to_mandatory_splash";
    private static final String SELECT_ON_SPLASH = "select_on_splash";
    ClubServiceClientRetrofit service;
    PublicClubServiceClient publicservice;
    private ImageView imagePromo;
    private Button goPoll;
    private String linkUrl;
    private RelativeLayout parentLayout;
    /**
     * Runs the blocking validation calls off the main thread, one at a time; created in onCreate
     * and shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_splash);
        imagePromo = findViewById(R.id.imagePromo);
        goPoll = findViewById(R.id.goPoll);
        // Fills the inherited parentClubLayout and mProgressView fields, not the local
        // parentLayout field, which stays unset.
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);
        service = new ClubServiceClientRetrofit (this);
        publicservice = new PublicClubServiceClient(this);

        backgroundExecutor = Executors.newSingleThreadExecutor();

        // Empty defaults cover a missing splash record: the button keeps its layout text,
        // loadImage skips the load and linkUrl stays null, so a click does nothing.
        String imageUrl = "", buttonLabel = "";
        MandatorySplash splash = mContext.getMandatorySplashInfo ();
        if (splash != null) {
            imageUrl = splash.image;
            buttonLabel = splash.buttonLabel;
            linkUrl = splash.url;
        }
        if (!TextUtils.isEmpty(buttonLabel)) {
            goPoll.setText(buttonLabel);
        }

        goPoll.setOnClickListener(v -> openUrl());
        setupBackPressedHandler();
        sendAnalyticDetail(ANALYTIC_MANDATORY_SPLASH);
        loadImage(imageUrl);
    }

    private void setupBackPressedHandler() {
        // The callback is enabled from the start and tied to this activity's lifecycle, so each
        // back press goes to validateMandatorySplash instead of closing the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed () {
                validateMandatorySplash();
            }
        });
    }


    private void loadImage(String imgaeUrl) {
        // An empty URL leaves the ImageView as the layout defines it; otherwise Picasso shows
        // splash_loading while fetching and splash_empty if the load fails.
        if (!TextUtils.isEmpty(imgaeUrl)) {
            Picasso.with(this).load(imgaeUrl)
                    .placeholder(R.drawable.splash_loading)
                    .error(R.drawable.splash_empty)
                    .into(imagePromo);
        }
    }

    private void openUrl () {
        if (!TextUtils.isEmpty(linkUrl)) {
            showURL(linkUrl);
        }
    }

    private void sendAnalyticDetail (String actionName) {
        // Any exception from the analytics call is printed and swallowed, so a reporting failure
        // cannot stop onCreate.
        try {
            ClubAnalyticisManager.getInstance().sendAnalytics(this, "", "", SELECT_ON_SPLASH, actionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void validateMandatorySplash () {
        backgroundExecutor.execute( () -> {

            showProgressDialog(true);
            try {
                // The && short-circuits, so system parameters are requested only after the splash
                // check allows leaving. If that value is accepted by checkShowServiceField, or
                // getSystemParameters returns null, the screen stays open with no message.
                if (!Utils.checkShowServiceField(service.validateMandatorySplash().isMandatorySplash) &&
                        publicservice.getSystemParameters() != null)
                    finish();
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                // Network and timeout failures from the club service show the generic connection
                // message, while server data errors show the server's own text; the public-service
                // branches below map the same way.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            } catch (PublicClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PublicClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after success or any caught exception, so the progress indicator is cleared
            // whichever branch ran.
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy () {
        // shutdown lets a validation already running complete but refuses new tasks, so a back
        // press after this point would throw.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

}

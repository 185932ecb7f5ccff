/*
 * Shows a splash screen with a promo image and one action button whose label and behaviour depend
 * on the integer type passed in the launching intent, plus an optional button back to the main
 * menu. onCreate reads the intent extras into fields and then calls init, which sets up image
 * loading, hides the action bar, picks the button label and loads the image on the UI thread. The
 * action button does one of three things: type 5 marks a birthday message as read on a single
 * background thread, type 6 opens a module or a URL, and other types finish with RESULT_OK. The
 * menu button finishes with RESULT_CANCELED, and each path logs an analytics action under the
 * "select_on_splash" category.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubPollQuestionActivity extends ClubesActivity {

    public static final String PARAM_IMAGE = "PARAM_IMAGE";
    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_TEXT_BUTTON = "PARAM_TEXT_BUTTON";
    public static final String PARAM_SHOW_HOME_MENU = "PARAM_SHOW_HOME_MENU";
    public static final String PARAM_LINK = "PARAM_LINK";
    public static final  String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    private static String ANALYTIC_GO_TO_MENU = "go_to_menu";
    private static String SELECT_ON_SPLASH = "select_on_splash";


    View mServiceProgressView;
    RelativeLayout parentLayout;
    ImageView imagePromo;
    Button goPoll;
    Button goMainMenu;
    private String pImage;
    private String labelButton;
    private String idModule;
    private String linkUrl;
    private boolean bShowHomeMenuButton;
    int typeReq;
    ClubServiceClientRetrofit service;
    /**
     * Created in onCreate and shut down in onDestroy; it runs only the birthday-read request, so
     * that network call happens on a worker thread rather than the UI thread.
     */
    private ExecutorService backgroundExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_splash);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        imagePromo = findViewById(R.id.imagePromo);
        goPoll = findViewById(R.id.goPoll);
        goMainMenu = findViewById(R.id.goMainMenu);
        goPoll.setOnClickListener((view) -> ClubPollQuestionActivity.this.goPoll());
        goMainMenu.setOnClickListener((View view) -> {
            ClubPollQuestionActivity.this.goMainMenu();
        });
        pImage = getIntent().getStringExtra(PARAM_IMAGE);
        // Defaults to 0 when the extra is absent, which selects the poll label and the
        // "go_to_poll" analytics action.
        typeReq = getIntent().getIntExtra(PARAM_TYPE, 0);
        labelButton = getIntent().getStringExtra(PARAM_TEXT_BUTTON);
        // Defaults to true, so the menu button stays visible unless the caller explicitly passes
        // false.
        bShowHomeMenuButton = getIntent().getBooleanExtra(PARAM_SHOW_HOME_MENU, true);
        linkUrl = getIntent().getStringExtra(PARAM_LINK);
        idModule = getIntent().getStringExtra(PARAM_ID_MODULE);
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ClubServiceClientRetrofit(this);

        init();
    }


    public void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo and showProgressDialog run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory,
        // and the image is cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.splash_loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.splash_empty) // resource or drawable
                .showImageOnFail(R.drawable.splash_empty) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        setupClubInfo(false, null);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.hide();
        }
        // A caller-supplied label wins. The type picks a default only when that label is null or
        // empty, and an unlisted type such as 9 leaves the label as passed, so the button shows no
        // text.
        String btnText = labelButton;

        if (TextUtils.isEmpty(btnText)) {
            switch (typeReq) {
                case 0:
                    btnText = getString(R.string.go_poll);
                    break;
                case 1:
                    btnText = getString(R.string.go_voting);
                    break;
                case 2:
                    btnText = getString(R.string.go_diagnosic);
                    break;
                case 3:
                    btnText = getString(R.string.go_score_poll);
                    break;
                case 4:
                    btnText = getString(R.string.go_to_movility);
                    break;
                case 5:
                    btnText = getString(R.string.continue_home);
                    break;
                case 6:
                    btnText = getString(R.string.go);
                    break;
                default:
                    break;
            }
        }

        goMainMenu.setVisibility(!bShowHomeMenuButton ? View.GONE : View.VISIBLE);
        goPoll.setText(btnText);

        showPromoImage();
    }

    public void showPromoImage() {
        runOnUiThread(() -> {
            // Hides the progress indicator first. An empty image URL skips the load, so the view
            // keeps whatever the layout gives it.
            showProgressDialog(false);

            if (!TextUtils.isEmpty(pImage)) {
                ImageLoader.getInstance().displayImage(pImage, imagePromo, options);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a birthday request that is queued or running
        // finish.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void goPoll() {
        if (typeReq == 5) {
            // Does not finish here: after a successful post, setReadBirthday calls goMainMenu, so
            // this path closes with RESULT_CANCELED, not RESULT_OK.
            setReadBirthday();

        }  else if(typeReq == 6){
            sendAnalyticDetail(getAnalyticSend());
            // The screen stays open after launching the target, and no result is set.
            openUrlScheme();
        } else {
            sendAnalyticDetail(getAnalyticSend());
            // Returns the launching intent as result data, so the caller gets its own extras back.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    private void openUrlScheme(){
        // A non-empty module id takes precedence over linkUrl and is wrapped in a notification
        // whose other two fields are empty.
        if(!TextUtils.isEmpty(idModule)){
            Utils.startIntentNotificationFromApp(this, new ClubNotification(""+idModule, "",""));
        } else {
            showURL(linkUrl);
        }
    }

    public void goMainMenu() {
        // For type 5 the menu button logs "view_birthday" rather than "go_to_menu", the same
        // action logged when goMainMenu runs after the read request succeeds.
        if(typeReq != 5) {
            sendAnalyticDetail(ANALYTIC_GO_TO_MENU);
        } else {
            sendAnalyticDetail(getAnalyticSend());
        }
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }


    public void setReadBirthday(){
        backgroundExecutor.execute(() -> {
            // Without member info the task returns silently, leaving the screen open with no
            // message.
            if(mContext.getMemberInfo(null) == null)
                return;

            showProgressDialog(true);
            HashMap<String, String> params = new HashMap();
            params.put("action", "setcumpleanosleido");
            params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.put("Leido", "S");

            try {
                // On success goMainMenu closes the screen. On any of the three failures an error
                // dialog is shown and the screen stays open, and a server data error shows the
                // server's own message.
                service.sendPostAction(params);
                goMainMenu();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after both success and failure, so the progress indicator is hidden either
            // way.
            showProgressDialog(false);
        });
    }


    /**
     * Types outside 0–6 log "open_splash_not_defined".
     */
    private String getAnalyticSend() {
        switch (typeReq) {
            case 0: {
                return "go_to_poll";
            }
            case 1: {
                return "go_to_voting";
            }
            case 4: {
                return "go_to_mobility";
            }
            case 2: {
                return "go_to_diagnosis";
            }
            case 3: {
                return "go_to_scored_poll";
            }
            case 5: {
                return "view_birthday";
            }
            case 6: {
                return "go_to_module_splash";
            }

            default: {
                return "open_splash_not_defined";
            }
        }
    }


    /**
     * Analytics failures are caught and printed, so a logging error does not stop the navigation
     * that follows each call.
     */
    private void sendAnalyticDetail(String action) {
        try {
            ClubAnalyticisManager.getInstance().sendAnalytics(this, "", "", SELECT_ON_SPLASH, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

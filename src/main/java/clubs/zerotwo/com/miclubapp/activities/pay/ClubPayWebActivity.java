/*
 * Shows a payment page in a WebView and reports the result back to the activity that started it.
 * When the screen is set up, setupBillingInfo takes POST parameters from the shared PayManager
 * singleton, form-encodes them and posts them to the manager's action URL. Any navigation to a URL
 * under the app's own scheme is caught by finishReservation, which hands that URL back with
 * RESULT_OK. Pressing back instead returns RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ClubPayWebActivity extends ClubesActivity {

    LinearLayout parentLayout;
    View mServiceProgressView;
    TextView textWebWait;
    WebView body;
    PayManager mPayManager;
    ClubMember mMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        body = findViewById(R.id.body);
        textWebWait = findViewById(R.id.textWebWait);
        init();
        // Back closes the screen without a payment outcome, returning the launching intent
        // unchanged with RESULT_CANCELED.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

    }

    /**
     * The base-class layout and progress fields are assigned before setupClubInfo and
     * setupBillingInfo run, so the progress calls that follow act on this screen's views.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        this.mMember = mContext.getMemberInfo(null);
        this.mPayManager = PayManager.getInstance();
        setupBillingInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the POST body and loads the payment page on the UI thread.
     */
    public void setupBillingInfo() {
        runOnUiThread(() -> {
            showProgressDialog(true);
            textWebWait.setVisibility(View.VISIBLE);
            // The client is installed before postUrl so that the first redirect to the app scheme
            // is already intercepted.
            body.setWebViewClient(new WebViewClient() {

                // Two overloads are kept because the WebView calls the request-based one on newer
                // platform versions and the string-based one on older ones. Both delegate to
                // finishReservation.
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    return finishReservation(url);
                }

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return finishReservation(url);
                }

            });
            body.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            WebSettings settings = body.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);
            //Map params
            HashMap<String, String> postWebParams;
            // Parameters come from the first source that applies. The bonus system is used when it
            // has been started, otherwise the selected percentage's paramPost list, otherwise the
            // manager's own map. A missing list leaves postWebParams null and nothing is posted.
            if (mPayManager.isStartPayPlatformBonusSystem()) {
                if (mPayManager.getBonusSystem() != null &&
                        mPayManager.getBonusSystem().paramsPay != null &&
                        mPayManager.getBonusSystem().paramsPay.paramPost != null) {
                    postWebParams = new HashMap<>();
                    for (PayPostParams param : mPayManager.getBonusSystem().paramsPay.paramPost) {
                        postWebParams.put(param.key, param.value);
                    }
                } else {
                    postWebParams = null;
                }
            } else {
                if (mPayManager.percentSelected() != null) {
                    if (mPayManager.percentSelected().paramPost != null) {
                        postWebParams = new HashMap<>();
                        for (PayPostParams param : mPayManager.percentSelected().paramPost) {
                            postWebParams.put(param.key, param.value);
                        }
                    } else {
                        postWebParams = null;
                    }
                } else {
                    postWebParams = mPayManager.getPostWebParams();
                }
            }
            if (postWebParams != null) {
                //Encode params
                String query="";
                try {
                    // Keys are written as-is and only values are URL-encoded in UTF-8, so {a: "x
                    // y", b: "1"} yields "a=x+y&b=1" or "b=1&a=x+y". HashMap iteration order is
                    // not fixed.
                    for (String key : postWebParams.keySet()){
                        if (!TextUtils.isEmpty(query))
                            query+="&";
                        query+=key + "=" + URLEncoder.encode(postWebParams.get(key), "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // An empty map gives an empty query, and then no request is sent.
                if (!TextUtils.isEmpty(query))
                    body.postUrl(mPayManager.getAction(),query.getBytes());
                showProgressDialog(false);
            }
        });
    }

    /**
     * Returns true only for app-scheme URLs, so the WebView does not try to load them. The full
     * URL goes back under the extra "URL_SCHEME". All other URLs return false and load normally.
     */
    private boolean finishReservation(String url) {
        if (!url.startsWith(getString(R.string.scheme_app))) {
            return false;
        }
        Intent intent = getIntent();
        intent.putExtra("URL_SCHEME", url);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress indicator is hidden whenever the screen resumes.
        showProgressDialog(false);
    }
}

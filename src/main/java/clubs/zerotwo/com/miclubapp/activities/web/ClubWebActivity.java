/*
 * Displays, with JavaScript on, the web page whose address arrives in the launching Intent under
 * PARAM_URL, inside the club-styled layout. onCreate binds the views, hands the layout and
 * progress view to the base class, reads the URL and calls setupWebInfo, which installs a
 * WebViewClient and starts the load. Each link the page follows passes through finisReservation.
 * Links with the app's own scheme go to the system and the WebView does not load them. Pressing
 * back always finishes the screen with RESULT_CANCELED, whatever page is showing.
 */
package clubs.zerotwo.com.miclubapp.activities.web;

import android.content.Intent;
import android.net.Uri;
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

public class ClubWebActivity extends ClubesActivity {
    public static final String PARAM_URL = "PARAM_URL";
    private LinearLayout parentLayout;
    private View mServiceProgressView;
    private String url;
    private WebView body;
    private TextView textWebWait;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay_web);

        parentLayout = findViewById(R.id.parentLayout);
        this.mServiceProgressView = findViewById(R.id.mServiceProgressView);
        body = findViewById(R.id.body);
        textWebWait = findViewById(R.id.textWebWait);

        // These base-class fields are assigned before setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // This is null when the extra is absent, and then setupWebInfo loads nothing.
        url = getIntent().getStringExtra(PARAM_URL);
        setupWebInfo();

        // The callback is enabled from the start, so back never steps through the WebView's
        // history. It ends the screen and returns the launching Intent itself as result data.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent returnIntent = getIntent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void setupWebInfo(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(true);

                textWebWait.setVisibility(View.VISIBLE);

                body.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                        String url = request.getUrl().toString();
                        finisReservation(url);
                        // Returning false lets the WebView load other links itself; app-scheme
                        // links are only sent to the system.
                        return url.startsWith(getString(R.string.scheme_app));
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        finisReservation(url);
                        return url.startsWith(getString(R.string.scheme_app));
                    }
                });

                WebSettings settings = body.getSettings();
                settings.setJavaScriptEnabled(true);
                if(!TextUtils.isEmpty(url)){
                    if(!url.startsWith("http://") && !url.startsWith("https://") )
                        url = "http://" + url;
                    body.loadUrl(url);
                }

                // loadUrl only starts the load, so the progress view is hidden before the page has
                // arrived.
                showProgressDialog(false);
            }
        });
    }

    // Hands links using the app's own scheme over to the system.
    private void finisReservation(String url){
        if(!url.startsWith(getString(R.string.scheme_app))) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress view is also hidden whenever the screen comes back to the foreground, for
        // example after the system handled an app-scheme link.
        showProgressDialog(false);
    }
}

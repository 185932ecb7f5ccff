/*
 * Shows the combined detail of several selected bills. onCreate reads the selected ids and numbers
 * from the intent and checks for a member. getBillingDetail then fetches the detail on a
 * background thread, and setupBillingInfo renders it on the UI thread. The fetched bill decides
 * whether the pay and report-payment buttons are visible, and its HTML body is loaded into a
 * WebView whose link handling may be replaced. onActivityResult closes the screen after a
 * successful payment and fetches the detail again after a successful payment report.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.billing.BillingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubBillingDetailSelectVariusActivity extends ClubesActivity {

    WebView body;
    RelativeLayout parentLayout;

    public static final String BILLING_DETAIL_ID_PARAM = "BILLING_DETAIL_ID_PARAM";
    public static final String BILLING_DETAIL_NUMBERS_PARAM = "BILLING_DETAIL_NUMBERS_PARAM";
    /**
     * The selected bill ids and numbers, as received in the intent. They are sent to the service,
     * passed to the report screen and kept in the saved instance state.
     */
    String idsSelected;
    String numbersSelected;
    ProgressBar mServiceProgressView;
    ClubMember mMember;
    /**
     * The last fetched detail. It stays null until a fetch returns a bill, and until then
     * payButton does nothing.
     */
    ClubBilling mBillingService;
    Button payButton, detailButton;
    private static final int PAY_WEB_INTENT = 9897;
    public static final int REQUEST_REPORT_PAYMENT = 1000;


    /**
     * Single-thread executor, so fetches run one at a time off the UI thread. It is shut down in
     * onDestroy.
     */
    private ExecutorService backgroundExecutor;
    BillingModuleContext moduleContext;
    BillingServiceClientRetrofit service;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_billing_detail);


        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        body = (WebView) findViewById(R.id.body);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        detailButton = findViewById(R.id.detailButton);
        payButton = (Button) findViewById(R.id.payButton);

        payButton.setOnClickListener((event) -> payButton());
        detailButton.setOnClickListener((event) -> detailButton());

        mMember = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();

        idsSelected = getIntent().getStringExtra(BILLING_DETAIL_ID_PARAM);
        numbersSelected = getIntent().getStringExtra(BILLING_DETAIL_NUMBERS_PARAM);

        // finish() only ends the screen once onCreate returns. Because there is no return here,
        // the member check and the setup below still run.
        if (TextUtils.isEmpty(idsSelected)) {
            finish();
        }

        // Without a member id there is nothing to query, so the screen closes before the executor
        // and service are created.
        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            finish();
            return;
        }

        // The executor must exist before getBillingDetail is called, because that method submits
        // its work to it.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new BillingServiceClientRetrofit(this);
        init();
        getBillingDetail();

    }


    public void init() {
        // Points the inherited parentClubLayout and mProgressView fields at this layout's views
        // before setupClubInfo is called.
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;
        setupClubInfo(true, null);
    }


    public void getBillingDetail() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Blocking call made with the action name, both selected lists, the member id and
                // the module selected in the shared BillingModuleContext.
                mBillingService = service.getBillingDetail("getdetallevariasfacturas", idsSelected, numbersSelected, mMember.idMember, moduleContext.getIdModuleSelected());
                if (mBillingService != null)
                    setupBillingInfo();

            } catch (IllegalStateException e) {
                // An IllegalStateException is only logged, so the user sees no dialog.
                e.printStackTrace();
            } catch (IOException | BillingServiceClientRetrofit.TimeOutException e) {
                // Network errors and timeouts show a generic connection message, while server data
                // errors show the server's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    public void setupBillingInfo() {
        // Posted to the UI thread because this method is called from the executor thread.
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (mBillingService != null) {

                // The pay button follows the bill's showPayButton(), while the report button
                // follows its showReportPayButton field as checked by Utils.checkShowServiceField.
                payButton.setVisibility(mBillingService.showPayButton() ? View.VISIBLE : View.GONE);
                payButton.setText(Utils.getStringText(getString(R.string.pay_button), (mBillingService.labelPayButton)));
                detailButton.setVisibility(Utils.checkShowServiceField(mBillingService.showReportPayButton) ? View.VISIBLE : View.GONE);
                detailButton.setText(Utils.getStringText(getString(R.string.report_pay), (mBillingService.labelReportPayButton)));


                if (!TextUtils.isEmpty(mBillingService.body)) {
                    // JavaScript is enabled so that scripts in the server-supplied HTML can run.
                    body.getSettings().setJavaScriptEnabled(true);
                    body.loadDataWithBaseURL("", mBillingService.body, "text/html", "UTF-8", "");
                    // Links are intercepted only when the bill allows the internal WebView;
                    // otherwise the WebView keeps its default link handling.
                    if (mBillingService.isAllowInternalWebview()) {
                        body.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                                String url = request.getUrl().toString();
                                String upUrl = url.toUpperCase();
                                // The routing order is: the share prefix first, then known
                                // document and image extensions, then the app's own scheme, and
                                // anything else loads in this view.
                                if (url.startsWith("external-share://open?")) {
                                    try {
                                        // strip the "external-share://open?" prefix
                                        String path = url.substring(22);
                                        // The remainder after the 22-character prefix is opened
                                        // only if it starts with "http", which also covers
                                        // "https".
                                        if (path.startsWith("http") || path.startsWith("https")) {
                                            onOpenFile(path);
                                        }
                                    } catch (Exception ex) {

                                    }
                                } else if (upUrl.endsWith(".PDF") || upUrl.endsWith(".PNG") || upUrl.endsWith(".JPG") || upUrl.endsWith(".DOCX") || upUrl.endsWith(".DOC") || upUrl.endsWith(".XLSX") || upUrl.endsWith(".PPTX") || upUrl.endsWith(".XLS") || upUrl.endsWith(".PPT")) {
                                    // The extension test uses the upper-cased URL, so it ignores
                                    // case. A URL with a query string after the extension does not
                                    // match.
                                    onOpenFile(url);
                                } else if (url.startsWith(getString(R.string.scheme_app))) {
                                    openScheme(url);
                                } else {
                                    view.loadUrl(url);
                                }


                                // Returning true tells the WebView that every intercepted URL has
                                // already been handled here.
                                return true;
                            }


                        });

                    }


                }
            }

        });
    }

    /**
     * Hands the URL to any activity that handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no activity matches.
     */
    private void openScheme(String url) {
        Intent schemeIntent = new Intent(Intent.ACTION_VIEW);
        schemeIntent.setData(Uri.parse(url));
        startActivity(schemeIntent);
    }

    /**
     * Passes the fetched bill, the group flag set to true and the id list. The result comes back
     * under PAY_WEB_INTENT.
     */
    public void payButton() {
        if (mBillingService != null) {
            Intent intent = new Intent(this, ClubWebBillingActivity.class);
            intent.putExtra(ClubWebBillingActivity.PARAM_BILLING, mBillingService);
            intent.putExtra(ClubWebBillingActivity.PARAM_TYPE_GROUP, true);
            intent.putExtra(ClubWebBillingActivity.PARAM_IDS_GROUP, idsSelected);
            startActivityForResult(intent, PAY_WEB_INTENT);
        }
    }


    public void detailButton() {
        // The report screen needs both lists, so nothing opens if either one is empty.
        if (!TextUtils.isEmpty(idsSelected) && !TextUtils.isEmpty(numbersSelected)) {
            Intent intent = new Intent(this, ClubBillingReportPaymentActivity.class);
            intent.putExtra(BILLING_DETAIL_ID_PARAM, idsSelected);
            intent.putExtra(BILLING_DETAIL_NUMBERS_PARAM, numbersSelected);
            startActivityForResult(intent, REQUEST_REPORT_PAYMENT);
        }


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BILLING_DETAIL_ID_PARAM, idsSelected);
        outState.putString(BILLING_DETAIL_NUMBERS_PARAM, numbersSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the fetch started there used the intent values, not these
        // restored ones.
        idsSelected = savedInstanceState.getString(BILLING_DETAIL_ID_PARAM);
        numbersSelected = savedInstanceState.getString(BILLING_DETAIL_NUMBERS_PARAM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown() lets a fetch that is already running finish but rejects new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_WEB_INTENT && resultCode == RESULT_OK) {
            finish();
        }
        // A reported payment may change the bills, so the detail is fetched and rendered again.
        if (requestCode == REQUEST_REPORT_PAYMENT && resultCode == RESULT_OK) {
            getBillingDetail();
        }
    }
}

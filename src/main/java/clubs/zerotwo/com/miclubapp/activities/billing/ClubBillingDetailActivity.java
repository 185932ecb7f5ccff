/*
 * Loads one bill's detail from the billing service for the current member and module, shows its
 * HTML body in a WebView, and shows pay and report-payment buttons as the response configures
 * them. onCreate closes the screen when there is no bill extra or member id; otherwise it creates
 * a single-thread executor and the service client and starts getBillingDetail. The background
 * fetch stores its result in mBillingService, and setupBillingInfo applies it on the UI thread.
 * Paying and reporting open other activities with mBillingService. A successful report triggers a
 * reload, while a successful web payment closes this screen.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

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

public class ClubBillingDetailActivity extends ClubesActivity {

    /**
     * Request code for the web payment screen; a RESULT_OK answer finishes this activity.
     */
    private static final int PAY_WEB_INTENT = 9897;

    /**
     * Request code for the report-payment screen; a RESULT_OK answer reloads the bill detail.
     */
    public static final int REQUEST_REPORT_PAYMENT = 1000;
    public static final String BILLING_DETAIL_PARAM = "BILLING_DETAIL_PARAM";
    RelativeLayout parentLayout;
    WebView body;
    Button payButton;
    Button detailButton;
    /**
     * Full bill detail returned by the service; this object, not mBillingParam, is what the
     * buttons pass on.
     */
    ClubBilling mBillingService;
    /**
     * Bill received from the caller; its id and number identify the bill to fetch.
     */
    ClubBilling mBillingParam;
    ClubMember mMember;
    BillingServiceClientRetrofit service;
    //Executor que permite ejecutar un task para obtener los datos de una factura
    private ExecutorService backgroundExecutor;

    BillingModuleContext moduleContext;
    ProgressBar mServiceProgressView;

    private ActivityResultLauncher<Intent> launcherChangePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_billing_detail);

        parentLayout = findViewById(R.id.parentLayout);
        body = findViewById(R.id.body);
        payButton = findViewById(R.id.payButton);
        detailButton = findViewById(R.id.detailButton);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        payButton.setOnClickListener(v -> payButton());
        detailButton.setOnClickListener(v -> detailButton());

        // The member id is required by the service call, so a missing member or id closes the
        // screen below.
        mMember = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();
        mBillingParam = getIntent().getParcelableExtra(BILLING_DETAIL_PARAM);
        // Returning early skips creating the executor, which is why onDestroy checks it for null.
        if (mBillingParam == null) {
            finish();
            return;
        }

        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            finish();
            return;
        }

        init();

        // A single thread runs fetches one at a time, so a reload requested after a report queues
        // behind any fetch still running.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new BillingServiceClientRetrofit(this);

        getBillingDetail();

        // Registered during onCreate, as the activity result API requires before the activity is
        // started.
        launcherChangePwd = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> result.getResultCode());
    }

    /**
     * init()<br/>
     * Inicia los objetos de la Actividad.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    /**
     * getBillingDetail()<br/>
     * Solicita la información de la factura al servicio.
     */
    public void getBillingDetail() {

        // The network call runs off the main thread. Errors are reported through dialogs, and a
        // non-null result is handed to setupBillingInfo.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Sends the getdetallefactura action with the bill id, bill number, member id and
                // the module selected in the shared BillingModuleContext instance.
                mBillingService = service.getBillingDetail("getdetallefactura", mBillingParam.id, mBillingParam.number,
                        mMember.idMember, moduleContext.getIdModuleSelected());

                if (mBillingService != null) {
                    setupBillingInfo();
                    return;
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException is only logged, with no dialog.
                e.printStackTrace();
            } catch (IOException | BillingServiceClientRetrofit.TimeOutException e) {
                // Network and timeout failures show a generic connection error; server data errors
                // show the server's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * setupBillingInfo()<br/>
     * Muestra la información de la factura, la url del boton Pagar.
     */
    public void setupBillingInfo() {
        runOnUiThread(() -> {
            showProgressDialog(false);

            if (mBillingService != null) {
                // Each button is shown or hidden by the response's flags. Its text is the service
                // label passed through Utils.getStringText together with the local default string.
                payButton.setVisibility(mBillingService.showPayButton() ? View.VISIBLE : View.GONE);
                payButton.setText(Utils.getStringText(getString(R.string.pay_button), mBillingService.labelPayButton));
                detailButton.setVisibility(Utils.checkShowServiceField(mBillingService.showReportPayButton)? View.VISIBLE : View.GONE);
                detailButton.setText(Utils.getStringText(getString(R.string.report_pay),
                        mBillingService.labelReportPayButton));

                if (!TextUtils.isEmpty(mBillingService.body)) {
                    // JavaScript is enabled for the bill HTML, which is loaded from the string
                    // with an empty base URL.
                    body.getSettings().setJavaScriptEnabled(true);
                    body.loadDataWithBaseURL("", mBillingService.body, "text/html", "UTF-8",
                            "");
                    // Without this flag no client is set, so link taps get the WebView's default
                    // handling instead of the routing below.
                    if(mBillingService.isAllowInternalWebview()) {
                        body.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                String url = request.getUrl().toString();
                                // The upper-cased copy makes the extension test case-insensitive;
                                // a URL with anything after the extension, such as a query, does
                                // not match.
                                String validUrl = url.toUpperCase();

                                if (url.startsWith("external-share://open?")) {
                                    try {
                                        String uriString = url.substring(22);
                                        if(uriString.startsWith("http") || uriString.startsWith("https")) {
                                            onOpenFile(uriString);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else if(validUrl.endsWith(".PDF") || validUrl.endsWith(".PNG") || validUrl.endsWith(".JPG")
                                        || validUrl.endsWith(".DOCX") || validUrl.endsWith(".DOC")
                                        || validUrl.endsWith(".XLSX") || validUrl.endsWith(".PPTX") || validUrl.endsWith(".XLS")
                                        || validUrl.endsWith(".PPT")) {
                                    // Document and image links go to the inherited onOpenFile
                                    // instead of loading in the WebView.
                                    onOpenFile(url);
                                } else if(url.startsWith(getString(R.string.scheme_app))) {
                                    // Links that begin with the app's own scheme string leave the
                                    // WebView through openScheme.
                                    openScheme(url);
                                } else {
                                    // Any other link loads in the same WebView.
                                    view.loadUrl(url);
                                }
                                // Returning true tells the WebView that this client handled the
                                // URL, so it does not navigate on its own.
                                return true;
                            }
                        });
                    }
                }
            }
        });
    }

    private void openScheme(String url) {
        // An implicit view intent lets whichever app handles the URL's scheme open it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * payButton()<br/>
     * Acción del botón Pagar.
     */
    public void payButton() {
        if (mBillingService != null) {
            // An empty payType opens the in-app amount confirmation screen; WebView in any letter
            // case opens the web payment screen for a result; any other value does nothing.
            if (TextUtils.isEmpty(mBillingService.payType)) {
                Intent intent = new Intent(this, ClubBillingConfirmActivity.class);
                // The key string equals ClubBillingConfirmActivity.BILLING_DETAIL_PARAM, which is
                // the key that screen reads the bill from.
                intent.putExtra(BILLING_DETAIL_PARAM, mBillingService);
                startActivity(intent);
            } else if (mBillingService.payType.equalsIgnoreCase("WebView")) {
                Intent intent = new Intent(this, ClubWebBillingActivity.class);
                intent.putExtra(ClubWebBillingActivity.PARAM_BILLING, mBillingService);
                startActivityForResult(intent, PAY_WEB_INTENT);
            }
        }
    }

    /**
     * detailButton()<br/>
     * Acción del botón Reportar pago.
     */
    public void detailButton() {
        if (mBillingService != null) {
            Intent intent = new Intent(this, ClubBillingReportPaymentActivity.class);
            // Passes the full bill detail under the BILLING_DETAIL_REPORT_PAY key.
            intent.putExtra("BILLING_DETAIL_REPORT_PAY", mBillingService);
            startActivityForResult(intent, REQUEST_REPORT_PAYMENT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the caller's bill is saved, not the fetched detail; after recreation onCreate
        // fetches the detail again.
        outState.putParcelable(BILLING_DETAIL_PARAM, mBillingParam);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBillingParam = savedInstanceState.getParcelable(BILLING_DETAIL_PARAM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The executor is null when onCreate finished early, hence the check; shutdown lets a
        // running fetch complete but accepts no new task.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed web payment closes the detail screen.
        if(requestCode == PAY_WEB_INTENT && resultCode == Activity.RESULT_OK) {
            finish();
        }

        if (requestCode == REQUEST_REPORT_PAYMENT && resultCode == Activity.RESULT_OK) {
            // A reported payment reloads the detail so the buttons and body reflect the new state.
            getBillingDetail();
        }
    }
}

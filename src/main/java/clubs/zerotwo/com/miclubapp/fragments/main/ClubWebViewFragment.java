/*
 * Shows a web page inside the fragment and, for a bill, can send a payment code. The page comes
 * either from a service lookup by module name or from a billing record passed in the arguments.
 * onCreate reads the arguments and creates the service client and a single-thread executor.
 * onCreateView binds the views and picks a path: a non-empty module name runs getWebInfo on the
 * executor, which fills the URL and header and then calls setDataWeb; otherwise the billing fields
 * are copied and setDataWeb runs at once. setDataWeb sets up the body WebView on the UI thread,
 * handles custom URL schemes itself and routes file-chooser requests through onActivityResult.
 * finishButton checks the code and calls setPayCode, which posts it on the executor and finishes
 * the activity with RESULT_OK once the user accepts the server's message.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.webview.WebviewServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubWebViewFragment extends ClubBaseFragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Values sent as the "action" field by setPayCode: setCodeVarius when billing.isGroup is true,
     * setCode otherwise.
     */
    String setCode = "setcodigopago";
    String setCodeVarius = "setcodigopagovariasfacturas";
    /**
     * Code typed by the user; it is read in finishButton only when the billing requires it, so
     * otherwise it keeps its earlier value (null on the first press) and is sent that way.
     */
    String sCode;
    /**
     * Set only by getWebInfo; when non-null, setDataWeb takes header and navigation-bar visibility
     * from it instead of from headerWeb.
     */
    ClubWebView webViewData;


    // name layput
    LinearLayout parentLayout, inputParent;
    WebView body;
    WebView header;
    TextView textWebWait;

    ViewGroup webViewControls;

    View mServiceProgressView;
    TextView comments;
    EditText code;

    /**
     * Held from onShowFileChooser until onActivityResult answers the page, then cleared so the
     * same callback is never answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code that lets onActivityResult tell the file-chooser result apart from other
     * results.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    public static String PARAM_MODULE_APP = "PARAM_MODULE_APP";
    public static String PARAM_BILLING = "PARAM_BILLING";

    String headerWeb;
    String urlWeb;

    ClubBilling billing;
    private String moduleApp;

    String commentsWeb;
    // WebService implemented
    WebviewServiceClientRetrofit service;
    /**
     * Runs the network calls off the UI thread one at a time; created in onCreate and shut down in
     * onDestroy.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Controls whether inputParent, the payment-code row, is visible.
     */
    private boolean bShowCodeInput;

    public ClubWebViewFragment() {
        // Required empty public constructor
    }


    /**
     * Module path: the URL and header are later fetched from the service by this module name.
     */
    public static ClubWebViewFragment newInstance(String moduleApp) {
        ClubWebViewFragment fragment = new ClubWebViewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_MODULE_APP, moduleApp);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Billing path: the URL, header and comments come from the billing record itself.
     */
    public static ClubWebViewFragment newInstance(ClubBilling billing) {
        ClubWebViewFragment fragment = new ClubWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_BILLING, billing);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before onCreateView can queue getWebInfo on it.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new WebviewServiceClientRetrofit(getActivity());
        // A factory sets only one key, and the other read gives null, so normally only one of
        // moduleApp or billing is set.
        if (getArguments() != null) {
            moduleApp = getArguments().getString(PARAM_MODULE_APP);
            billing = getArguments().getParcelable(PARAM_BILLING);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_club_webview, container, false);
        if (v != null) {
            parentLayout = ((LinearLayout) v.findViewById(R.id.parentLayout));
            inputParent = ((LinearLayout) v.findViewById(R.id.inputParent));
            body = ((WebView) v.findViewById(R.id.body));
            comments = (TextView) v.findViewById(R.id.comments);
            textWebWait = (TextView) v.findViewById(R.id.textWebWait);
            code = (EditText) v.findViewById(R.id.code);
            header = ((WebView) v.findViewById(R.id.header));
            webViewControls = (ViewGroup) v.findViewById(R.id.webViewControls);
            mServiceProgressView = v.findViewById(R.id.mServiceProgressView);

            v.findViewById(R.id.goBackWebView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBackWebView();
                }
            });

            v.findViewById(R.id.goForwardWebView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goForwardWebView();
                }
            });

            v.findViewById(R.id.finishButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishButton();
                }
            });

            // init must run before any loading because it gives the base class the progress view
            // used by showProgressDialog.
            init();

            // A non-empty module name takes priority and always hides the code input; if neither a
            // module nor a billing record is set, setDataWeb still runs with empty fields and no
            // page is loaded into body.
            if (!TextUtils.isEmpty(moduleApp)) {
                bShowCodeInput = false;
                getUIWebInfo();
            } else {
                if (billing != null) {
                    // hideCodePay is inverted: the code row is shown only when
                    // checkShowServiceField says the field should not be shown as hidden.
                    bShowCodeInput = !Utils.checkShowServiceField(billing.hideCodePay);
                    urlWeb = billing.webviewUrl;
                    headerWeb = billing.webviewHeader;
                    commentsWeb = billing.comments;
                }
                setDataWeb();
            }
        }
        return v;
    }

    @Override
    protected void init() {
        super.init();
        // These base-class fields must be assigned before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
    }

    public void getUIWebInfo() {
        if (getActivity() == null) {
            return;
        }

        // Posts to the UI thread, which only queues the actual fetch on the background executor.
        getActivity().runOnUiThread(() -> getWebInfo());
    }

    public void getWebInfo() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // On any exception the assignment does not happen, so webViewData keeps its
                // earlier value (null at first) and the method returns after hiding the progress;
                // IllegalStateException is only logged, with no dialog.
                webViewData = service.getWebViewModuleInfo(mContext.getMemberInfo(null).idMember, moduleApp);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.server_not_found));
            } catch (WebviewServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            showProgressDialog(false);

            if (webViewData == null) {
                return;
            }

            urlWeb = webViewData.url;
            headerWeb = webViewData.header;
            // The module path never shows the code input, whatever the service returns.
            bShowCodeInput = false;
            setDataWeb();
        });
    }

    public void setPayCode() {
        backgroundExecutor.execute(() -> {
            // Leaves without showing progress when there is no member to send the code for.
            if (mContext == null || mContext.getMemberInfo(null) == null) {
                return;
            }

            showProgressDialog(true);
            try {
                HashMap<String, String> mapInfo = new HashMap<>();
                // A grouped billing sends setCodeVarius with idsBillings as IDFactura; a single
                // billing sends setCode with its own id.
                mapInfo.put("action",
                        billing.isGroup ? setCodeVarius : setCode);
                mapInfo.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                mapInfo.put("IDFactura", billing.isGroup ?
                        billing.idsBillings : billing.id);
                mapInfo.put("Codigo", sCode);
                mapInfo.put("IDModulo", billing.idModuleInfinite);

                ClubServerResponse response = service.sendPostAction(mapInfo);
                // A null response shows no message, so the activity stays open after the progress
                // is hidden.
                if (response != null) {
                    showMessageOneButton(response.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {

                                @Override
                                public void doButtonPositive() {
                                    // The activity finishes with RESULT_OK and hands back the
                                    // intent it was started with.
                                    Intent returnInt = getActivity().getIntent();
                                    getActivity().setResult(Activity.RESULT_OK, returnInt);
                                    getActivity().finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                }

            } catch (IOException | WebviewServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (WebviewServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after every caught exception, so the progress is always
            // hidden.
            showProgressDialog(false);
        });
    }

    public void setDataWeb() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // All view and WebView work is done on the UI thread, since getWebInfo calls this method
        // from the executor.
        activity.runOnUiThread(() -> {
            // Hidden again in onPageFinished, so the spinner covers the time until the first page
            // finishes loading.
            showProgressDialog(true);
            comments.setText(commentsWeb);
            inputParent.setVisibility(bShowCodeInput ? View.VISIBLE : View.GONE);

            // Service data decides both visibilities; without it, the navigation controls are
            // always shown and the header only when headerWeb has content.
            if (webViewData != null) {
                webViewControls.setVisibility(webViewData.showNavigationController() ? View.VISIBLE : View.GONE);
                header.setVisibility(webViewData.showHeader() ? View.VISIBLE : View.GONE);
            } else {
                header.setVisibility(TextUtils.isEmpty(headerWeb) ? View.GONE : View.VISIBLE);
                webViewControls.setVisibility(View.VISIBLE);
            }

            body.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            WebSettings webSettings = (body).getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setBuiltInZoomControls(true);

            // Returns true for every URL, so the WebView never navigates on its own: ordinary URLs
            // are reloaded through view.loadUrl, and scheme URLs are handed off.
            body.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("ot://")) {
                        showMessageTwoButton(getString(R.string.ontrack_open), R.string.dialog_ok, R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {

                                    @Override
                                    public void doButtonPositive() {
                                        if (mListener != null) {
                                            mListener.onOpenOnTrackURL(url);
                                        }
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    } else if (url.startsWith("tel:") || url.startsWith("whatsapp:")) {
                        // tel: and whatsapp: links open in an external app, and body then steps
                        // back one page; any exception, for example when no app handles the
                        // intent, is ignored.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            body.goBack();
                        } catch (Exception e) {
                        }
                    } else if (url.startsWith("external-link://open?")) {
                        try {
                            // The prefix is 21 characters long, so the target starts at index 21;
                            // startsWith("http") already matches https targets, and any other
                            // target is ignored.
                            String urlOpen = url.substring("external-link://open?".length());
                            if (urlOpen.startsWith("http") || urlOpen.startsWith("https")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlOpen));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    // The first finished page reveals body and removes the waiting text.
                    body.setVisibility(View.VISIBLE);
                    showProgressDialog(false);
                    textWebWait.setVisibility(View.GONE);
                }
            });

            if (!TextUtils.isEmpty(urlWeb)) {
                body.loadUrl(urlWeb);
            }

            if (!TextUtils.isEmpty(headerWeb)) {
                // The header is raw HTML loaded from the string itself with an empty base URL, not
                // fetched from the network.
                header.getSettings().setJavaScriptEnabled(true);
                header.loadDataWithBaseURL("", headerWeb, "text/html", "UTF-8", "");
            }
            body.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Saved so onActivityResult can answer this same request.
                    ClubWebViewFragment.this.filePathCallback = filePathCallback;

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // The chooser accepts any openable file type; the result comes back with
                    // FILE_CHOOSER_RESULT_CODE.
                    startActivityForResult(Intent.createChooser(intent, "Selecciona un archivo"), FILE_CHOOSER_RESULT_CODE);
                    return true;
                }
            });
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results for this request code pass the picked file; any other result answers
        // the page with null.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null && filePathCallback != null) {
                Uri uri = data.getData();
                filePathCallback.onReceiveValue(new Uri[]{uri}); // Pasa el Uri directamente
                filePathCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{});
                filePathCallback = null; // Asegúrate de liberar la referencia después de usarla.
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }


    @Override
    public void onDestroy() {
        // shutdown lets a queued task finish but refuses new ones, so a late call to getWebInfo or
        // setPayCode would throw.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * Webview methods
     * */

    public void goBackWebView() {
        if (body != null) {
            body.goBack();
        }
    }

    public void goForwardWebView() {
        if (body != null) {
            body.goForward();
        }
    }

    public void finishButton() {
        // Does nothing on the module path, where billing is null; the code is checked only when
        // the billing marks it as mandatory, and an empty code shows codeText as the field error.
        if (billing != null) {
            if (billing.isMandatoryCodeInput()) {
                code.setError(null);
                sCode = code.getText().toString();
                if (TextUtils.isEmpty(sCode)) {
                    code.setError(billing.codeText);
                    return;
                }
            }

            setPayCode();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }

    }


    public interface OnFragmentInteractionListener {
        void onOpenOnTrackURL(String url);
    }
}

/*
 * Shows a PDF document in a WebView, taking the screen title and the PDF address from the shared
 * DocumentsModuleContext instance. onCreate binds the views and calls init. init shows the loading
 * text and calls setLink, which points the WebView at the viewer page. When a page finishes
 * loading, the WebViewClient hides the loading text.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;

public class ClubDocumentDetailPDFActivity extends ClubesActivity {

    String LinkTo;
    WebView webview;
    TextView loadPdf;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    DocumentsModuleContext moduleContext;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_document_detail_pdf);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        webview = (WebView) findViewById(R.id.webview);
        loadPdf= findViewById(R.id.loadPdf);
        init();
    }

    void init () {
        // These fields are not declared here, so they come from ClubesActivity. They are set
        // before setupClubInfo so the base class has the layout and progress view to use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = DocumentsModuleContext.getInstance();
        // With no module context no link is loaded, and the WebView stays empty.
        if (moduleContext!=null){
            setTitle(moduleContext.getTitle());
            LinkTo = moduleContext.getPdfLink();
            setLoadingText(true);
            setLink();
        }
        setupClubInfo(true,null);



    }
    @SuppressLint("SetJavaScriptEnabled")
    public void setLink() {

        // init runs from onCreate on the UI thread, so runOnUiThread runs this block at once. A
        // null LinkTo leaves the WebView unconfigured and blank.
        runOnUiThread(() -> {
            if (LinkTo!=null) {
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                // WebView does not render PDFs itself, so the file is opened through an embedded
                // online viewer page. That page needs the JavaScript enabled above. LinkTo is
                // appended URL encoded.
                webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LinkTo));
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The loading text is hidden even when a reload starts. Reloads repeat for
                        // as long as the finished page comes back with an empty title.
                        if ("".equals(view.getTitle())) {
                            // error case, reloading
                            view.reload();
                        }
                        setLoadingText(false);
                    }
                });
            }
        });

    }

    private void setLoadingText(boolean visible){
        loadPdf.setVisibility(visible? View.VISIBLE: View.GONE);
    }
}

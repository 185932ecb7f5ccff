/*
 * Displays a remote document, whose address comes from PARAM_LINK_TO, inside a WebView by loading
 * it through the Google Docs embedded viewer, and uses PARAM_TITLE as the screen title. A loading
 * label stays visible until the WebView reports a finished page.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import java.net.URLEncoder

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity

class KTDocumentDetailPDFActivity: KTClubesActivity(){


    var mServiceProgressView: View? = null

    var mProgressView:View? = null

    var LinkTo: String? = null
    var loadPdf: TextView? = null
    var webview: WebView? = null


    companion object {
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_LINK_TO = "PARAM_LINK_TO"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_document_detail_pdf)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))

        mProgressView = findViewById(R.id.mServiceProgressView)
        webview = findViewById<WebView>(R.id.webview)
        loadPdf = findViewById(R.id.loadPdf)
        setTitle(intent.getStringExtra(PARAM_TITLE))

        // When this extra is absent, setLink does nothing, so the WebView stays empty and the
        // loading label stays visible.
        LinkTo = intent.getStringExtra(PARAM_LINK_TO)

        setLoadingText(true)
        setLink()

       setupClubInfo(true, null)
    }

    private fun setLink(){
        if (LinkTo != null){
            webview!!.settings.javaScriptEnabled = true
            webview!!.settings.pluginState = WebSettings.PluginState.ON
            // The link is URL-encoded because it is passed as the value of the viewer's url
            // parameter, so its own ? and & characters must not end that parameter early.
            webview!!.loadUrl(
                "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(LinkTo, "UTF-8")
            )
            // onPageFinished is where the loading label gets hidden once the viewer page has
            // loaded.
            webview!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    if (view.title == "") {
                        view.reload()
                    }
                    setLoadingText(false)
                }
            }
        }
    }


    /**
     * true shows the loading label and false removes it from the layout.
     */
    private fun setLoadingText(unload: Boolean){
        loadPdf!!.visibility = if (unload) View.VISIBLE else View.GONE
    }

}

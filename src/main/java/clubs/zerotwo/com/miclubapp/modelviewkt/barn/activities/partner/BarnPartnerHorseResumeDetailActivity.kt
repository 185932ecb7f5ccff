/*
 * Shows a horse curriculum that arrives as HTML in the intent's "REQUEST_DETAIL" extra, using a
 * WebView. A progress bar and a wait text stay visible until the page finishes loading.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity

/**
 * The curriculum of a horse when the server sends it as HTML ("REQUEST_DETAIL").
 */
class BarnPartnerHorseResumeDetailActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, and parentClubLayout is read from it
        // before setupClubInfo is called.
        setContentView(R.layout.activity_barn_horse_resume_detail)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        val progress = findViewById<ProgressBar>(R.id.mServiceProgressView)
        val waitText = findViewById<TextView>(R.id.textWebWait)
        val body = findViewById<WebView>(R.id.body)
        setupClubInfo(true, null)

        body.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progress.visibility = View.GONE
                waitText.visibility = View.GONE
            }
        }
        // A missing extra loads an empty page in place of the curriculum.
        val html = intent.getStringExtra("REQUEST_DETAIL") ?: ""
        // The base URL is null, so relative links or resources inside the HTML have no origin to
        // resolve against.
        body.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}

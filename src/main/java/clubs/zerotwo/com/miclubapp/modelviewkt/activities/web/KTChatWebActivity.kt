/*
 * Fetches chat HTML from the server and shows it in a WebView, or shows a no-data text when none
 * arrives. onCreate binds the views, builds the repository and turns on JavaScript, DOM storage,
 * file and content access on the WebView, then starts the fetch. getConfiguration stores a
 * successful response in the shared configuration field and then runs its callback. setData reads
 * that field, so it must run only from that callback, after the fetch has finished.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.dataApi.ChatWebConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.repositories.KTChatWebRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class KTChatWebActivity : KTClubesActivity() {
    private var configuration: ChatWebConfiguration? = null
    private lateinit var webView: WebView
    private lateinit var parentLayout: ViewGroup
    private lateinit var noDataText: TextView
    private lateinit var chatRepository: KTChatWebRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_web)
        parentLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        noDataText = findViewById<View>(R.id.noDataFoundText) as TextView
        webView = findViewById<View>(R.id.webView) as WebView
        loading = findViewById<View>(R.id.mServiceProgressView) as ProgressBar
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val service = MiClubService.create(this)
        val context = ClubApplication.getAndContext()
        chatRepository = KTChatWebRepository(service, context)

        val ws = webView.settings
        ws.javaScriptEnabled = true
        ws.domStorageEnabled = true
        ws.allowFileAccess = true
        ws.allowContentAccess = true
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true

        // setData runs inside the callback so that configuration is already set when it is read;
        // if the request failed, the field stays null and the no-data text is shown.
        getConfiguration {
            setData()
        }
    }

    private fun setData(){
        val data = configuration?.chatHtml
        // Both a null and an empty HTML string lead to the no-data text; any other string is
        // rendered as the page, with a null base URL and UTF-8 encoding.
        if(data == null) {
            showContent(false)
        }else{
            if(TextUtils.isEmpty(data)) showContent(false)
            else webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
        }
    }

    /**
     * True shows the WebView and hides the no-data text; false does the opposite.
     */
    private fun showContent(set: Boolean){
        noDataText.visibility = if(set) View.GONE else View.VISIBLE
        webView.visibility = if(set) View.VISIBLE else View.GONE
    }

    private fun getConfiguration(callback: () -> Unit){
        showLoading(true)
        // The result handler hides the loading view first and stores the response only on success
        // with a non-null body; the callback runs on every outcome, including failure.
        chatRepository.getChatWebConfiguration(object: ResultCallBack<KTServerResponse<ChatWebConfiguration>>{
            override fun onResult(value: KTServerResponse<ChatWebConfiguration>) {
                showLoading(false)
                if(value.success){
                    value.response?.let { configuration = it }
                }else {
                    value.message
                }
                callback()
            }
        })
    }
}

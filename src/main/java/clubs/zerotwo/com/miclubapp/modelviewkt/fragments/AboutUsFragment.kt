/*
 * Loads the web page configured for module 82 for the current member and shows it with an optional
 * header. onCreateView finds the views and calls init. init hands the parent and progress views to
 * the base fragment, applies the club look and starts getInfo. getInfo runs the blocking Retrofit
 * wrapper on a single background thread and posts each result back to the UI thread through the
 * activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.net.webview.WebviewServiceClientRetrofit
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView
import java.util.concurrent.Executors

/**
 * About us (module 82): the page the club configures for the module, with its header.
 */
class AboutUsFragment : KTBaseFragment() {

    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var headerText: TextView
    lateinit var webView: WebView

    /**
     * There is one thread per fragment. It is shut down in onDestroy, after which no new lookups
     * can be queued.
     */
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about_us, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        headerText = view.findViewById(R.id.headerText)
        webView = view.findViewById(R.id.webView)
        webView.webViewClient = WebViewClient()
        init()
        return view
    }

    fun init() {
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
        getInfo()
    }

    private fun getInfo() {
        // Without member info, the request is sent with an empty member id.
        val idMember = mContext?.getMemberInfo(null)?.idMember ?: ""
        showLoading(true)
        backgroundExecutor.execute {
            try {
                val info = WebviewServiceClientRetrofit(activity).getWebViewModuleInfo(idMember, MODULE_ID)
                // activity is null once the fragment is detached; the results are then dropped
                // rather than posted.
                activity?.runOnUiThread { showInfo(info) }
            } catch (e: Exception) {
                activity?.runOnUiThread { showDialogResponse(getString(R.string.conection_error)) }
            }
            // Runs after either branch, so the spinner is hidden whether the lookup succeeded or
            // failed.
            activity?.runOnUiThread { showLoading(false) }
        }
    }

    private fun showInfo(info: ClubWebView?) {
        if (info == null) return
        // The header shows only when info.showHeader() is true and its text is non-empty; an empty
        // url leaves the web view as it was.
        headerText.visibility = if (info.showHeader() && !TextUtils.isEmpty(info.header)) View.VISIBLE else View.GONE
        headerText.text = info.header
        if (!TextUtils.isEmpty(info.url)) webView.loadUrl(info.url)
    }

    override fun onDestroy() {
        backgroundExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
        private const val MODULE_ID = "82"

        @JvmStatic
        fun newInstance() = AboutUsFragment()
    }
}

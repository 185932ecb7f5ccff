/*
 * Charges a payment source already saved on the account. onCreate checks the Wompi configuration
 * and source held by the PayManager singleton, and sendTransaction asks the club server to charge
 * it. pollTransaction then re-reads the Wompi transaction through the main-thread handler, and
 * saveResult records the outcome before opening the result screen. pollRunnable, requestCount,
 * transactionStarted and resultReached are shared state that lets onPause and onResume stop and
 * restart polling without starting a second chain.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

/**
 * Pays with a saved Wompi payment source (PayManager.wompiPayFontSelected): a card asks for the
 * installments; the club server creates the transaction with the source, and its status is read
 * from Wompi every 3 s while PENDING (at most 20 times). The result is stored on the club server
 * and shown; the screen ends with RESULT_OK once a transaction exists, else RESULT_CANCELED.
 */
class WompiSavedFontPayTransacitonActivity : KTClubesActivity() {

    /**
     * Request code of the result screen; onActivityResult only finishes for this code together
     * with RESULT_OK.
     */
    private val REQUEST_RESULT = 7
    /**
     * Status reads allowed before a still-PENDING transaction is saved as it stands: 20 reads 3 s
     * apart give roughly a minute of waiting.
     */
    private val MAX_REQUESTS = 20

    private var mPayManager: PayManager? = null
    private var wompiRepository: WompiRepository? = null
    private lateinit var miClubWompiRepository: MiClubWompiRepository
    private val handler = Handler(Looper.getMainLooper())
    private var pollRunnable: Runnable? = null
    private var transactionResponse: WompiPayResponse? = null
    private var requestCount = 0
    /**
     * Set once the club server returns a transaction id; from then on finishPay reports RESULT_OK,
     * even if Wompi later declines the payment.
     */
    private var transactionStarted = false
    /**
     * Set by saveResult so that onResume doesn't restart polling once the result is being saved.
     */
    private var resultReached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_saved_font_pay)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), applicationContext)
        val config = mPayManager?.wompiConfig
        val font = mPayManager?.wompiPayFontSelected
        // Without a public key or a selected source nothing can be charged; transactionStarted is
        // still false, so the screen closes with RESULT_CANCELED.
        if (config?.merchantPublicKey == null || font == null) {
            finishPay()
            return
        }
        wompiRepository = WompiRepository(WompiService.create(config.merchantPublicKey, config.mode))
        findViewById<TextView>(R.id.fontName).text = font.name

        // Only cards with more than one allowed installment ask for a count. For example, duesMax
        // 3 offers "1","2","3" with the first preselected, and picking "2" calls
        // sendTransaction(2); other sources pay in one installment.
        if (font.type == "CARD" && config.duesMax > 1) {
            val quotes = Array(config.duesMax) { (it + 1).toString() }
            showListChoiceDialog(quotes, 0, getString(R.string.pg_num_dues), SingleChoiceListener({ sendTransaction(it) }, this), false)
        } else {
            sendTransaction(1)
        }
    }

    private fun sendTransaction(quotes: Int) {
        val payManager = mPayManager ?: return
        val config = payManager.wompiConfig ?: return
        val font = payManager.wompiPayFontSelected ?: return
        showLoading(true)
        // A null currency or reference goes to the server as an empty string.
        miClubWompiRepository.sendWompiTransactionServer(config, font.id, config.totalInCents, config.currency ?: "",
            config.reference ?: "", quotes, payManager.wompiAllowRecurrentPay,
            object : ResultCallBack<KTServerResponse<WompiTransaction>> {
                override fun onResult(value: KTServerResponse<WompiTransaction>) {
                    val idTransaction = value.response?.IDTransaccion
                    // A success without a transaction id counts as a failure: the server's
                    // message, if any, is toasted and the screen closes.
                    if (value.success && !idTransaction.isNullOrEmpty()) {
                        transactionStarted = true
                        // Seeded as PENDING so the first poll, 3 s later, queries Wompi instead of
                        // saving at once.
                        transactionResponse = WompiPayResponse(idTransaction, "PENDING")
                        requestCount = 0
                        schedulePoll()
                    } else {
                        showLoading(false)
                        value.message?.let { showMessageToastLong(this@WompiSavedFontPayTransacitonActivity, it) }
                        finishPay()
                    }
                }
            })
    }

    private fun schedulePoll() {
        // Removing any pending run first keeps at most one poll queued, even when onResume and an
        // in-flight poll reply both schedule one.
        stopPoll()
        pollRunnable = Runnable { pollTransaction() }
        handler.postDelayed(pollRunnable!!, 3000)
    }

    private fun stopPoll() {
        pollRunnable?.let { handler.removeCallbacks(it) }
        pollRunnable = null
    }

    private fun pollTransaction() {
        val current = transactionResponse ?: return
        // A settled status, or the 20th counted read, ends polling; the current snapshot, possibly
        // still PENDING, is what gets saved.
        if (current.status != "PENDING" || requestCount == MAX_REQUESTS) {
            saveResult(current)
            return
        }
        wompiRepository?.findTransactionId(current.id ?: "", object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
            override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                // Failed reads count too, so an unreachable API still stops after MAX_REQUESTS;
                // the last known status is kept and read again.
                requestCount += 1
                if (value is ServerResult.Success) {
                    transactionResponse = value.data.data
                }
                schedulePoll()
            }
        })
    }

    private fun saveResult(payResponse: WompiPayResponse) {
        stopPoll()
        resultReached = true
        val payManager = mPayManager ?: return
        // The module id comes from the pay parameters, or "" when absent.
        val idModule = payManager.aditionalParams?.get("IDModulo")?.toString() ?: ""
        miClubWompiRepository.saveWompiTransaction(payManager.wompiConfig, payResponse.id ?: "", idModule,
            payResponse.reference ?: payManager.wompiConfig?.reference ?: "", object : ResultCallBack<KTServerResponse<Any>> {
                // Whatever the server answers, loading ends and the result screen opens with the
                // Wompi transaction left in PayManager for it.
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    payManager.transactionResult = payResponse
                    startActivityForResult(Intent(this@WompiSavedFontPayTransacitonActivity, WompiResponseTransactionActivity::class.java), REQUEST_RESULT)
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Polling stops while the screen is hidden; onResume restarts it.
        stopPoll()
    }

    override fun onResume() {
        super.onResume()
        if (transactionStarted && !resultReached && pollRunnable == null) {
            schedulePoll()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT && resultCode == Activity.RESULT_OK) finishPay()
    }

    private fun finishPay() {
        stopPoll()
        setResult(if (transactionStarted) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        finish()
    }
}

/*
 * Takes the member id from the intent and, on each refresh, shows the seconds left in the current
 * 30-second window. It asks the server for a new code once per window on a single background
 * thread. A successful answer is drawn as a QR on the UI thread, and a failed one shows the
 * server's message or a connection error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit
import java.util.concurrent.Executors

/**
 * The member card's dynamic QR: the server issues a code for the member (idUserGenerateCode) that
 * is shown as a QR and asked for again every 30 seconds.
 */
class CardDynamicQRActivity : CardTOTPQRActivity() {

    private var idUser: String? = null
    /**
     * Starts at -1, which no real step equals, so the first refresh always fetches a code.
     */
    private var lastStep = -1L
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    override fun setupCode() {
        idUser = intent.getStringExtra("idUserGenerateCode")
    }

    /**
     * The window is derived from wall-clock seconds. At now = 1000, the timer shows 30 - 10 = 20
     * and the step is 33, and refreshes with the same step do not fetch again.
     */
    override fun refresh() {
        val now = System.currentTimeMillis() / 1000
        timerText.text = "${30 - now % 30}"
        val step = now / 30
        // After onDestroy has shut the executor down, refresh stops queuing requests.
        if (step == lastStep || backgroundExecutor.isShutdown) return
        lastStep = step
        backgroundExecutor.execute {
            try {
                val response = ClubServiceClientRetrofit(this).sendPostAction(hashMapOf(
                    "action" to "getcodigoqrdinamico",
                    mContext.keyParamWSUserId to (idUser ?: "")))
                val code = response?.data?.toString()
                if (response != null && response.status && code != null) {
                    // View updates are posted to the UI thread, because the response arrives on
                    // the executor thread.
                    runOnUiThread {
                        codeText.text = ""
                        qrImage.setImageBitmap(qrBitmap(code))
                    }
                } else if (response != null) {
                    showDialogResponse(response.message)
                }
            } catch (e: ClubServiceClientRetrofit.ServerDataException) {
                showDialogResponse(e.message)
            } catch (e: Exception) {
                showDialogResponse(getString(R.string.conection_error))
            }
        }
    }

    /**
     * Shutting down stops new tasks from being queued; the refresh check above relies on
     * isShutdown.
     */
    override fun onDestroy() {
        backgroundExecutor.shutdown()
        super.onDestroy()
    }
}

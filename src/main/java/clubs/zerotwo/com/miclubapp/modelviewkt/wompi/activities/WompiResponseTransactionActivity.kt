/*
 * Shows the outcome of a payment held by the shared PayManager singleton: the amount, an HTML
 * summary of the transaction and a status icon and label. All fields are filled once in onCreate.
 * The button and the back gesture both close the screen through setResult, which always reports
 * RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

class WompiResponseTransactionActivity : KTClubesActivity() {
    var infoTransaction: TextView? = null
    var valueMoney: TextView? = null
    var resultText: TextView? = null
    var resultImage: ImageView? = null
    var mPayManager: PayManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_result_transaction)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        valueMoney = findViewById(R.id.valueMoney)
        resultText = findViewById(R.id.result_transaction)
        resultImage = findViewById(R.id.result_image)
        infoTransaction = findViewById(R.id.info_transaction)
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById(R.id.parentViews))
        val reintentar = findViewById<Button>(R.id.next)
        setupClubInfo(false, null)
        mPayManager = PayManager.getInstance()
        // The details are filled only when transactionResult, wompiPayType and the config are all
        // non-null. Otherwise the layout keeps its defaults, but the button and back handling
        // below are still wired.
        if (mPayManager != null && mPayManager?.transactionResult != null) {
            if (mPayManager?.wompiPayType != null) {
                if (mPayManager?.getWompiConfig() != null) {
                    if (valueMoney != null) {
                        // Converts cents to whole units by dividing by 100. With an integer type
                        // the fraction is dropped, so 150050 gives 1500. The !! throws if
                        // totalInCents is null even when the config exists.
                        val value = mPayManager?.getWompiConfig()?.totalInCents!! / 100
                        val currency = mPayManager?.getWompiConfig()?.currency
                        // The doubled dollar sign yields a literal "$" before the interpolated
                        // value, giving for example "$1500" followed by a space and the currency.
                        valueMoney!!.text = "$$value $currency"
                    }
                    // Any pay type not listed maps to an empty label, so the summary line still
                    // appears but with no method name.
                    val payMethodName = when (mPayManager?.wompiPayType) {
                        "NEQUI" -> getString(R.string.wompi_nequi_pay)
                        "PSE" -> getString(R.string.wompi_pse_payment)
                        "CARD" -> getString(R.string.wompi_card_payment)
                        "BANCOLOMBIA_TRANSFER" -> getString(R.string.wompi_bancolombia_transfer_paymentn)
                        else -> ""
                    }
                    val statusMsg = mPayManager?.transactionResult?.status_message
                    val emailRegistered = mPayManager?.transactionResult?.customer_email
                    // The summary is assembled as an HTML fragment and rendered through
                    // getSpannedText. The status message and email sections are added only when
                    // they are non-null.
                    var info = ""
                    if (statusMsg != null) {
                        info += """<br><b>${getString(R.string.wompi_status_message)}:</b><br>$statusMsg</br></br>"""
                    }
                    if (emailRegistered != null) {
                        info += """<br><b>${getString(R.string.wompi_email_registered)}:</b>$emailRegistered</br>"""
                    }
                    // Transaction id and reference are force-unwrapped, so a null in either throws
                    // a NullPointerException during onCreate.
                    info += """<br><b>${getString(R.string.wompi_transaction_number)}:</b><br>${mPayManager?.transactionResult?.id!!}</br></br><br><b>${getString(R.string.wompi_reference)}:</b>${mPayManager?.transactionResult?.reference!!}</br><br><b>${getString(R.string.wompi_pay_type)}:</b>$payMethodName</br>"""
                    if (infoTransaction != null) {
                        infoTransaction!!.text = getSpannedText(info)
                    }

                    // Maps the transaction status to an icon and text. PENDING shares the success
                    // icon, while DECLINED, ERROR and VOIDED share the error icon. Any other
                    // status, or null, leaves both views unchanged.
                    when (mPayManager?.transactionResult?.status) {
                        "APPROVED" -> {
                            if (resultImage != null) {
                                resultImage!!.setImageResource(R.drawable.ic_wompi_success)
                            }
                            if (resultText != null) {
                                resultText!!.text = getString(R.string.wompi_approved)
                            }
                        }
                        "DECLINED" -> {
                            if (resultImage != null) {
                                resultImage!!.setImageResource(R.drawable.ic_wompi_error)
                            }
                            if (resultText != null) {
                                resultText!!.text = getString(R.string.wompi_declined)
                            }
                        }
                        "ERROR" -> {
                            if (resultImage != null) {
                                resultImage!!.setImageResource(R.drawable.ic_wompi_error)
                            }
                            if (resultText != null) {
                                resultText!!.text = getString(R.string.wompi_error)
                            }
                        }
                        "PENDING" -> {
                            if (resultImage != null) {
                                resultImage!!.setImageResource(R.drawable.ic_wompi_success)
                            }
                            if (resultText != null) {
                                resultText!!.text = getString(R.string.wompi_pending)
                            }
                        }
                        "VOIDED" -> {
                            if (resultImage != null) {
                                resultImage!!.setImageResource(R.drawable.ic_wompi_error)
                            }
                            if (resultText != null) {
                                resultText!!.text = getString(R.string.wompi_voided)
                            }
                        }
                    }
                }
            }
        }
        // The button and the back callback both call setResult, so every exit path finishes the
        // activity the same way.
        reintentar.setOnClickListener { setResult() }
        // The callback is registered as enabled, so it replaces the default back behavior for as
        // long as this activity is alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult()
            }
        })
    }

    /**
     * Hands back the intent that started this activity as the result data, with RESULT_OK whatever
     * the transaction status was, then finishes.
     */
    private fun setResult() {
        setResult(RESULT_OK, intent)
        finish()
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.webkit.WebViewClient

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * The installments chosen for a saved card: the transaction is created on the club server with
 * that source.
 */
class PayQuotesCallback(private val activity: WompiWVCardActivity, private val wompiFontPay: WompiFontPay) : (Int) -> Unit {
    override fun invoke(quotes: Int) {
        activity.sendServerTransactionMiClub(wompiFontPay, quotes)
    }
}

/**
 * A payment source saved after the member named it: hands it on.
 */
class SaveCardCallback(private val onDoneSaveCard: (WompiFontPay?, String?) -> Unit) : (WompiFontPay?, String?) -> Unit {
    override fun invoke(wompiFontPay: WompiFontPay?, message: String?) {
        onDoneSaveCard(wompiFontPay, message)
    }
}

/**
 * A payment source saved without a name (the club hides it): hands it on.
 */
class SaveCardDefaultCallback(private val onDoneSaveCard: (WompiFontPay?, String?) -> Unit) : (WompiFontPay?, String?) -> Unit {
    override fun invoke(wompiFontPay: WompiFontPay?, message: String?) {
        onDoneSaveCard(wompiFontPay, message)
    }
}

/**
 * The club server's answer to saving a payment source. A saved source (and its message) goes on
 * to onDoneSaveCard; a refusal is shown and ends nothing.
 */
class SaveFontPayCallback(private val onDoneSaveCard: (WompiFontPay?, String?) -> Unit,
                          private val activity: KTClubesActivity) : ResultCallBack<KTServerResponse<WompiFontPay>> {
    override fun onResult(value: KTServerResponse<WompiFontPay>) {
        activity.runOnUiThread {
            activity.showLoading(false)
            if (value.success && value.response != null) {
                onDoneSaveCard(value.response, value.message)
            } else {
                showMessageToastLong(activity, value.message ?: activity.getString(R.string.wompi_error))
            }
        }
    }
}

/**
 * After a payment method is saved, OK closes the screen with RESULT_OK.
 */
class SaveFlowDialogListener(private val activity: Activity) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }

    override fun doButtonNegative() {}
}

/**
 * The number of installments picked in the list (its entries are "1".."n").
 */
class SingleChoiceListener(private val onDoneSelectQuotes: (Int) -> Unit,
                           private val activity: KTClubesActivity) : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
    override fun onChoicesSelected(item: String?, which: Int) {
        onDoneSelectQuotes(item?.toIntOrNull() ?: (which + 1))
    }

    override fun onCancel() {
        activity.showLoading(false)
    }
}

/**
 * Keeps the widget's pages and redirects inside the web view.
 */
class WebViewClientWithRedirects : WebViewClient()

package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPostParameter
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayPercentSystemResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters.TGShoppingCartAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfPackage
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.repositories.TokensGolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import java.util.HashMap

/**
 * Screen for the golf tokens shopping cart: it mirrors the cart held in the shared
 * TokensGolfModuleContext into a list, shows the items and their summed total, and sends the cart
 * to the server when the user confirms. Depending on the server reply, it either hands off to the
 * payment flow or clears the cart and closes with RESULT_OK.
 */
class TokensGolfShoppingCartActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var noDataText: TextView
    private lateinit var recyclerPackages: RecyclerView
    private var adapterTokens: TGShoppingCartAdapter? = null
    private lateinit var totalTileLabel: TextView
    private lateinit var totalValueLabel: TextView
    private var mMember: ClubMember? = null
    private lateinit var payBtn: RelativeLayout
    private var config: TokensGolfConfiguration? = null
    /**
     * Local copy of the module context's cart. The same list object is handed to the adapter, so
     * it is cleared and refilled in place rather than reassigned.
     */
    private val listPackages = mutableListOf<TokenGolfPackage>()
    private lateinit var repository: TokensGolfRepository
    private var formatMoneySymbol = "$"
    /**
     * Set from the configuration's showDecimal flag. It decides whether prices are formatted with
     * decimals, both in the total label and in the adapter.
     */
    private var allowDecimal: Boolean = false

    /**
     * Shared singleton that owns the real cart contents, the configuration and the pay
     * confirmation message; this screen only reads it and asks it to delete items.
     */
    private var moduleContext: TokensGolfModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView runs before super.onCreate, so the layout is already inflated when the
        // base class's onCreate executes.
        setContentView(R.layout.activity_tokens_golf_shopping_cart_activity)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noDataText = findViewById(R.id.noDataFoundText)
        recyclerPackages = findViewById(R.id.recyclerPackages)
        totalTileLabel = findViewById(R.id.totalTileLabel)
        totalValueLabel = findViewById(R.id.totalValueLabel)
        payBtn = findViewById(R.id.payBtn)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        val api = MiClubService.create(this)
        repository = TokensGolfRepository(api, ClubApplication.getAndContext())
        moduleContext = TokensGolfModuleContext.getInstance()
        config = moduleContext?.configuration

        listPackages.clear()
        moduleContext?.listPackagesTokens?.let { listPackages.addAll(it) }

        // The button does nothing on an empty cart. Otherwise it asks for confirmation, and only
        // the positive button sends the cart; cancel just closes the dialog.
        payBtn.setOnClickListener {
            if (listPackages.isNotEmpty()) {
                val txtConfirm = getString(R.string.confirm_send_buy)
                showMessageTwoButton(
                    txtConfirm,
                    R.string.dialog_ok,
                    R.string.dialog_cancel,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setPackagesForPay()
                        }

                        override fun doButtonNegative() {
                        }
                    }
                )
            }
        }

        totalTileLabel.text = getString(R.string.tg_total_value_purchase)
        totalTileLabel.setTextColor(Color.parseColor(colorClub))
        // The currency symbol and decimal flag must be set before setupAdapter, because the
        // adapter receives the String and Boolean values at construction, and later reassignment
        // of these fields would not reach it.
        formatMoneySymbol =
            Utils.getStringText("$", config?.currencySymbol)
        allowDecimal = Utils.checkShowServiceField(config?.showDecimal)
        setupAdapter()
        updateData()
    }

    /**
     * Shows either the list or the no-data text, never both; true means there is something to
     * list.
     */
    private fun showContent(show: Boolean) {
        noDataText.visibility = if (show) View.GONE else View.VISIBLE
        recyclerPackages.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The adapter is created once. Later changes reach it only through updateData refilling
     * listPackages and calling notifyDataSetChanged.
     */
    private fun setupAdapter() {
        adapterTokens = TGShoppingCartAdapter(
            listPackages,
            formatMoneySymbol,
            allowDecimal,
            object : TGShoppingCartAdapter.OnTGShoppingCartListener {
                // Deletion goes through the module context first, then updateData re-reads the
                // cart from it, so the context stays the single source of truth; with no context
                // the tap is ignored.
                override fun onDeletePackageToken(item: TokenGolfPackage) {
                    if (moduleContext != null) {
                        moduleContext?.deleteItemFromShoppingCart(item)
                        updateData()
                    }
                }
            })
        recyclerPackages.adapter = adapterTokens
    }

    /**
     * Rebuilds the screen from the module context: refill the list, toggle the empty state,
     * refresh the adapter and recompute the total.
     */
    private fun updateData() {
        listPackages.clear()
        moduleContext?.listPackagesTokens?.let { listPackages.addAll(it) }
        showContent(listPackages.isNotEmpty())
        adapterTokens?.notifyDataSetChanged()
        // Sums each package's calculateTotalValue. For example, packages worth 10000.0 and 5000.5
        // give 15000.5, shown as formatMoneySymbol followed by getPriceValue(15000.5,
        // allowDecimal). An empty cart shows the symbol with a zero value.
        var totalValue = 0.0
        listPackages.forEach {
            totalValue += it.calculateTotalValue()
        }
        val totalValueText =
            formatMoneySymbol + getPriceValue(totalValue, allowDecimal)
        totalValueLabel.text = totalValueText
    }

    /**
     * Sends the current listPackages to the server with the loading indicator on. The indicator is
     * switched off first in the callback, whatever the outcome.
     */
    fun setPackagesForPay() {
        showLoading(true)
        repository.setToPayShoppingCart(listPackages, object :
                ResultCallBack<KTServerResponse<PayFormResponse?>> {
                override fun onResult(response: KTServerResponse<PayFormResponse?>) {
                    showLoading(false)
                    // A success with a null response body does nothing further. A failure with no
                    // message shows nothing, so the user only sees the loading indicator
                    // disappear.
                    if (response.success) {
                        response.response?.let {
                            startPayProcesss(response = it, message = response.message)
                        }
                    } else {
                        response.message?.let {
                            showMessageOneButton(
                                it,
                                R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonNegative() {
                                    }

                                    override fun doButtonPositive() {
                                    }

                                },
                                false
                            )
                        }
                    }
                }
            })
    }

    /**
     * The server's requestPayment flag picks the path. When payment is required, the message is
     * stored in the module context for later use and the payment screen is opened. Otherwise the
     * message is shown, and OK clears the cart and finishes this screen. A null response is
     * ignored.
     */
    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        if (response != null) {
            if (checkShowServiceField(response.requestPayment)) {
                moduleContext?.messagePayConfirm = message ?: ""
                startPayActivity(response)
            } else {
                showMessageOneButton(
                    message ?: "",
                    R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            returnIntentOk()
                        }

                        override fun doButtonNegative() {
                        }
                    },
                    false
                )
            }
        }
    }

    /**
     * Builds every payment parameter from the server reply and the module configuration, loads
     * them into the PayManager singleton, and only then launches the navigation activity in pay
     * mode, so the payment state is set before that screen starts.
     */
    private fun startPayActivity(reservationPayRes: PayFormResponse?) {
        reservationPayRes?.let {
            // Both messages joined by a newline, with null parts replaced by empty text; for
            // example, "A" and null give "A" followed by a newline.
            val header = "" + (it.payMessage ?: "") + "\n" + (it.payMessageExtra ?: "")
            val bodyParamsPay = HashMap<String, String>()
            bodyParamsPay["action"] = "settipopagotokenspelotas"
            // The transaction id comes from the reply's idRegister and falls back to empty text
            // when absent.
            bodyParamsPay["IDTransaccionTokensPelotas"] = it.idRegister ?: ""
            val dataForService = HashMap<String, Any>()
            dataForService["IDModulo"] = 284
            // Stays null when the server sent no post parameters, otherwise becomes a key-to-value
            // map in which a repeated key keeps its last value.
            val postParameters: HashMap<String, String>? =
                if (it.postParameters != null) {
                    val map = HashMap<String, String>()
                    it.postParameters?.forEach { pack: PayFormPostParameter ->
                        map[pack.key] = pack.value
                    }
                    map
                } else null

            val paymentTypes = mutableListOf<PayType>()
            // The payment types come from the module configuration, not from the server reply.
            // With no configuration the list is empty.
            config?.paymentTypes?.forEach { payType: PayFormPaymentType ->
                paymentTypes.add(payType.convertToClubPayType())
            }

            // Mirrors postParameters: null when the reply has no percentsSystem, otherwise each
            // entry converted to a PayPercent.
            val payPercentSystems: MutableList<PayPercent>? =
                if (it.percentsSystem != null) {
                    val list = mutableListOf<PayPercent>()
                    it.percentsSystem?.forEach { percentSystemResponse: PayPercentSystemResponse ->
                        list.add(
                            percentSystemResponse.convertToClubPayPercent()
                        )
                    }
                    list
                } else null
            // The server flag is negative ("don't show"), so it is inverted to get the show flag.
            val showConfirmPaymentType = !checkShowServiceField(it.dontShowConfirmPayType)

            // initPay takes a long positional argument list, so any change here must keep the
            // exact order of its signature. A null allowRecurrentPayment is treated as false, and
            // absent nested configs are passed as null.
            PayManager.getInstance().initPay(
                paymentTypes, header, "" + it.valueTotal,
                it.valueTotalDescription, bodyParamsPay,
                postParameters,
                ClubMainNavigationActivity.PAY_TOKENS_BALLS_GOLF_LAUNCH_ACTIVITY, it.iapago?.convertToClubPaGo(), dataForService,
                checkShowServiceField(it.allowPercentPaySystem),
                Utils.getStringText(
                    getString(R.string.pay_button),
                    it.labelPayTotal
                ),
                Utils.getStringText(
                    getString(R.string.pay_percent_button),
                    it.labelPercentPay
                ),
                payPercentSystems,
                Utils.checkShowServiceField(it.allowPayLater),
                it.labelPayLater,
                checkShowServiceField(it.allowBonusSystem),
                it.labelPayBonus,
                it.bonusSystem?.convertToClubBonusSystem(),
                it.wompiConfig?.convertToClubWompiConfig(),
                showConfirmPaymentType,
                checkShowServiceField(it.skipConfirmScreen),
                it.iconHeaderPayWompiType,
                it.textHeaderPayWompiType,
                it.introTextPayType,
                it.valueToPayLabel,
                it.payCodeParams?.convertToClubPayCodeParams(),
                it.allowRecurrentPayment?.let { it1 -> checkShowServiceField(it1) } ?: false,
                checkShowServiceField(it.allowsElectronicBilling),
                it.labelElectronicBilling ?: "",
                it.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                it.webViewV2Params?.convertToClubPayWebViewV2Params()
            )

            val intent = Intent(this, ClubMainNavigationActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing navigation activity in the task come to
            // the front and closes the activities above it, while NEW_TASK lets the launch start
            // from this context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(
                ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY
            )
            startActivity(intent)
        }
    }

    /**
     * Used when the purchase needs no payment: empties the shared cart, refreshes the view and
     * returns RESULT_OK with an empty intent before finishing.
     */
    private fun returnIntentOk() {
        moduleContext?.deleteAllPackagesTokens()
        updateData()
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

}

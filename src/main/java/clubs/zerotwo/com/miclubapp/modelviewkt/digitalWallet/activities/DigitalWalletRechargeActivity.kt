/*
 * Lets the member top up a digital wallet, either their own or a beneficiary's, and then hand the
 * payment off to the shared pay flow. onCreate wires the views and a MoneyTextWatcher that keeps
 * currentValue in step with the amount field, then loads beneficiaries into listDestinyForShow,
 * which backs the destination RecyclerView. The continue button checks that a destination is
 * selected and the amount is positive, then opens a confirmation dialog whose accept button calls
 * the recharge endpoint. A successful reply either sets up PayManager and launches
 * ClubMainNavigationActivity to pay, or shows the server message and finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters.DigitalWalletDestinyAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs.DigitalWalletConfirmRechargeDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.MoneyTextWatcher
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import java.util.ArrayList
import java.util.HashMap

class DigitalWalletRechargeActivity : KTClubesActivity() {

    private var mMember: ClubMember? = null

    private var configuration: DigitalWalletConfiguration? = null
    private var moduleContext: DigitalWalletModuleContext? = null

    private lateinit var repository: DigitalWalletRepository

    private lateinit var parentLayout: ViewGroup

    private lateinit var destinyRecycler: RecyclerView
    private var adapterDestiny: DigitalWalletDestinyAdapter? = null
    /**
     * Filled only by getBeneficiaries: one ME entry first, then one OTHER entry per beneficiary;
     * setSelectedOption keeps at most one entry selected.
     */
    private var listDestinyForShow: MutableList<DestinyItem> = mutableListOf()

    private var beneficiariesList: MutableList<DigitalWalletBeneficiaryResponse> = mutableListOf()

    private lateinit var valueEdit: EditText
    private var moneyTextWatcher: MoneyTextWatcher? = null
    /**
     * Updated only from the watcher's parsed value; this amount is sent to the server, while the
     * confirm dialog shows the field's own text.
     */
    private var currentValue = 0.0

    private lateinit var continueBtn: CardView


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_recharge)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        destinyRecycler = findViewById(R.id.destinyRecycler)
        valueEdit = findViewById(R.id.valueEdit)
        continueBtn = findViewById(R.id.continueBtn)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())

        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration

        // The module's custom text replaces the screen title only when it is non-empty; otherwise
        // the title is left as it is.
        if (!TextUtils.isEmpty(configuration?.textRechargeWallet))
            title = configuration?.textRechargeWallet

        setupClubInfo(true, null)


        // Color.parseColor throws on a malformed string, so colorClub must hold a parseable color
        // by this point.
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        val showDecimal = Utils.checkShowServiceField(configuration?.showDecimal)

        moneyTextWatcher = MoneyTextWatcher(valueEdit, showDecimal, object : MoneyTextWatcher.TextWatcherListener {
            override fun afterTextChanged(editable: Editable?) {
                try {
                    // If valSendCurrent does not parse as a Double, the exception is swallowed and
                    // currentValue keeps its previous value.
                    currentValue = moneyTextWatcher!!.valSendCurrent.toString().toDouble()
                } catch (e: Exception) {
                }
            }
        })

        valueEdit.addTextChangedListener(moneyTextWatcher)

        // Destination is checked before amount, so with neither set the user sees only the
        // destination message; find cannot return null here because validateDataSelected already
        // confirmed a selected item.
        continueBtn.setOnClickListener {
            if (validateDataSelected()) {
                if (currentValue > 0.0) {
                    val itemSelected = listDestinyForShow.find { it.selected } ?: return@setOnClickListener

                    showDialogConfirm(itemSelected)
                }

                else
                    showDialogResponse(getString(R.string.dw_must_enter_value))
            }

            else
                showDialogResponse(getString(R.string.dw_must_select_destiny))
        }


        // The adapter is attached before the request starts, so the notifyDataSetChanged in the
        // callback refreshes a bound list.
        setListAdapter()

        getBeneficiaries()
    }

    private fun setListAdapter() {
        adapterDestiny = DigitalWalletDestinyAdapter(listDestinyForShow, colorClub,
            object : DigitalWalletDestinyAdapter.onDestinyItemListener {
                override fun onItemClick(item: DestinyItem) {
                    setSelectedOption(item)
                }
            })

        destinyRecycler.adapter = adapterDestiny
    }

    /**
     * Single selection: every item is reset and only the clicked one is set. DestinyItem is not a
     * data class, so == is reference equality and only that exact instance is marked.
     */
    private fun setSelectedOption(item: DestinyItem) {
        for (itemTemp in listDestinyForShow)
            itemTemp.selected = itemTemp == item

        adapterDestiny?.notifyDataSetChanged()
    }

    /**
     * True as soon as any item is selected; an empty list, as before beneficiaries load, yields
     * false.
     */
    private fun validateDataSelected(): Boolean {
        for (item in listDestinyForShow) {
            if (item.selected) {
                return true
            }
        }

        return false
    }

    private fun getBeneficiaries() {
        // Clearing first prevents duplicate entries if this runs again, because the callback only
        // appends.
        listDestinyForShow.clear()
        beneficiariesList.clear()

        showLoading(true)

        repository.getBeneficiariesList(object : ResultCallBack<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>> {
            override fun onResult(value: KTServerResponse<List<DigitalWalletBeneficiaryResponse>>) {
                showLoading(false)

                // ME is added even when the request fails or returns null or an empty list, so the
                // member's own wallet is always offered once loading ends.
                listDestinyForShow.add(DestinyItem(Destiny.ME, null, false))

                if (value.success) {
                    value.response?.let {
                        if (it.isNotEmpty()) {
                            for (item in it) {
                                listDestinyForShow.add(DestinyItem(Destiny.OTHER, item, false))
                            }
                        }
                    }
                }

                adapterDestiny?.notifyDataSetChanged()
            }
        })
    }

    /**
     * The dialog receives the formatted field text for display; the amount actually charged comes
     * from currentValue in setReloadPay.
     */
    private fun showDialogConfirm(item: DestinyItem) {
        val fragment = DigitalWalletConfirmRechargeDialog.newInstance(colorClub, getString(R.string.dw_pay_details),
            getString(R.string.dw_digital_wallet_recharge), valueEdit.text.toString(),
            object : DigitalWalletConfirmRechargeDialog.DWConfirmRechargeDialogListener {
                override fun onClickAcceptButton() {
                    setReloadPay(item)
                }

                override fun onCancelButton() {
                }
            })

        // With no fragment manager no dialog appears and the click has no visible effect.
        if (fragmentManager != null)
            fragment.show(fragmentManager, "dialog_digital_wallet_confirmation")
    }

    private fun setReloadPay(item: DestinyItem) {
        // An empty id stands for the member's own wallet; for an OTHER item a null beneficiaryId
        // makes !! throw.
        val beneficiaryId = if (item.type != Destiny.ME && item.response != null) item.response!!.beneficiaryId!! else ""

        showLoading(true)

        // The amount is sent as Double.toString, so a value of 50000 is sent as "50000.0".
        repository.setReloadDigitalWaller(beneficiaryId, currentValue.toString(),
            object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                override fun onResult(value: KTServerResponse<PayFormResponse>) {
                    showLoading(false)

                    if (value.success)
                        startPayProcesss(value.response, value.message)

                    else
                        showDialogResponse(value.message)
                }
            })
    }

    /**
     * A null response does nothing, so no message is shown and the activity stays open.
     */
    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        response?.let {
            // When the server asks for payment, its message is stored on the shared module context
            // before the pay flow starts; otherwise the message is shown and OK closes the screen
            // with a success result.
            if (checkShowServiceField(it.requestPayment)) {
                moduleContext?.messagePayConfirm = message ?: ""
                startPayActivity(it)
            }

            else
                showMessageOneButton(message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        returnIntentOk()
                    }

                    override fun doButtonNegative() {

                    }
                }, false)
        }
    }

    private fun returnIntentOk() {
        // The result carries an empty Intent; callers only learn that the recharge succeeded.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun startPayActivity(reservationPayRes: PayFormResponse?) {
        reservationPayRes?.let {
            // Null parts become empty strings, so with both messages null the text is a lone
            // newline.
            var mPayMessage = "${if (it.payMessage == null) "" else it.payMessage}"
            mPayMessage += "\n${if (it.payMessageExtra == null) "" else it.payMessageExtra}"

            val mIdPaymentParameters = HashMap<String, String>()
            mIdPaymentParameters["action"] = "settipopagorecargabilleteradigital"
            // These entries are passed to PayManager as the payment id parameters; a missing
            // idRegister is sent as an empty string.
            mIdPaymentParameters["IDRecarga"] = if (it.idRegister == null) "" else it.idRegister!!

            val mIdPaymentMore = HashMap<String, Any>()
            mIdPaymentMore["IDModulo"] = 241

            // Stays null when the reply has no post parameters; otherwise its entries are copied
            // into a new HashMap.
            var mPostParameters: HashMap<String, String>? = null
            if (it.postParameters != null) {
                mPostParameters = HashMap()
                for (item in it.postParameters!!)
                    mPostParameters[item.key] = item.value
            }

            // Payment types come from the module configuration, not from the server reply; with
            // none configured an empty list is passed.
            val mPaymentTypesList = ArrayList<PayType>()
            if (configuration?.paymentTypes != null) {
                for (item in configuration?.paymentTypes!!)
                    mPaymentTypesList.add(item.convertToClubPayType())
            }

            // Left null rather than empty when the reply has no system percentages.
            var mPercentSystem: ArrayList<PayPercent>? = null
            if (it.percentsSystem != null) {
                mPercentSystem = ArrayList()
                for (item in it.percentsSystem!!)
                    mPercentSystem.add(item.convertToClubPayPercent())
            }

            // PayManager is set up before the navigation activity starts, since that activity is
            // launched with only the PAY_LAUNCH_ACTIVITY flag and no payment data in the Intent.
            PayManager.getInstance().initPay(
                mPaymentTypesList,
                mPayMessage,
                "" + it.valueTotal, it.valueTotalDescription,
                mIdPaymentParameters, mPostParameters,
                ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET,
                it.iapago?.convertToClubPaGo(),
                mIdPaymentMore,
                checkShowServiceField(it.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), it.labelPayTotal), Utils.getStringText(getString(R.string.pay_percent_button), it.labelPercentPay), mPercentSystem,
                Utils.checkShowServiceField(it.allowPayLater), it.labelPayLater,
                checkShowServiceField(it.allowBonusSystem), it.labelPayBonus,
                it.bonusSystem?.convertToClubBonusSystem(),
                it.wompiConfig?.convertToClubWompiConfig(),
                !checkShowServiceField(it.dontShowConfirmPayType),
                checkShowServiceField(it.skipConfirmScreen),
                it.iconHeaderPayWompiType, it.textHeaderPayWompiType, it.introTextPayType,
                it.valueToPayLabel,
                it.payCodeParams?.convertToClubPayCodeParams(),
                if (it.allowRecurrentPayment != null) checkShowServiceField(it.allowRecurrentPayment) else false,
                checkShowServiceField(it.allowsElectronicBilling), it.labelElectronicBilling ?: "",
                it.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                it.webViewV2Params?.convertToClubPayWebViewV2Params()
            )

            val payIntent = Intent(this, ClubMainNavigationActivity::class.java)
            // CLEAR_TOP brings an existing ClubMainNavigationActivity forward and closes the
            // activities above it, this screen included, in the same task.
            payIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            payIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
            startActivity(payIntent)
        }
    }

    /**
     * ME recharges the member's own wallet; OTHER recharges the beneficiary carried in
     * DestinyItem.response.
     */
    enum class Destiny { ME, OTHER }

    /**
     * Mutable holder for one row: for ME, response is null, and selected is changed only through
     * setSelectedOption.
     */
    class DestinyItem(var type: Destiny, var response: DigitalWalletBeneficiaryResponse?,
                      var selected: Boolean)
}

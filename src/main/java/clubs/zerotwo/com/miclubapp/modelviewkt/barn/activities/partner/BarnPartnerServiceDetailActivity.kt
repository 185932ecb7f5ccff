/*
 * Shows the detail of one barn partner account statement for a selected horse and, when that
 * statement is due, hands off to the shared pay flow. onCreate binds the views, builds the
 * repository, and reads the selected horse, statement and configuration from the
 * BarnPartnerModuleContext singleton. It then sets up the list adapter, hides the pay button and
 * requests the statement detail. The detail callback stores the response in
 * accountStatementDetail, which both the button styling and the click handler read, and appends
 * its consumptions to listDetails, the same list the adapter displays. Tapping the button on a
 * TOPAY statement fetches pay info: a positive total configures PayManager and opens the main
 * navigation screen on the pay flow, while any other total returns to the barn partner module.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters.BPAccountStatementDetailAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatement
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatementDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatementStatus
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerStatementItemDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

class BarnPartnerServiceDetailActivity : KTClubesActivity() {
    private lateinit var repository: BarnRepository

    private lateinit var parentLayout: ViewGroup
    private lateinit var noDataFoundText: TextView
    private lateinit var detailRecycler: RecyclerView
    private lateinit var payBtn : CardView
    private lateinit var payBtnDataContainer : CardView
    private lateinit var payBtnLabel : TextView
    private lateinit var payBtnImage : ImageView

    /**
     * Created in setupAdapter before the detail request, so the request callback can refresh it
     * with notifyDataSetChanged.
     */
    private var adapterDetails : BPAccountStatementDetailAdapter? = null

    private var moduleContext : BarnPartnerModuleContext? = null
    private var mMember: ClubMember? = null
    private var horseSelected : BarnHorse? = null
    private var accountStatementSelected : BarnPartnerAccountStatement? = null
    /**
     * Stays null until the detail request succeeds. Until then the pay button stays hidden and
     * clicks on it are ignored.
     */
    private var accountStatementDetail : BarnPartnerAccountStatementDetailResponse? = null
    /**
     * The adapter holds this same list instance, so rows are added by mutating it rather than
     * replacing it.
     */
    private val listDetails = mutableListOf<BarnPartnerStatementItemDetail>()
    private var configuration : BarnPartnerConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_partner_services_detail)
        super.onCreate(savedInstanceState)

        //UI
        parentLayout = findViewById(R.id.parentLayout)
        noDataFoundText = findViewById(R.id.noDataFoundText)
        detailRecycler = findViewById(R.id.detailRecycler)

        payBtn = findViewById(R.id.payBtn)
        payBtnDataContainer = findViewById(R.id.payBtnDataContainer)
        payBtnLabel = findViewById(R.id.payBtnLabel)
        payBtnImage = findViewById(R.id.payBtnImage)

        //--progress
        val progressView = findViewById<ProgressBar>(R.id.mServiceProgressView)
        super.setLoading(progressView)
        super.setParentViews(parentLayout)
        super.setupClubInfo(true, null)
        //Setup client
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        repository = BarnRepository(service, ClubApplication.getAndContext())

        //get View model context
        moduleContext = BarnPartnerModuleContext.getInstance()
        // With no module context, the selected horse and statement stay null and the no-data text
        // is shown. getDetailAccount then returns without calling the server.
        if (moduleContext != null) {
            showContent(true)
            configuration = moduleContext?.configuration
            horseSelected = moduleContext?.selectedHorse
            accountStatementSelected = moduleContext?.accountStatementSelected
        } else
            showContent(false)

        // Only a TOPAY status starts payment. PAID, UNDIFINED and any other status make the tap do
        // nothing.
        payBtn.setOnClickListener{
            //handler action
            val detail = accountStatementDetail ?: return@setOnClickListener
            when(detail.accountStatus) {
                BarnPartnerAccountStatementStatus.TOPAY -> {
                    //start payment
                    getBarnServicesPayInfo()
                }
                else -> {}
            }
        }

        // The order matters: the adapter must exist before the detail callback refreshes it. At
        // this point setPayBtnStatus always hides the button, because no detail has loaded yet.
        setupAdapter()
        setPayBtnStatus()
        getDetailAccount()
    }

    //----------------------------------------------------
    // MARK: - Payment
    //----------------------------------------------------
    private fun getBarnServicesPayInfo() {
        // Only runs when a statement is selected. A statement with a null id is still sent to the
        // server, as an empty string.
        if (accountStatementSelected != null) {
            showLoading(true)
            val statement = accountStatementSelected?.id ?: ""
            repository.getBarnPartnerServicesPayInfo(statement, object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                    override fun onResult(value: KTServerResponse<PayFormResponse>) {
                        showLoading(false)
                        if (value.success) {
                            //handle end response
                            val payRes = value.response
                            if (payRes != null) {
                                //validate value to pay!
                                var iValueTotal = 0
                                try {
                                    iValueTotal = (payRes.valueTotal?.toDouble() ?: 0.0).toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // A total of zero or less means there is nothing to charge, so the
                                // user goes to the barn partner module screen.
                                if (iValueTotal > 0) {
                                    //start pay proccess...
                                    startPayProcesss(payRes, value.message)
                                } else {
                                    //go to barn partner module
                                    goToBarnPartnerModule()
                                }
                            } else {
                                // A success with no pay data only shows the server message, and
                                // only when there is one.
                                val message = value.message
                                if(message != null) showMessageToastLong(this@BarnPartnerServiceDetailActivity, message)
                            }
                        } else {
                            val message = value.message
                            if(message != null) showMessageToastLong(this@BarnPartnerServiceDetailActivity, message)
                        }
                    }
                })
        }
    }

    /**
     * The confirmation message is stored in the PayFormContext singleton before the pay screen is
     * opened. If getInstance returns null, the safe call skips the assignment and payment still
     * starts.
     */
    private fun startPayProcesss(response: PayFormResponse, message: String?) {
        // Prepare to Pagos instance
        with(PayFormContext.getInstance()) {
            this?.messageConfirm = message ?: ""
        }

        //start pay endpoint
        startPayActivity(response)
    }

    //Start pay view model implementation
    private fun startPayActivity(servicePayRes: PayFormResponse?) {
        // A null response does nothing: no pay setup happens and no screen is opened.
        if (servicePayRes != null) {
            //Prepare pay parameters
            val messageBefore: String = servicePayRes.payMessage ?: ""
            val messageAfter: String = servicePayRes.payMessageExtra ?: ""
            // Both messages are always joined with a newline. If both are missing, the result is
            // just a line break.
            val payMessage = "$messageBefore\n$messageAfter"
            // Describes the server action the pay flow calls for this statement. Missing ids are
            // sent as empty strings.
            val endPoint = HashMap<String, String>()
            endPoint["action"] = "settipopagoestadocuentapesebrera"
            endPoint["IDEstadoCuenta"] = servicePayRes.idRegister ?: ""
            endPoint["IDTaloneraDisponible"] = servicePayRes.idTicketAvalaible ?: ""
            val afterFinishAction = HashMap<String, Any>()
            afterFinishAction["IDModulo"] = 258

            // postParams stays null when the server sent no post parameters, so initPay can tell
            // "none" apart from an empty map.
            var postParams: HashMap<String, String>? = null
            val postParameters = servicePayRes.postParameters
            if(postParameters != null) {
                postParams = hashMapOf()
                for (parameter in postParameters) postParams[parameter.key] = parameter.value
            }
            // Like postParams, this stays null when the server sent no percent options. Otherwise
            // each item is converted to the club PayPercent type.
            var paySystemPercent : MutableList<PayPercent>? = null
            val percentsSystem = servicePayRes.percentsSystem
            if(percentsSystem != null) {
                paySystemPercent = mutableListOf()
                for (item in percentsSystem) paySystemPercent.add(item.convertToClubPayPercent())
            }
            //Pay types: need convert list
            val payTypes = mutableListOf<PayType>()
            // Pay types come from the module configuration, not the pay response. With no
            // configuration, or no payTypes in it, an empty list is passed.
            val configPayType = configuration
            if (configPayType != null) {
                if(configPayType.payTypes != null) {
                    for (payType in configPayType.payTypes!!) {
                        payTypes.add(payType.convertToClubPayType())
                    }
                }
            }

            // The flag is inverted: the pay-type confirmation is shown unless the server's
            // dontShowConfirmPayType field passes checkShowServiceField.
            val showPaymentTypeConfirmation = !checkShowServiceField(servicePayRes.dontShowConfirmPayType)

            //Start Pay proccess
            val pagosManager = PayManager.getInstance()
            // Arguments are positional and must follow initPay's parameter order exactly.
            // allowRecurrentPayment falls back to false when it is null, and the
            // electronic-billing label falls back to an empty string.
            pagosManager.initPay(
                payTypes,
                payMessage,
                servicePayRes.valueTotal.toString(),
                servicePayRes.valueTotalDescription,
                endPoint,
                postParams,
                ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT,
                servicePayRes.iapago?.convertToClubPaGo(),
                afterFinishAction,
                checkShowServiceField(servicePayRes.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), servicePayRes.labelPayTotal),//labels
                Utils.getStringText(getString(R.string.pay_percent_button), servicePayRes.labelPercentPay),
                paySystemPercent,
                Utils.checkShowServiceField(servicePayRes.allowPayLater),
                servicePayRes.labelPayLater,
                checkShowServiceField(servicePayRes.allowBonusSystem),//bonus system
                servicePayRes.labelPayBonus,
                servicePayRes.bonusSystem?.convertToClubBonusSystem(),
                servicePayRes.wompiConfig?.convertToClubWompiConfig(),
                showPaymentTypeConfirmation,
                checkShowServiceField(servicePayRes.skipConfirmScreen),
                servicePayRes.iconHeaderPayWompiType,
                servicePayRes.textHeaderPayWompiType,
                servicePayRes.introTextPayType,
                servicePayRes.valueToPayLabel,
                servicePayRes.payCodeParams?.convertToClubPayCodeParams(),
                servicePayRes.allowRecurrentPayment?.let { checkShowServiceField(it) }?:false,
                checkShowServiceField(servicePayRes.allowsElectronicBilling),
                servicePayRes.labelElectronicBilling ?: "",
                servicePayRes.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                servicePayRes.webViewV2Params?.convertToClubPayWebViewV2Params()
            )


            //Start main navigation activity
            val intent = Intent(this, ClubMainNavigationActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing main navigation instance forward and
            // closes the activities above it. The extra tells that screen to open the pay flow
            // that initPay just configured.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
            startActivity(intent)
        }
    }

    //----------------------------------------------------
    // MARK: - Navigation
    //----------------------------------------------------
    private fun goToBarnPartnerModule() {
        //Start main activity barn partner module
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // Same flags as the pay hand-off, but the extra opens the barn partner fragment, and this
        // activity finishes itself explicitly.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT)
        startActivity(intent)
        finish()
    }

    //----------------------------------------------------
    // MARK: - View management
    //----------------------------------------------------
    private fun showContent(set: Boolean) {
        // The empty-state text and the list are always mutually exclusive: exactly one of them is
        // visible.
        noDataFoundText.visibility = if (set) View.GONE else View.VISIBLE
        detailRecycler.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun setPayBtnStatus() {
        val accountStatement = accountStatementDetail
        // The button stays hidden until a detail response exists. That also covers a detail
        // request that failed or returned no data.
        if (accountStatement == null) {
            payBtn.visibility = View.GONE
            return
        }
        payBtn.visibility = View.VISIBLE
        // PAID shows a check icon on a white inner container, with the label tinted like the
        // button. TOPAY uses one tint for both the button and its container, with white text.
        when (accountStatement.accountStatus) {
            BarnPartnerAccountStatementStatus.PAID -> {
                payBtn.visibility = View.VISIBLE
                payBtnImage.setImageDrawable(getDrawable(R.drawable.ic_check))
                payBtnLabel.text = getString(R.string.barn_paid)
                payBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#37B122")))
                payBtnDataContainer.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
                payBtnLabel.setTextColor(Color.parseColor("#37B122"))
            }
            BarnPartnerAccountStatementStatus.TOPAY -> {
                payBtn.visibility = View.VISIBLE
                payBtnImage.setImageDrawable(getDrawable(R.drawable.ic_barn_pay))
                payBtnLabel.text = getString(R.string.barn_pay)
                payBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#31BDF9")))
                payBtnDataContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#31BDF9")))
                payBtnLabel.setTextColor(Color.WHITE)
            }
            // UNDIFINED hides the button. Any other status leaves it visible with whatever icon
            // and colors the layout already had.
            BarnPartnerAccountStatementStatus.UNDIFINED ->
                payBtn.visibility = View.GONE

            else -> {}
        }
    }
    //----------------------------------------------------
    // MARK: - Adapter management
    //----------------------------------------------------
    private fun setupAdapter() {
        // The listener is an empty object, so this screen handles no row events.
        adapterDetails = BPAccountStatementDetailAdapter(listDetails, this.getColorClub(),
            object : BPAccountStatementDetailAdapter.OnBPAccountStatementDetailListener {})
        detailRecycler.adapter = adapterDetails
    }
    //----------------------------------------------------
    // MARK: - Service
    //----------------------------------------------------
    private fun getDetailAccount() {
        // With no selected horse, the method returns without changing the view. With no statement
        // id, the no-data text is shown instead.
        val horseId = horseSelected?.id ?: return
        val accountStatementId = accountStatementSelected?.id ?: run {
            showContent(false)
            return
        }

        showLoading(true)
        repository.getPartnerAccountStatementDetail(horseId, accountStatementId, object : ResultCallBack<KTServerResponse<BarnPartnerAccountStatementDetailResponse?>> {
            override fun onResult(value: KTServerResponse<BarnPartnerAccountStatementDetailResponse?>) {
                // The loading indicator is cleared before any branch runs, so every response
                // outcome ends with it hidden.
                this@BarnPartnerServiceDetailActivity.showLoading(false)
                if (value.success) {
                    //Handle end response
                    val detailResponse = value.response
                    // A success with a null body leaves the screen as it is, and the pay button
                    // stays hidden.
                    if(detailResponse != null)  {
                        accountStatementDetail = detailResponse
                        // The button is styled as soon as the status is known, even when there are
                        // no consumption rows to list.
                        setPayBtnStatus()

                        val consumptions = detailResponse.consumptions
                        // A null or empty consumption list shows the no-data text. The pay button
                        // stays usable, because it was already configured above.
                        if(consumptions == null || consumptions.isEmpty()) {
                            showContent(false)
                            return
                        } else {
                            showContent(consumptions.isNotEmpty())
                            // Rows are appended, not replaced. onCreate is the only caller, so the
                            // list starts empty each time this runs.
                            listDetails.addAll(consumptions)
                            adapterDetails?.notifyDataSetChanged()
                        }
                    }
                } else {
                    // On failure, the list is hidden and the server message, if any, is shown in a
                    // dialog rather than a toast.
                    showContent(false)
                    val message = value.message
                    if (message != null)
                        showDialogResponse(message)
                }
            }
        })
    }
}

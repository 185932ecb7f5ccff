/*
 * Shows the account statements for the horse held in the shared BarnPartnerModuleContext,
 * optionally filtered by a start and end date. The user can open a statement's detail or pay a
 * statement that is due. onCreate binds the views, reads the module context, builds BarnRepository
 * and loads the list once with no dates. After that, the date pickers, the clear icon and the
 * search button change the range strings and reload the list. Statements live in a single mutable
 * list that is given to BPAccountStatementAdapter and refilled in place from repository callbacks.
 * Paying fetches a pay form, turns it into PayManager's arguments and hands off to
 * ClubMainNavigationActivity.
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
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters.BPAccountStatementAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatement
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatementStatus
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPostParameter
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayPercentSystemResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import java.util.Date
import java.util.HashMap

class BarnPartnerServicesActivity : KTClubesActivity() {

    private lateinit var repository: BarnRepository
    /**
     * Shared singleton, read once in onCreate. It supplies the configuration and the selected
     * horse, and it receives the statement chosen for the detail screen.
     */
    private var moduleContext: BarnPartnerModuleContext? = null
    /**
     * Source of the pay types offered in startPayActivity; when it is null, that list is empty.
     */
    private var configuration: BarnPartnerConfiguration? = null
    /**
     * getStatementList needs its id; while it is null, no statement request is made.
     */
    private var horseSelected : BarnHorse? = null
    private var adapterStatements : BPAccountStatementAdapter? = null
    private var mMember: ClubMember? = null
    private lateinit var accountStatementsRecycler: RecyclerView
    private lateinit var parentLayout : ViewGroup
    private lateinit var headerSearch: TextView

    private lateinit var startDateBtn: CardView
    private lateinit var startDateTextBtn: TextView
    /**
     * The text form goes to the server as the filter and onto the button, while the Date form is
     * only used to check the order of the range. updateDates sets both forms together and the
     * clear icon nulls them together.
     */
    var startDateStr: String? = null
    var startDate: Date? = null

    private lateinit var endDateBtn: CardView
    private lateinit var endDateTextBtn: TextView
    /**
     * Paired the same way as the start fields.
     */
    var endDateStr: String? = null
    var endDate: Date? = null

    private lateinit var cleanFilter: ImageView
    private lateinit var noDataText: TextView

    private lateinit var searchBtn: CardView
    private lateinit var searchBtnText: TextView

    /**
     * This same list object is passed to the adapter's constructor. getStatementList clears and
     * refills this object rather than replacing it.
     */
    private val statementsList: MutableList<BarnPartnerAccountStatement> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_partner_horse_services)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        accountStatementsRecycler = findViewById(R.id.accountStatementsRecycler)
        headerSearch = findViewById(R.id.headerSearch)

        startDateBtn = findViewById(R.id.startDateBtn)
        startDateTextBtn = findViewById(R.id.startDateBtnText)

        endDateBtn = findViewById(R.id.endDateBtn)
        endDateTextBtn = findViewById(R.id.endDateBtnText)

        cleanFilter = findViewById(R.id.cleanSearch)
        noDataText = findViewById(R.id.noDataFoundText)

        searchBtn = findViewById(R.id.searchBtn)
        searchBtnText = findViewById(R.id.searchBtnText)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        val service = MiClubService.create(this)
        val ctx = ClubApplication.getAndContext()
        repository = BarnRepository(service, ctx)
        moduleContext = BarnPartnerModuleContext.getInstance()
        // Without a module context, the no-data text is shown. Because horseSelected then stays
        // null, the later getStatementList call returns before any request.
        if (moduleContext != null) {
            showContent(true)
            configuration = moduleContext?.configuration
            horseSelected = moduleContext?.selectedHorse
            headerSearch.text = getString(R.string.barn_choose_date_range)
            searchBtnText.text = getString(R.string.search)
            searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        }
        else{
            showContent(false)
        }

        // The adapter is created before the first load, so the notify calls in getStatementList
        // reach it instead of being skipped by the null-safe call.
        setAdapterList()

        updateButtons()

        // The first load passes null for both dates.
        getStatementList()

        startDateBtn.setOnClickListener {
            showTimePickerDialog(object : DateDialogFragmentListener {
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    // The formatted string is kept for the button and the request, and it is
                    // parsed back into a Date for the order check.
                    val dateString = getStringDateFormat(year, month, day)
                    // Only the start side is passed, so updateDates compares it with the stored
                    // end date.
                    updateDates(getDateFromString(dateString), null, dateString, null)
                }
            })
        }

        endDateBtn.setOnClickListener {
            // The current startDate is handed to the end picker along with the listener; it is
            // null until a start date has been chosen.
            showTimePickerDialogWithBeforeAllow(
                object : DateDialogFragmentListener {
                    override fun onDateSelected(year: Int, month: Int, day: Int) {
                        val dateString = getStringDateFormat(year, month, day)
                        updateDates(null, getDateFromString(dateString), null, dateString)
                    }
                },
                startDate,
            )
        }

        // Clears both sides of the range, hides the clear icon through updateButtons, and reloads
        // with null dates.
        cleanFilter.setOnClickListener {
            startDateStr = null
            startDate = null
            endDateStr = null
            endDate = null
            updateButtons()
            getStatementList()
        }

        searchBtn.setOnClickListener {
            // A search needs at least one side of the range. An end date alone is enough, but with
            // no dates the must-select dialog is shown and no request is made.
            if (startDateStr == null && endDateStr == null ){
                showDialogResponse(getString(R.string.must_select_day))
                return@setOnClickListener
            }
            getStatementList()
        }
    }

    private fun showContent(set: Boolean){
        // The two views are mutually exclusive: true shows the list and hides the no-data text,
        // and false does the reverse.
        noDataText.visibility = if (set) View.GONE else View.VISIBLE
        accountStatementsRecycler.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun updateButtons(){
        // A null or empty string shows the placeholder label instead of a date.
        startDateTextBtn.text = if (startDateStr.isNullOrEmpty()) getString(R.string.dw_start_date) else startDateStr
        endDateTextBtn.text = if (endDateStr.isNullOrEmpty()) getString(R.string.dw_end_dated) else endDateStr
        // The clear icon is hidden only when neither side is set; one chosen date is enough to
        // show it.
        if (startDateStr == null && endDateStr == null ){
            cleanFilter.visibility = View.GONE
            return
        }
        cleanFilter.visibility = View.VISIBLE
    }

    private fun validateDates(startDate: Date?, endDate: Date?): Boolean {
        return if (startDate != null && endDate != null) {
            // Date.after is strict, so equal start and end dates pass. For example, start 10 March
            // with end 5 March shows the dialog and returns false. If either side is null, there
            // is nothing to compare and the check passes.
            if (startDate.after(endDate)) {
                showDialogResponse(getString(R.string.dw_end_date_cant_be_after_start))
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * Each picker passes only one side, so the one-sided branches run. Every branch checks the
     * order of the dates against the other side. When both dates are null, nothing changes.
     */
    fun updateDates(
        stDate: Date?,
        edDate: Date?,
        stDateString: String?,
        edDateString: String?
    ) {
        // Both values are stored only when they are in order. Otherwise validateDates has already
        // shown the dialog and the previous range stays.
        if (stDate != null && edDate != null) {
            if (validateDates(stDate, edDate)) {
                this.startDate = stDate
                this.startDateStr = stDateString
                this.endDate = edDate
                this.endDateStr = edDateString
                updateButtons()
            }
        } else if (stDate != null && edDate == null && validateDates(stDate, this.endDate)) {
            this.startDate = stDate
            this.startDateStr = stDateString
            updateButtons()
        } else if (stDate == null && edDate != null && validateDates(this.startDate, edDate)) {
            this.endDate = edDate
            this.endDateStr = edDateString
            updateButtons()
        }
    }

    private fun getStatementList(){
        // Without a selected horse, the method returns before showing the loader or touching the
        // list.
        val id = horseSelected?.id ?: return
        showLoading(true)
        // The list is emptied and the adapter notified before the request. It is refilled only on
        // success with a non-null response.
        statementsList.clear()
        adapterStatements?.notifyDataSetChanged()
        repository.getListAccountStatement(
            id,
            startDateStr,
            endDateStr,
            object : ResultCallBack<KTServerResponse<List<BarnPartnerAccountStatement>>>{
                override fun onResult(
                    value: KTServerResponse<List<BarnPartnerAccountStatement>>
                ) {
                    showLoading(false)
                    // A success with a null response only hides the loader: the list stays empty
                    // and the visibility of the list and the no-data text is left as it was.
                    if (value.success){
                        if (value.response != null){
                            // An empty list on success switches to the no-data text.
                            showContent(value.response?.isNotEmpty() == true)
                            statementsList.addAll(value.response?: emptyList())
                            adapterStatements?.notifyDataSetChanged()
                        }
                    }else {
                        // On failure, the no-data text is shown, and the server message appears in
                        // a dialog only when one is present.
                        showContent(false)
                        value.message?.let {
                            showDialogResponse(it)
                        }
                    }
                }
            }
        )
    }

    private fun setAdapterList() {
        // The adapter gets the shared list and the club color. Its two callbacks route to the
        // detail screen and to the pay flow.
        adapterStatements = BPAccountStatementAdapter(statementsList, colorClub, object : BPAccountStatementAdapter.onBPAccountStatementListener{
            override fun onClickDetail(item: BarnPartnerAccountStatement) {
                // The detail screen is started with no extras, so the chosen item travels only
                // through the shared module context; with a null context, the item is not stored.
                moduleContext?.accountStatementSelected = item
                val intent = Intent(this@BarnPartnerServicesActivity, BarnPartnerServiceDetailActivity::class.java)
                startActivity(intent)
            }
            override fun onClickPayBtn(item: BarnPartnerAccountStatement) {
                // Only statements in the TOPAY status start the pay lookup; a tap on any other
                // status does nothing.
                when(item.status_2){
                    BarnPartnerAccountStatementStatus.TOPAY -> {
                        getBarnServicesPayInfo(item)
                    }
                    else -> {}
                }
            }
        })
        accountStatementsRecycler.adapter = adapterStatements
    }

    private fun getBarnServicesPayInfo (accountStatementSelected: BarnPartnerAccountStatement?){
        showLoading(true)
        // A null statement sends an empty id.
        repository.getBarnPartnerServicesPayInfo(
            accountStatementSelected?.id ?: "",
            object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                override fun onResult(value: KTServerResponse<PayFormResponse>) {
                    showLoading(false)
                    if (value.success) {
                        if (value.response != null) {
                            var valueToPay = 0
                            try {
                                // valueTotal arrives as text. For example, "150000.75" becomes
                                // 150000.75 and then 150000, while "0.4" truncates to 0. A null or
                                // unparseable value leaves 0 because the parse error is caught, so
                                // each of those last cases returns to the module.
                                valueToPay = value.response?.valueTotal?.toDouble()?.toInt() ?: 0
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // con valor a pagar se abre el pago; si no, se vuelve al módulo
                            if (valueToPay > 0) {
                                startPayProcesss(value.response, value.message)
                            }else {
                                goToBarnPartnerModule()
                            }
                        } else {
                            // A success with no pay form shows the message as a toast, if there is
                            // one, and stays on this screen.
                            value.message?.let {
                                showMessageToastLong(this@BarnPartnerServicesActivity, it)
                            }
                        }
                    } else {
                        value.message?.let {
                            showMessageToastLong(this@BarnPartnerServicesActivity, it)
                        }
                    }
                }
            })

    }

    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        val payFormContext = PayFormContext.getInstance()
        // The server message is stored as the confirmation text before the pay screen opens. A
        // null message becomes an empty string, and a null PayFormContext drops it.
        payFormContext?.messageConfirm = message ?: ""
        startPayActivity(response)
    }

    private fun startPayActivity(servicePayRes : PayFormResponse?) {
        // A null form ends here without starting anything.
        if (servicePayRes == null){
            return
        }
        // Missing parts become empty strings. For example, payMessage "Total due" with no extra
        // text yields "Total due\n".
        val payMessage = (servicePayRes.payMessage ?: "") + "\n" + (servicePayRes.payMessageExtra ?: "")
        var postParams: HashMap<String,String>? = null
        // Fixed parameters built from the form's ids; ids that are absent are sent as empty
        // strings.
        val postParameters =  HashMap<String,String>().apply {
            put("action","settipopagoestadocuentapesebrera")
            put("IDEstadoCuenta", servicePayRes.idRegister ?: "")
            put("IDTaloneraDisponible", servicePayRes.idTicketAvalaible ?: "")
        }
        val extraParams = HashMap<String, Any>().apply {
            put("IDModulo", 258)
        }
        // The server-supplied pairs are copied into a separate map only when that list exists;
        // otherwise null is passed. A repeated key keeps its last value, because HashMap.put
        // overwrites.
        servicePayRes.postParameters?.let { postParam ->
            postParams = HashMap()
            for (item: PayFormPostParameter in postParam) {
                postParams?.put(item.key, item.value)
            }
        }
        var percents : MutableList<PayPercent>? = null
        // Unlike the pay types, the percents stay null, not empty, when the form has none.
        servicePayRes.percentsSystem?.let { percentsS ->
            percents = mutableListOf()
            for (item: PayPercentSystemResponse in percentsS){
                percents?.add(item.convertToClubPayPercent())
            }
        }
        val payTypes : MutableList<PayType> = mutableListOf()
        // Pay types come from the module configuration, not from the pay form. With no
        // configuration, an empty list is passed.
        configuration?.payTypes?.let {
            for (item in it){
                payTypes.add(item.convertToClubPayType())
            }
        }

        // Inverted, because the form's field says when not to show the pay type confirmation.
        val showPayTypeConfirm = !checkShowServiceField(servicePayRes.dontShowConfirmPayType)

        // The arguments are positional, so their order must match initPay's parameters.
        // allowRecurrentPayment becomes false when it is null, without calling
        // checkShowServiceField.
        PayManager.getInstance().initPay(
            payTypes,
            payMessage,
            "${servicePayRes.valueTotal}",
            servicePayRes.valueTotalDescription,
            postParameters,
            postParams,
            ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT,
            servicePayRes.iapago?.convertToClubPaGo(),
            extraParams,
            checkShowServiceField(servicePayRes.allowPercentPaySystem),
            Utils.getStringText(getString(R.string.pay_button), servicePayRes.labelPayTotal),
            Utils.getStringText(getString(R.string.pay_percent_button), servicePayRes.labelPercentPay),
            percents,
            Utils.checkShowServiceField( servicePayRes.allowPayLater),
            servicePayRes.labelPayLater,
            checkShowServiceField(servicePayRes.allowBonusSystem),
            servicePayRes.labelPayBonus,
            // bonusSystem instance
            servicePayRes.bonusSystem?.convertToClubBonusSystem(),
            // Wompi Config
            servicePayRes.wompiConfig?.convertToClubWompiConfig(),
            showPayTypeConfirm,
            checkShowServiceField(servicePayRes.skipConfirmScreen),
            servicePayRes.iconHeaderPayWompiType,
            servicePayRes.textHeaderPayWompiType,
            servicePayRes.introTextPayType,
            servicePayRes.valueToPayLabel,
            servicePayRes.payCodeParams?.convertToClubPayCodeParams(),
            servicePayRes.allowRecurrentPayment?.let { checkShowServiceField(it) } ?: false,
            checkShowServiceField(servicePayRes.allowsElectronicBilling),
            servicePayRes.labelElectronicBilling ?: "",
            servicePayRes.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
            servicePayRes.webViewV2Params?.convertToClubPayWebViewV2Params()
        )
        // The intent carries only the pay launch value, so the payment data reaches the next
        // screen through the PayManager singleton that was filled just above.
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // With CLEAR_TOP, an existing ClubMainNavigationActivity in the task is brought forward
        // and the activities above it are finished, instead of a new instance being stacked on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
            ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY
        )

        startActivity(intent)

    }

    /**
     * Used when the form's total comes to zero or less. It reopens the navigation activity with
     * the barn partner fragment value and then finishes this screen.
     */
    private fun goToBarnPartnerModule() {
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
            ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT
        )
        startActivity(intent)
        finish()
    }
}

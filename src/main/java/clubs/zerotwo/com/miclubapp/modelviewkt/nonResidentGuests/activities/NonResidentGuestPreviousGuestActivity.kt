/*
 * Shows the member's previous non-resident guests and lets them filter the list, pick entry and
 * exit dates, delete a guest, open a guest's history or invite a guest again. onCreate wires the
 * views, reads the shared NonResidentGuestModuleContext singleton and its configuration, then
 * loads the list through NonResidentGuestRepository; every server call toggles the loading view
 * and reports back through a ResultCallBack. Re-inviting runs in order: the adapter's add button
 * checks the required dates, a confirmation dialog runs AddMemberListener, which either calls
 * setInvitation directly or stores the guest, dates and extra fields in the module context and
 * opens a dynamic form. When that form returns RESULT_OK, onActivityResult reads the stored values
 * back and either validates the guest for the shopping cart or sends the invitation. A successful
 * invitation may hand a payment setup to PayManager. Dialog and date callbacks reach the activity
 * only through weak references.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.adapters.NGRPreviousGuestAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestArea
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestPreviousGuestResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestRelationship
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestShoppingCartValueResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentShoppingCartGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.repositories.NonResidentGuestRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

import java.lang.ref.WeakReference
import java.util.Date
import java.util.GregorianCalendar

class NonResidentGuestPreviousGuestActivity:KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var enterDateHeaderLabel: TextView
    private lateinit var exitDateHeaderLabel: TextView

    private lateinit var enterDateBtn: EditText
    private lateinit var exitDateBtn: EditText
    private lateinit var removeFilter: ImageButton
    private lateinit var parentSearch: RelativeLayout
    private lateinit var headerSearchBar: TextView
    private lateinit var searchText: EditText
    private lateinit var filterButton: TextView

    private lateinit var noDataText: TextView
    private lateinit var recyclerGuest: RecyclerView
    private var adapterPrevious: NGRPreviousGuestAdapter? = null


    /**
     * Backing list handed to the adapter by reference. getListData clears and refills this same
     * instance and then notifies the adapter, so it must never be replaced by a new list.
     */
    private val listPreviousGuest = mutableListOf<NonResidentGuestPreviousGuestResponse>()

    private var mMember: ClubMember? = null
    private lateinit var repository: NonResidentGuestRepository
    /**
     * Shared singleton state. The history screen, the dynamic form round trip and the shopping
     * cart all exchange the selected guest, dates, fields and cart contents through it.
     * configuration is copied from it once in onCreate and drives every label, visibility and
     * validation check below.
     */
    internal var moduleContext: NonResidentGuestModuleContext? = null
    internal var configuration: NonResidentGuestConfiguration? = null

    /**
     * Dates kept as dd/MM/yyyy strings, which are the values sent to the server. A null string
     * means no date is chosen and the field is drawn empty with its hint.
     */
    internal var currentEnterDateStr:String? = null
    internal var currentExitDateStr:String? = null
    /**
     * Date form of the chosen entry day. It is kept only so the exit picker and ExitDateListener
     * can compare against it.
     */
    internal var entryDate: Date? = null

    /**
     * Request code passed to startActivityForResult in AddMemberListener. onActivityResult acts
     * only when it sees this code together with RESULT_OK.
     */
    val SHOW_RE_INVITE_FIELDS = 928

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so it is already in place while the base class
        // onCreate runs.
        setContentView(R.layout.activity_non_resident_guest_previous_guest)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerGuest = findViewById(R.id.recyclerGuest)
        noDataText = findViewById(R.id.noDataFoundText)
        enterDateHeaderLabel = findViewById(R.id.enterDateHeaderLabel)
        enterDateBtn = findViewById(R.id.enterDateBtn)
        exitDateHeaderLabel = findViewById(R.id.exitDateHeaderLabel)
        exitDateBtn = findViewById(R.id.exitDateBtn)
        removeFilter = findViewById(R.id.removeFilter)
        parentSearch = findViewById(R.id.parentSearch)
        headerSearchBar = findViewById(R.id.headerSearchBar)
        searchText = findViewById(R.id.searchText)
        filterButton = findViewById(R.id.filterButton)


        // loading is the base-class progress view that showLoading toggles around each repository
        // call.
        loading = findViewById(R.id.mServiceProgressView)
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        repository = NonResidentGuestRepository(service, ClubApplication.getAndContext())

        moduleContext = NonResidentGuestModuleContext.getInstance()
        configuration = moduleContext?.configuration

        // Order matters here. setupConfig reads the configuration fetched above, and
        // setListAdapter must attach the adapter before getListData, so that the callback's
        // notifyDataSetChanged reaches it.
        setupClubInfo(true, null)
        setupConfig()
        setListAdapter()
        getListData(null)

        val activity = this

        // The entry picker is given the current date as its reference date. The chosen day arrives
        // in EnterDateListener.
        enterDateBtn.setOnClickListener {
            activity.showTimePickerDialogWithBeforeAllow(
                NonResidentGuestPreviousGuestActivity.EnterDateListener(activity),Date()
            )
        }

        exitDateBtn.setOnClickListener {

            // The exit picker opens only when the entry field is hidden by configuration or an
            // entry date is already chosen. When the entry field is hidden, entryDate may be null
            // and is passed on as the reference date anyway.
            if (Utils.checkShowServiceField(activity.configuration?.hideFieldDateEntryGuest) || activity.currentEnterDateStr != null)  {
                activity.showTimePickerDialogWithBeforeAllow(
                    NonResidentGuestPreviousGuestActivity.ExitDateListener(activity), activity.entryDate
                )
            } else {
                val msg = activity.getString(R.string.dw_must_select_start_date)
                activity.showMessageToastLong(msg)
            }
        }

        // Any edit only shows the clear icon. The list is not refiltered until filterButton is
        // pressed.
        searchText.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                activity.showCloseIcons(true)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun afterTextChanged(s: Editable?) { }
        })

        // Clearing the search also reloads the full list, because a null filter is sent.
        removeFilter.setOnClickListener {
            activity.searchText.text?.clear()
            activity.showCloseIcons(false)
            activity.getListData(null)
        }

        // An empty search box shows a dialog instead of a request. Non-empty text is sent
        // untrimmed, so a single space still counts as a filter.
        filterButton.setOnClickListener {
            val text = activity.searchText.text.toString()
            if (text.isEmpty()) {
                val msg = activity.getString(R.string.empty_field)
                activity.showDialogResponse(msg)
            } else {
                activity.getListData(text)
            }
        }
    }

    private fun showCloseIcons(ShowIcons: Boolean) {
        removeFilter.visibility = if (ShowIcons) View.VISIBLE else View.GONE
    }

    /**
     * Exactly one of the list and the no-data text is visible after each call.
     */
    private fun showContent(showContent: Boolean) {
        recyclerGuest.visibility = if (showContent) View.VISIBLE else View.GONE
        noDataText.visibility = if (showContent) View.GONE else View.VISIBLE
    }

    /**
     * Redraws both date fields from the stored strings. A null value sets empty gray text so the
     * hint shows through. It is called after every date pick, after a clear and after a delete.
     */
    internal fun updateVisuals() {
        if (currentEnterDateStr != null) {
            enterDateBtn.setText(currentEnterDateStr)
            enterDateBtn.setTextColor(Color.BLACK)
        } else {
            enterDateBtn.setText("")
            enterDateBtn.setTextColor(Color.GRAY)
        }

        if (currentExitDateStr != null) {
            exitDateBtn.setText(currentExitDateStr)
            exitDateBtn.setTextColor(Color.BLACK)
        } else {
            exitDateBtn.setText("")
            exitDateBtn.setTextColor(Color.GRAY)
        }
    }

    /**
     * Inclusive comparison: it returns true when dateB is the same instant as baseDate or later.
     * With both days at midnight, entry day 10 and exit day 10 gives true, while exit day 9 gives
     * false.
     */
    internal fun isDateAfter(baseDate: Date, dateB: Date): Boolean {
        if (baseDate.time == dateB.time) return true
        return baseDate.before(dateB)
    }

    //######################################################
    private fun setListAdapter() {
        // The list is emptied before the adapter is built around it.
        listPreviousGuest.clear()
        adapterPrevious = NGRPreviousGuestAdapter(
            listPreviousGuest,
            colorClub,
            object : NGRPreviousGuestAdapter.NGRPreviousGuestAdapterListener() {
                override fun onItemSelected(item: NonResidentGuestPreviousGuestResponse) {
                }

                // Asks for confirmation with the guest's name, or an empty string when the name is
                // null. DeleteGuestListener then deletes using item.id.
                override fun onClickDeleteButton(item: NonResidentGuestPreviousGuestResponse) {
                    val msg = String.format(getString(R.string.confirm_history_member), item.name ?: "")
                    showMessageTwoButton(
                        msg,
                        R.string.dialog_ok,
                        R.string.dialog_cancel,
                        NonResidentGuestPreviousGuestActivity.DeleteGuestListener(item, this@NonResidentGuestPreviousGuestActivity),
                        false
                    )
                }

                // The guest is stored in the shared module context before the history screen is
                // started.
                override fun onClickSeeHistoryButton(item: NonResidentGuestPreviousGuestResponse) {
                    moduleContext?.selectedPreviousGuest = item
                    val intent = Intent(this@NonResidentGuestPreviousGuestActivity,NonResidentGuestPreviousGuestHistoryActivity::class.java)
                    startActivity(intent)
                }

                // Each date is required only when configuration does not hide its field. The first
                // missing date stops the flow with a dialog that names that field's label, so the
                // exit date is not checked while the entry date is missing. Only when both checks
                // pass does the invitation confirmation appear.
                override fun onClickAddMemberButton(item: NonResidentGuestPreviousGuestResponse) {

                    if (!Utils.checkShowServiceField(configuration?.hideFieldDateEntryGuest)) {
                        val stringText = Utils.getStringText(
                            getString(R.string.fragment_add_guest_date),
                            configuration?.labelFieldDateEntryGuest
                        )
                        if (currentEnterDateStr.isNullOrEmpty()) {
                            showDialogResponse("${getString(R.string.empty_field)} $stringText")
                            return
                        }
                    }

                    if (!Utils.checkShowServiceField(configuration?.hideFieldDateExitGuest)) {
                        val stringText = Utils.getStringText(
                            getString(R.string.fragment_add_guest_date),
                            configuration?.labelFieldDateExitGuest
                        )
                        if (currentExitDateStr.isNullOrEmpty()) {
                            showDialogResponse("${getString(R.string.empty_field)} $stringText")
                            return
                        }
                    }

                    val msg = String.format(getString(R.string.confirm_guest_invitation), item.name ?: "")
                    showMessageTwoButton(
                        msg,
                        R.string.dialog_ok,
                        R.string.dialog_cancel,
                        NonResidentGuestPreviousGuestActivity.AddMemberListener(item, this@NonResidentGuestPreviousGuestActivity),
                        false
                    )
                }
            }
        )
        recyclerGuest.adapter = adapterPrevious
    }

    //######################################################
    private fun setupConfig(){
        // Both date labels start from the same default string and differ only by their configured
        // label. Each label and its field share one hide flag, so they always appear or vanish
        // together.
        var stringText = Utils.getStringText(getString(R.string.fragment_add_guest_date),configuration?.labelFieldDateEntryGuest)
        enterDateHeaderLabel.text = stringText
        enterDateBtn.hint = stringText
        enterDateHeaderLabel.visibility = if (Utils.checkShowServiceField(configuration?.hideFieldDateEntryGuest))  View.GONE else View.VISIBLE
        enterDateBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideFieldDateEntryGuest))  View.GONE else View.VISIBLE

        stringText = Utils.getStringText(getString(R.string.fragment_add_guest_date),configuration?.labelFieldDateExitGuest)
        exitDateHeaderLabel.text = stringText
        exitDateBtn.hint = stringText
        exitDateHeaderLabel.visibility = if (Utils.checkShowServiceField(configuration?.hideFieldDateExitGuest))  View.GONE else View.VISIBLE
        exitDateBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideFieldDateExitGuest))  View.GONE else View.VISIBLE

        // The same helper is used with the opposite sense here. A passing hide flag above means
        // GONE, while a passing allowSearchPreviousGuests means VISIBLE.
        parentSearch.visibility = if (Utils.checkShowServiceField(configuration?.allowSearchPreviousGuests)) View.VISIBLE else View.GONE
        headerSearchBar.text  = Utils.getStringText(getString(R.string.search),configuration?.labelHeaderSearchPreviousGuests)
    }

    //######################################################
    private fun getListData(filter:String?) {
        // Loads the list, optionally filtered by server-side text, and always clears the local
        // list before applying the result. On success a non-empty response fills the list and
        // notifies the adapter, while an empty one switches to the no-data text. On failure the
        // no-data text is shown, plus the server message when one exists.
        showLoading(true)
        repository.getPreviousGuestList(filter, object : ResultCallBack<KTServerResponse<MutableList<NonResidentGuestPreviousGuestResponse>>> {
            override fun onResult(value: KTServerResponse<MutableList<NonResidentGuestPreviousGuestResponse>>) {
                showLoading(false)
                listPreviousGuest.clear()

                if (value.success) {
                    value.response?.let { response ->
                        showContent(response.isNotEmpty())

                        if (response.isNotEmpty()) {
                            listPreviousGuest.addAll(response)
                            adapterPrevious?.notifyDataSetChanged()

                        }
                    }
                } else {
                    showContent(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    //######################################################
    internal fun deleteGuest(idGuest: String?) {
        // The server message is shown whether the delete worked or not. On success the search is
        // cleared and the full list is reloaded. The chosen dates are kept, since updateVisuals
        // only redraws the current values.
        showLoading(true)
        repository.deletePreviousGuest(idGuest, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                value.message?.let {
                    showDialogResponse(it)
                }
                if (value.success) {
                    searchText.text?.clear()
                    showCloseIcons(false)
                    getListData(null)
                    updateVisuals()
                }
            }
        })
    }

    //######################################################
    internal fun setInvitation(nameStr: String?,
                               idStr:String?,
                               enterDateStr:String?,
                               exitDateStr:String?,
                               idAreaStr:String?,
                               idRelationshipStr:String?,
                               originCityStr:String?,
                               reInviteFields: MutableList<KTField>?) {

        // Sends the invitation with the given values and null for the argument between the origin
        // city and the extra fields. A successful reply carrying a response goes on to
        // startPayProcesss with the server message, and a failure shows the message or an empty
        // dialog.
        showLoading(true)
        repository.setNonResidentInvitation(nameStr, idStr, enterDateStr,
            exitDateStr, idAreaStr, idRelationshipStr,
            originCityStr, null, reInviteFields, object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                override fun onResult(value: KTServerResponse<PayFormResponse>) {
                    showLoading(false)

                    if (value.success) {
                        value.response?.let { startPayProcesss(it, value.message) }
                    } else {
                        showDialogResponse(value.message ?: "")
                    }
                }
            })
    }

    //######################################################
    internal fun validateToAddShoppingCart(shoppingCartGuest: MutableList<NonResidentShoppingCartGuest>?,
                                           nameStr: String?,
                                           idStr:String?,
                                           enterDateStr:String?,
                                           exitDateStr:String?,
                                           area: NonResidentGuestArea?,
                                           relationship:NonResidentGuestRelationship?,
                                           originCityStr: String?,
                                           reInviteFields: MutableList<KTField>?){

        // Builds the candidate cart entry and sends it together with the current cart contents for
        // server validation. The same object is later priced and added to the cart, so the
        // validated values are exactly what gets stored.
        val guestToValidate= NonResidentShoppingCartGuest(nameStr,idStr,exitDateStr,enterDateStr, area,
            relationship, originCityStr, reInviteFields)

        showLoading(true)

        repository.validateToAddShoppingCart(shoppingCartGuest,guestToValidate,object : ResultCallBack<KTServerResponse<NonResidentGuestShoppingCartValueResponse>> {
            override fun onResult(value: KTServerResponse<NonResidentGuestShoppingCartValueResponse>) {
                showLoading(false)

                if (value.success ) {
                    value.response?.let { response ->
                        val guest = guestToValidate
                        val message = SpannableStringBuilder()
                        // Markup tags are appended as plain text into the builder. The result is
                        // passed as a string to the image dialog.
                        message.append("<b>").append(getString(R.string.access_shopping_cart_guest_added)).append(":</b><br>")

                        if (!idStr.isNullOrEmpty())
                            message.append(Utils.getStringText(getString(R.string.fragment_add_guest_doc),configuration?.labelFieldIdGuest)).append(": ").append(idStr).append("</b><br>")

                        if (!nameStr.isNullOrEmpty())
                            message.append(Utils.getStringText(getString(R.string.fragment_add_guest_name),configuration?.labelFieldNameGuest)).append(": ").append(nameStr).append("<br>")

                        // The currency symbol defaults to "$" when the shopping cart config or its
                        // symbol is missing.
                        val currencySymbol = configuration?.shoppingCartConfig?.currencySymbol ?: "$"
                        val hideFieldDecimals =  Utils.checkShowServiceField(configuration?.shoppingCartConfig?.showDecimal)
                        guest.setValueShoppingCartGuest(response, currencySymbol, !hideFieldDecimals)
                        // The guest is added to the shared cart only after the server accepts it
                        // and it has been priced from the response.
                        moduleContext?.addGuestToShoppingCart(guest)

                        showShoppingCartMessageResponse(message.toString(), true )
                    }
                    // Returning here keeps the failure message from being built. A success whose
                    // response is null shows no dialog at all.
                    return
                }

                // The failure text shows the guest name followed by the server message, or nothing
                // after the dash when there is no message.
                val message = SpannableStringBuilder()
                message.append("<br><b><font color=\"#FF3B30\">")
                    .append(getString(R.string.access_shopping_cart_guest_not_added))
                    .append(":</font></b><br>")
                message.append(nameStr).append(" - ")
                message.append(value.message ?: "").append("<br>")


                showShoppingCartMessageResponse(message.toString(), false )
            }
        })
    }

    /**
     * The success flag travels into ShoppingCartMessageListener, so the dialog's OK button opens
     * the cart only after a successful add.
     */
    private fun showShoppingCartMessageResponse(message: String, success: Boolean) {
        val dialogButtonText = getString(R.string.dialog_ok)
        showMessageImage(message, dialogButtonText,R.drawable.shopping_carg_vector, ShoppingCartMessageListener(success, this@NonResidentGuestPreviousGuestActivity), false)
    }

    /**
     * When the response asks for payment, the server message is saved in the module context and
     * the payment flow is started. Otherwise the message is shown, and pressing OK resets the
     * screen through clearData.
     */
    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        response?.let {
            if (it.requestPayment.checkShowServiceField()) {
                moduleContext?.messagePayConfirm = message ?: ""
                startPayActivity(response)
            } else {
                showMessageOneButton( message ?: "", R.string.dialog_ok,  object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        clearData()
                    }
                    override fun doButtonNegative() { }
                }, false)
            }
        }
    }

    //######################################################
    internal fun clearData() {
        // Resets the search, both date strings and entryDate, hides the clear icon, reloads the
        // unfiltered list and redraws the empty date fields.
        searchText.text?.clear()
        entryDate =null
        currentEnterDateStr = null
        currentExitDateStr = null

        showCloseIcons(false)
        getListData(null)
        updateVisuals()
    }

    /**
     * Resumes the re-invite flow after the dynamic form. Both the selected guest and its fields
     * must still be set in the module context, otherwise nothing happens. The dates come from the
     * module context rather than from this screen's fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SHOW_RE_INVITE_FIELDS && resultCode == Activity.RESULT_OK) {

            val selectedPreviousGuest = moduleContext?.selectedPreviousGuest ?: return
            val previousGuestFields = moduleContext?.previousGuestFields ?: return
            val selectedEnterDateStr = moduleContext?.selectedEnterDateStr
            val selectedExitDateStr = moduleContext?.selectedExitDateStr


            // The cart path is taken only when a shopping cart config exists and its
            // allowShoppingCart flag passes. Otherwise the invitation is sent straight away, with
            // area and relationship reduced to their ids.
            if (configuration?.shoppingCartConfig != null && Utils.checkShowServiceField(configuration?.shoppingCartConfig?.allowShoppingCart)) {
                // Falls back to a new empty list when the module has no cart yet.
                val shoppingCart = moduleContext?.shoppingCartGuests ?: mutableListOf()
                validateToAddShoppingCart( shoppingCart,
                    selectedPreviousGuest.name ,
                    selectedPreviousGuest.idNumber ,
                    selectedEnterDateStr,
                    selectedExitDateStr,
                    selectedPreviousGuest.area,
                    selectedPreviousGuest.relationship,
                    selectedPreviousGuest.city,
                    previousGuestFields)
            } else {
                setInvitation(selectedPreviousGuest.name ,
                    selectedPreviousGuest.idNumber,
                    selectedEnterDateStr, selectedExitDateStr,
                    selectedPreviousGuest.area?.id, selectedPreviousGuest.relationship?.id,
                    selectedPreviousGuest.city, previousGuestFields)
            }
        }
    }


    //######################################################
    private fun startPayActivity(reservationPayRes:PayFormResponse?) {
        // Turns the invitation's payment reply into a PayManager setup and then opens the main
        // navigation screen in payment mode. initPay runs before that activity is started, so the
        // payment state is already set in the singleton when it is launched.
        reservationPayRes?.let { response ->
            val messagePay = response.payMessage.orEmpty() + "\n" + response.payMessageExtra.orEmpty()
            // The GET parameters carry the fixed action name and the invitation id, which falls
            // back to an empty string. The POST map carries the fixed IDModulo value.
            val ServicePayPaserGet = HashMap<String, String>()
            ServicePayPaserGet["action"] = "settipopagoinvitadosnoresidentes"
            ServicePayPaserGet["IDInvitacion"] = response.idRegister.orEmpty()

            val ServicePayPaserPost = HashMap<String, Any>().apply {
                this["IDModulo"] = 263
            }

            // A null postParameters list gives a null map rather than an empty one.
            val parameterMap = response.postParameters?.associateTo(HashMap<String, String>()) { it.key to it.value }
            // Payment types come from configuration. Missing types give an empty list.
            val mListBottomPayTypes = configuration?.paymentTypes?.map { it.convertToClubPayType() } ?: mutableListOf()
            val percentsSystem = response.percentsSystem?.map { it.convertToClubPayPercent() }

            // Inverts the server flag: a passing dontShowConfirmPayType means no confirmation
            // screen.
            val showConfirmPaySystem = response.dontShowConfirmPayType.checkShowServiceField().not()

            PayManager.getInstance().initPay(
                mListBottomPayTypes,
                messagePay,
                response.valueTotal.toString(),
                response.valueTotalDescription,
                ServicePayPaserGet,
                parameterMap,
                ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS,
                response.iapago?.convertToClubPaGo(),
                ServicePayPaserPost,
                response.allowPercentPaySystem.checkShowServiceField(),
                Utils.getStringText(getString(R.string.pay_button), response.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), response.labelPercentPay),
                percentsSystem,
                Utils.checkShowServiceField(response.allowPayLater),
                response.labelPayLater,
                response.allowBonusSystem.checkShowServiceField(),
                response.labelPayBonus,
                response.bonusSystem?.convertToClubBonusSystem(),
                response.wompiConfig?.convertToClubWompiConfig(),
                showConfirmPaySystem,
                response.skipConfirmScreen.checkShowServiceField(),
                response.iconHeaderPayWompiType,
                response.textHeaderPayWompiType,
                response.introTextPayType,
                response.valueToPayLabel,
                response.payCodeParams?.convertToClubPayCodeParams(),
                response.allowRecurrentPayment?.let { it.checkShowServiceField() } ?: kotlin.run { false },
                response.allowsElectronicBilling.checkShowServiceField(),
                response.labelElectronicBilling.orEmpty(),
                response.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                response.webViewV2Params?.convertToClubPayWebViewV2Params()
            )

            val intent = Intent(this, ClubMainNavigationActivity::class.java).apply {
                // NEW_TASK with CLEAR_TOP brings the navigation activity forward and clears the
                // activities above it, with the extra selecting its payment launch mode.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
            }
            startActivity(intent)
        }
    }



    //########################################################################################
    private class DeleteGuestListener constructor(
            val item: NonResidentGuestPreviousGuestResponse,
            activity: NonResidentGuestPreviousGuestActivity
    ) : AlertMessageDialogFragmentListener {

        /**
         * A weak reference keeps the open dialog from holding this activity alive. If the activity
         * is gone when a button is pressed, the callback does nothing.
         */
        private val activityRef: WeakReference<NonResidentGuestPreviousGuestActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * Confirms the delete by calling deleteGuest with the guest's id.
         */
        override fun doButtonPositive() {
            val activity = activityRef.get() ?: return
            activity.deleteGuest(item.id)
        }

        override fun doButtonNegative() { }
    }

    //########################################################################################
    private class AddMemberListener constructor(
            val item: NonResidentGuestPreviousGuestResponse,
            activity: NonResidentGuestPreviousGuestActivity
    ) : AlertMessageDialogFragmentListener {

        private val activityRef: WeakReference<NonResidentGuestPreviousGuestActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * Looks up the first previous guest in the module context with the same idNumber. When
         * there is no match, or the match has no fields, the invitation is sent at once using this
         * screen's current dates. Otherwise the guest, its converted fields and both dates are
         * stored in the module context, and the dynamic form is opened with SHOW_RE_INVITE_FIELDS
         * so onActivityResult can finish the invitation.
         */
        override fun doButtonPositive() {
            val activity = activityRef.get() ?: return
            val moduleContext = activity.moduleContext
            val reinviteData = moduleContext?.previousGuests?.firstOrNull { it.idNumber == item.idNumber }
            if (reinviteData?.fields.isNullOrEmpty()) {
                activity.setInvitation(
                        item.name,
                        item.idNumber,
                        activity.currentEnterDateStr,
                        activity.currentExitDateStr,
                        item.area?.id,
                        item.relationship?.id,
                        item.city,
                        reinviteData?.convertToKTFields()?.toMutableList())

            }else {
                moduleContext?.selectedPreviousGuest = item
                moduleContext?.previousGuestFields = reinviteData?.convertToKTFields()?.toMutableList()
                moduleContext?.selectedEnterDateStr = activity.currentEnterDateStr
                moduleContext?.selectedExitDateStr = activity.currentExitDateStr

                val intent = Intent(activity, NonResidentGuestDynamicFormActivity::class.java)
                activity.startActivityForResult(intent, activity.SHOW_RE_INVITE_FIELDS )
            }
        }

        override fun doButtonNegative() { }
    }

    //########################################################################################
    private class ShoppingCartMessageListener constructor(
            val success: Boolean,
            activity: NonResidentGuestPreviousGuestActivity
    ) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {

        private val activityRef: WeakReference<NonResidentGuestPreviousGuestActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * The cart screen opens only after a successful add. On a failure, OK just closes the
         * dialog.
         */
        override fun doButtonPositive() {
            val activity = activityRef.get() ?: return

            if (success) {
                activity.startActivity(Intent(activity, NonResidentShoppingCartActivity::class.java))
            }
        }

        override fun doButtonNegative() { }
    }

    //########################################################################################
    internal class EnterDateListener constructor(
            activity: NonResidentGuestPreviousGuestActivity
    ) : DateDialogFragmentListener {

        private val activityRef: WeakReference<NonResidentGuestPreviousGuestActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * GregorianCalendar counts months from zero and sets the time to midnight local. Day 5
         * with month index 2 therefore formats as 05/03 followed by the four-digit year. The exit
         * date is cleared because it was checked against the old entry day and could now fall
         * before the new one.
         */
        override fun onDateSelected(year: Int, month: Int, day: Int) {
            val date = GregorianCalendar(year, month, day).time
            val activity = activityRef.get() ?: return

            activity.apply {
                entryDate = date
                currentEnterDateStr = DateFormat.format("dd/MM/yyyy", date).toString()
                currentExitDateStr = null
                updateVisuals()
            }

        }
    }

    //########################################################################################
    internal class ExitDateListener constructor(activity: NonResidentGuestPreviousGuestActivity
    ) : DateDialogFragmentListener {

        private val activityRef: WeakReference<NonResidentGuestPreviousGuestActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * With an entry date stored, the exit is accepted when it is the same day or later. For
         * example, entry day 10 and exit day 9 shows the wrong-date toast and leaves the stored
         * exit date unchanged.
         */
        override fun onDateSelected(year: Int, month: Int, day: Int) {
            val date = GregorianCalendar(year, month, day).time
            val activity = activityRef.get() ?: return
            // With no entry date stored, the exit date is rejected unless the entry or exit field
            // is hidden by configuration. In that case any picked date is accepted, because there is no
            // visible range to enforce.
            var correctExit = activity.entryDate?.let { activity.isDateAfter(it, date) }
                ?: Utils.checkShowServiceField(activity.configuration?.hideFieldDateEntryGuest)

            // A hidden exit field overrides the comparison, so any picked day is stored.
            if (Utils.checkShowServiceField(activity.configuration?.hideFieldDateExitGuest)) {
                correctExit = true
            }

            if (correctExit) {
                activity.currentExitDateStr = DateFormat.format("dd/MM/yyyy", date).toString()
                activity.updateVisuals()
            } else {
                activity.showMessageToastLong(activity.getString(R.string.fragment_add_guest_wrong_exit_date))
            }
        }
    }
}

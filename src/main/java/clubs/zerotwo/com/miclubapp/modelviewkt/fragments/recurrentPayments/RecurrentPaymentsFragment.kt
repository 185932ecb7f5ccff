/*
 * Shows the selected shop's saved card payment sources in a list. From that list the user can add,
 * rename, delete or share a source, and can delete a recurrent payment attached to a source or
 * move it to another source. onCreateView binds the views, builds the repository from
 * MiClubService, reads the shop from RecurrentPaymentsModuleContext, and then loads the list
 * through getPaysSaved. Most server changes follow one path: a dialog callback triggers a
 * repository call that toggles the loading view, and on success getPaysSaved reloads and
 * showPayFontsWompiSavedInList refills listPaysSaved, which the adapter shares. Adding a source
 * and picking a share beneficiary both go through startActivityForResult and come back in
 * onActivityResult, where the request codes tell them apart.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.adapters.PayWompiFontTypeHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.KTPayWompiFont
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPayment
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPaymentShop
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPaymentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.repositories.ReqPaymentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationBeneficiary
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiAccountActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

/**
 * Every view field is lateinit and is first assigned in onCreateView, so the adapter and
 * repository callbacks that touch these views must not run before the view is created.
 */
class RecurrentPaymentsFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    lateinit var typePaysRegisteredList: RecyclerView
    lateinit var parentTypePaysRegisteredList: ViewGroup
    lateinit var introAddPay: TextView
    lateinit var addPay: Button
    lateinit var introTextPaymentMethods: TextView


    /**
     * The map argument is not read, and the fragment gets an empty arguments Bundle, so all state
     * comes from the module context and the member info at view creation.
     */
    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>): RecurrentPaymentsFragment =
            RecurrentPaymentsFragment().apply {
                arguments = Bundle()
            }
    }

    /**
     * Filled from mContext in onCreateView; while it is null, getBeneficiaries does nothing, so
     * sharing never opens the beneficiary list.
     */
    private var member: ClubMember? = null
    lateinit var recurrentPaymentsRepository: ReqPaymentsRepository
    /**
     * While this is null, setConfig, getPaysSaved, openAddPayment and both font update and delete
     * calls skip their repository work, so the list is never loaded.
     */
    var shopSelected: RecurrentPaymentShop? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_recurrent_payments, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        typePaysRegisteredList = view.findViewById(R.id.payments_list)
        parentTypePaysRegisteredList = view.findViewById(R.id.wompi_payments)
        introAddPay = view.findViewById(R.id.introAddPaymentText)
        addPay = view.findViewById(R.id.addPayButton)
        introTextPaymentMethods = view.findViewById(R.id.intro_payment_methods)

        // The base-fragment setup, including the loading view, must happen before any repository
        // call, because every callback calls showLoading.
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        member = mContext?.getMemberInfo(null)
        val recurrentPaymentsApi = MiClubService.create(activity)
        // Built here rather than at declaration because it needs the attached activity and its
        // application context.
        recurrentPaymentsRepository = ReqPaymentsRepository(recurrentPaymentsApi, activity.applicationContext)
        shopSelected = RecurrentPaymentsModuleContext.getInstance().getShopSelected()

        addPay.setOnClickListener {
            openAddPayment()
        }

        // The adapter is created before the first load; showPayFontsWompiSavedInList only notifies
        // it through a safe call, so loading first would fill the list without a redraw.
        setConfig()
        setAdapterPaysSaved()

        getPaysSaved {response -> showPayFontsWompiSavedInList(response)}

        return view
    }

    /**
     * Only non-blank shop labels replace the layout's button and intro texts; null or blank values
     * keep the layout defaults.
     */
    private fun setConfig(){
        shopSelected?.let {shop->
            shop.labelButtonAddPay?.let {
                if(!it.isBlank()){
                    addPay.text = shopSelected?.labelButtonAddPay
                }
            }
            shop.headerIntroAddPay?.let {
                if(!it.isBlank()){
                    introAddPay.text = shopSelected?.headerIntroAddPay
                }
            }
        }

    }

    /**
     * Set by the share action and read later by sendDataToShare and getValuesFormServer, after the
     * beneficiary picker returns; it is not cleared after a share.
     */
    var fontToShare: KTPayWompiFont? = null
    /**
     * The adapter receives this exact list, so it is cleared and refilled but never reassigned,
     * and each refresh only needs notifyDataSetChanged.
     */
    private val listPaysSaved = ArrayList<KTPayWompiFont>()
    private var adaptertypePays: RecyclerFilterAdapter<KTPayWompiFont, PayWompiFontTypeHolder>? =
        null

    /**
     * Binds each saved source to an item cell and routes the holder's five item actions to the
     * matching dialog and server calls of this fragment.
     */
    private fun setAdapterPaysSaved() {
        adaptertypePays = object : RecyclerFilterAdapter<KTPayWompiFont, PayWompiFontTypeHolder>(
            listPaysSaved,
            R.layout.item_recurrent_payment_cell,
            PayWompiFontTypeHolder::class.java
        ) {

            override fun populateViewHolder(
                viewHolder: PayWompiFontTypeHolder?,
                model: KTPayWompiFont?,
                position: Int
            ) {
                if (viewHolder != null ) {
                    viewHolder.setData(
                        colorClub,
                        model!!,
                        object : PayWompiFontTypeHolder.OnItemListener {
                            override fun onDeleteFont(font: KTPayWompiFont) {
                                // The server delete runs only from the confirmation dialog's
                                // positive button, passed in as a lambda.
                                deleteWompiFontPay(font) { deleteWompiFontPaymentServer(font) }
                            }

                            override fun onEditFont(font: KTPayWompiFont) {
                                // The new name typed in the input dialog reaches the server only
                                // after it passes the empty check in editWompiFontPay.
                                editWompiFontPay(font) { name -> updateWompiFontPaymentServer(font, name) }
                            }

                            override fun onShareFont(font: KTPayWompiFont) {
                                // Sharing takes two steps: the font is remembered here, and the
                                // actual share call happens after a beneficiary is chosen in
                                // onActivityResult.
                                fontToShare = font
                                getBeneficiaries()
                            }

                            override fun onDeleteRecurrentPayment(font: KTPayWompiFont, payment: RecurrentPayment) {
                                deleteRecurrentPayment(payment) { deleteRecurrentPaymentServer(font, payment) }
                            }

                            override fun onEditRecurrentPayment(font: KTPayWompiFont, payment: RecurrentPayment) {
                                // Reassigning needs no confirmation; it goes straight to fetching
                                // the current sources for the choice dialog.
                                editRecurrentPayment(font, payment)
                            }
                        }
                    )
                }
            }
        }

        typePaysRegisteredList.adapter = adaptertypePays
        adaptertypePays?.notifyDataSetChanged()
    }


    /**
     * Asks for confirmation with the payment name appended to the prompt; the negative button just
     * dismisses and nothing is sent.
     */
    internal fun deleteRecurrentPayment(module: RecurrentPayment?, onConfirmDelete: () -> Unit) {
        val msg = "${getString(R.string.recurrent_payment_are_you_sure_delete)} ${module?.name}"
        showMessageTwoButton(
            msg, R.string.dialog_ok, R.string.dialog_cancel,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    onConfirmDelete()
                }

                override fun doButtonNegative() {
                }
            }
        )
    }

    /**
     * Sends the payment id together with the id of the source it belongs to. The server message is
     * shown on both success and failure, as an empty string when null, and only success reloads
     * the list.
     */
    internal fun deleteRecurrentPaymentServer(module: KTPayWompiFont, service: RecurrentPayment) {
        showLoading(true)
        recurrentPaymentsRepository.deleteRecurrentPayment(service.id, module.id, object :
            ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)

                if (value.success) {
                    getPaysSaved { response -> showPayFontsWompiSavedInList(response) }
                }

                showDialogResponse(value.message ?: "")
            }
        })
    }

    /**
     * Fetches a fresh list from the server instead of using listPaysSaved. A null or empty result
     * shows a one-button notice. If the load fails, getPaysSaved never calls back, so no dialog
     * appears.
     */
    internal fun editRecurrentPayment(
        module: KTPayWompiFont,
        service: RecurrentPayment
    ) {
        getPaysSaved {listPays->
            if (!listPays.isNullOrEmpty()) {
                showPayFontsWompiSavedInDialog(module, service, listPays)
            }else{
                val msg = getString(R.string.recurrent_payment_dont_have_pay_methods )
                showMessageOneButton(msg, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                })
            }
        }
    }

    /**
     * The names array is built in the same order as listPays, and null names become empty strings,
     * so a chosen position maps straight back to a source. For example, with sources [S0, S1],
     * choosing position 1 sends S1 as the new source and module as the old one. The dialog opens
     * with index 0 preselected.
     */
    private fun showPayFontsWompiSavedInDialog(
        module: KTPayWompiFont,
        service: RecurrentPayment,
        listPays: List<KTPayWompiFont>?
    ) {
        listPays?.let { listPays ->

            val listNames = ArrayList<String>()
            listPays.forEach {
                listNames.add(it.name ?: "")
            }

            showListChoiceDialogWithMessage(
                listNames.toTypedArray(), 0,
                getString(R.string.gamegolf_select), getString(R.string.recurrent_payment_dialog),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String?, position: Int) {
                        updateRecurrentPayInServer(service, listPays[position], module)
                    }

                    override fun onCancel() {
                    }
                }
            )
        }
    }


    /**
     * Does nothing when the payment is null. Otherwise it sends the payment id, the new source id
     * and the old source id, which may be null. The server message is always shown, and the list
     * reloads on success.
     */
    internal fun updateRecurrentPayInServer(
        recurrentPayment: RecurrentPayment?,
        payFontWompiNew: KTPayWompiFont,
        payFontWompiOld: KTPayWompiFont?
    ) {
        recurrentPayment?.let { module ->
            showLoading(true)
            recurrentPaymentsRepository.updateRecurrentPayment(module.id, payFontWompiNew.id, payFontWompiOld?.id, object :
                ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        getPaysSaved { response -> showPayFontsWompiSavedInList(response) }
                    }
                    showDialogResponse(value.message ?: "")
                }
            })
        }
    }



    //################×###### $ } PAYS WOMPI FUNCTIONS$ { ##############×######

    val REQUEST_WOMPI_PAY_TYPE = 777
    /**
     * The two codes are different so that onActivityResult can tell the add-source result apart
     * from the beneficiary choice.
     */
    private val REQUEST_SELECT_BENEFICIARIES = 22222

    /**
     * Sends the source id and the new name. Unlike the recurrent-payment calls, success reloads
     * silently and the server message is shown only on failure.
     */
    internal fun updateWompiFontPaymentServer(module: KTPayWompiFont, name: String) {
        showLoading(true)
        shopSelected?.let { shop ->
            recurrentPaymentsRepository.updatePaymentMethodWompiSaved(
                module.id, name,
                object :
                    ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        if (value.success) {
                            getPaysSaved { response -> showPayFontsWompiSavedInList(response) }
                        } else {
                            showDialogResponse(value.message ?: "")
                        }
                    }
                })
        }
    }

    /**
     * Sends the source id and the shop's Wompi extra parameters. Success reloads the list, and
     * failure shows the server message, or an empty one when it is null.
     */
    internal fun deleteWompiFontPaymentServer(module: KTPayWompiFont) {
        showLoading(true)
        shopSelected?.let { shop ->
            recurrentPaymentsRepository.deletePaymentMethodWompiSaved(
                module.id, shop.parametersWompi?.extraParams,
                object :
                    ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        if (value.success) {
                            getPaysSaved { response -> showPayFontsWompiSavedInList(response) }
                        } else {
                            showDialogResponse(value.message ?: "")
                        }
                    }
                })
        }
    }

    /**
     * Only null or empty input is rejected, with the invalid-field message, and the dialog is not
     * reopened. Whitespace-only text passes the check and is sent as the name.
     */
    internal fun editWompiFontPay(module: KTPayWompiFont, onConfirmUpdate: (inputText:String) -> Unit) {
        val msg = "${getString(R.string.wompi_edit_payment_type_name)} " + module.name
        showInputDialog(msg, "", R.string.dialog_ok, object : AlertInputDialogFragmentListener {

            override fun doButtonPositive(inputText: String?) {
                if (inputText == null || inputText.isEmpty()) {
                    showDialogResponse(getString(R.string.invalid_field))
                } else {
                   onConfirmUpdate(inputText)
                }
            }

            override fun doButtonIntern() {
            }
        }, null)
    }

    /**
     * The source name is inserted into the localized format string, and only the positive button
     * runs the delete callback.
     */
    internal fun deleteWompiFontPay(module: KTPayWompiFont, onConfirmDelete: () -> Unit) {
        val msg = String.format(
            getString(R.string.wompi_delete_pay_saved),
            module.name
        )
        showMessageTwoButton(msg, R.string.dialog_ok, R.string.dialog_cancel,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    onConfirmDelete()
                }

                override fun doButtonNegative() {
                }
            }
        )
    }


    /**
     * Loads the shop's saved sources using its Wompi extra parameters and its id, with an empty
     * string when the id is null. The callback runs only on success. On failure the list container
     * is hidden and the callback is never called, so callers must not wait on it. With no shop,
     * nothing runs and no loading view is shown.
     */
    private fun getPaysSaved(onCompleteLoad: (List<KTPayWompiFont>?)->Unit) {
        shopSelected?.let { shop ->
            showLoading(true)
            recurrentPaymentsRepository.getPaymentsMethodsSaved(
                shop.parametersWompi?.extraParams,shop.id ?: "",
                object :
                    ResultCallBack<KTServerResponse<List<KTPayWompiFont>>> {
                    override fun onResult(value: KTServerResponse<List<KTPayWompiFont>>) {
                        showLoading(false)
                        if (value.success) {
                            onCompleteLoad(value.response)
                        }else{
                            parentTypePaysRegisteredList.visibility = View.GONE
                        }
                    }
                })
        }
    }

    /**
     * Always shows the container again, which undoes a hide from a failed load, then replaces the
     * contents of the shared list. For example, 3 sources fill the list and hide the intro text,
     * while a null or empty result leaves it empty and shows the intro.
     */
    internal fun showPayFontsWompiSavedInList(response: List<KTPayWompiFont>?) {
        parentTypePaysRegisteredList.visibility = View.VISIBLE
        listPaysSaved.clear()
        if(!response.isNullOrEmpty()){
            listPaysSaved.addAll(response)
            introTextPaymentMethods.visibility = View.GONE
        }else{
            introTextPaymentMethods.visibility = View.VISIBLE
        }
        adaptertypePays?.notifyDataSetChanged()
    }


    /**
     * Runs only when the shop has Wompi parameters. It configures the PayManager singleton with
     * the shop's converted config and the fixed type "CARD", and then starts WompiAccountActivity.
     * The result returns under REQUEST_WOMPI_PAY_TYPE.
     */
    private fun openAddPayment() {
        shopSelected?.let { shop ->
            if (shop.parametersWompi != null) {
                PayManager.getInstance()
                    .initForCreationWompiMethod(shop.parametersWompi?.convertToClubWompiConfig()!!, "CARD")
                startActivityForResult(
                    Intent(
                        activity,
                        WompiAccountActivity::class.java
                    ),
                    REQUEST_WOMPI_PAY_TYPE
                )
            }
        }
    }

    /**
     * The two checks are independent, and each acts only on RESULT_OK; a cancelled activity leaves
     * the list and selection as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WOMPI_PAY_TYPE && resultCode == Activity.RESULT_OK) {
            getPaysSaved {response-> showPayFontsWompiSavedInList(response)}
        }

        if (requestCode == REQUEST_SELECT_BENEFICIARIES && resultCode == Activity.RESULT_OK) {
            if(beneficiaries!=null){
                // The extra holds a position as text in the order showBeneficiaries listed the
                // names. For example, with entries [B0, B1], the value "1" selects B1, which is
                // then sent with fontToShare.
                val value = data?.getStringExtra("PARAM_ID_FOR_RESULT")
                val idBene = value!!.toInt()
                beneficiarySelected = beneficiaries!![idBene]
                sendDataToShare()
            }
        }

    }


    /**
     * Requires a member. It requests beneficiaries for the member's id with a fixed module string
     * and three null arguments. A non-empty list opens the picker, an empty or null list shows the
     * server-not-found message, and a failure shows the server message only when there is one.
     */
    internal fun getBeneficiaries() {
        member?.let { member ->
            recurrentPaymentsRepository?.let { reservationRepository ->
                showLoading(true)
                val idMember = member.idMember
                reservationRepository.getBeneficiaries(
                    idMember,
                    "billeterapagosrecurrentes",
                    null,
                    null,
                    null,
                    object :
                        ResultCallBack<KTServerResponse<KTReservationMember>> {
                        override fun onResult(value: KTServerResponse<KTReservationMember>) {
                            showLoading(false)
                            if (value.success) {

                                value.response?.let {
                                    val list = it.beneficiaries
                                    if (!list.isNullOrEmpty()) {

                                        // Whether the old list is cleared or a new one is created,
                                        // afterwards beneficiaries holds only this response, which
                                        // keeps the picker positions aligned with
                                        // onActivityResult.
                                        if (beneficiaries != null && beneficiaries!!.isNotEmpty()) {
                                            beneficiaries!!.clear()
                                        } else {
                                            beneficiaries =
                                                ArrayList<KTReservationBeneficiary>()
                                        }

                                        beneficiaries!!.addAll(list)
                                        showBeneficiaries()

                                    } else {
                                        showDialogResponse(getString(R.string.server_not_found))
                                    }
                                }
                            } else {
                                value.message?.let {
                                    showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                        override fun doButtonPositive() {
                                        }

                                        override fun doButtonNegative() {
                                        }
                                    })
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Kept between calls so that the index returned by the picker can be mapped back to a
     * beneficiary in onActivityResult.
     */
    private var beneficiaries: MutableList<KTReservationBeneficiary>? = null
    private var beneficiarySelected: KTReservationBeneficiary? = null

    /**
     * Builds a name array in the same order as beneficiaries, with null names as empty strings,
     * and opens the list activity under REQUEST_SELECT_BENEFICIARIES; an empty list opens nothing.
     */
    private fun showBeneficiaries() {

        beneficiaries?.let {

            if (it.isNotEmpty()) {

                val listBeneficiaries = Array<String>(it.size) { "" }

                (0 until it.size).forEach { index ->
                    listBeneficiaries[index] = it[index].name ?: ""
                }


                showIntentList(
                    activity, listBeneficiaries,
                    null, REQUEST_SELECT_BENEFICIARIES,
                    getString(R.string.activity_reservation_beneficiaries)
                )

            }
        }
    }

    /**
     * Runs only when both a beneficiary and a source are set. It sends their ids, with empty
     * strings as fallbacks, plus the JSON from getValuesFormServer. The message is always shown,
     * and the list reloads on success.
     */
    private fun sendDataToShare() {
        if (beneficiarySelected != null && fontToShare != null) {
            showLoading(true)

            recurrentPaymentsRepository?.sharePayment(
                fontToShare?.id ?: "",
                beneficiarySelected?.id ?: "",
                this.getValuesFormServer(),
                object :
                    ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        showDialogResponse(value.message ?: "")
                        if (value.success) {
                            getPaysSaved { response -> showPayFontsWompiSavedInList(response) }
                        }
                    }
                })
        }
    }



    // Builds the JSON array of key/value pairs sent when sharing a payment method
    fun getValuesFormServer(): String {
        // Returns "[]" when there is no font or its share values are null or empty. Otherwise it
        // builds the array by string concatenation, so {a=1, b=2} becomes [{
        // "Llave":"a","Valor":"1"},{ "Llave":"b","Valor":"2"}].
        fontToShare?.let { font ->
            font.shareDataValues?.let {
                if (!it.isNullOrEmpty()) {

                    var valuesJson = "["
                    it?.forEach {
                        // The buffer still equals "[" only before the first entry is added, so
                        // every later entry is prefixed with a comma.
                        if (valuesJson == "[") {
                            valuesJson += "{ \"Llave\":\"${it.key}\",\"Valor\":\"${it.value}\"}"
                        } else {
                            valuesJson += ",{ \"Llave\":\"${it.key}\",\"Valor\":\"${it.value}\"}"
                        }
                    }

                    valuesJson += "]"
                    return valuesJson
                }
            }
        }

        // Reached for every case that does not return an array with entries above.
        return "[]"
    }

}

/*
 * Loads the pay form configuration of the selected module, draws its fields, and sends the filled
 * values back to the server when the pay button is pressed. getForm must finish before sendForm
 * does anything. It creates the form manager, and it keeps the configuration whose payment types
 * startPayActivity later reads. When the server answers a send with a payment request, PayManager
 * is filled with the server's pay options and the main navigation activity is restarted in its pay
 * mode; any other answer only shows the server's message. Both server calls go through request,
 * which turns the raw body into a KTServerResponse of the expected type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A pay form module (FormularioPago) of PayFormContext: the member fills in its form and sends
 * it; when the registered form has a value to pay, the pay flow starts with it (the server's
 * message is shown when the payment ends), otherwise the server's message is shown.
 */
class PayFormFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PayFormFragment {
            // Arguments are an empty Bundle; the module to load is read from PayFormContext, not
            // from the arguments.
            val fragment = PayFormFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private lateinit var formParent: LinearLayout
    private lateinit var introText: TextView
    private lateinit var payButton: Button
    private lateinit var service: MiClubService
    /**
     * Null until getForm has a configuration; sendForm returns without doing anything while it is
     * null.
     */
    private var formManager: KTFormCreatorManager? = null
    /**
     * Kept from getForm so startPayActivity can build the payment types it offers.
     */
    private var configuration: PayFormConfiguration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pay_form, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        // The base-class layouts and the progress bar are set here, before setupClubInfo and
        // before any request shows loading.
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        formParent = view.findViewById(R.id.formParent)
        introText = view.findViewById(R.id.introText)
        payButton = view.findViewById(R.id.payButton)
        setupClubInfo()

        // The service must exist before getForm, which starts the first request right away.
        service = MiClubService.create(activity)
        payButton.setOnClickListener { sendForm() }
        getForm()
        return view
    }

    /**
     * Empty string when there is no PayFormContext or no module selected.
     */
    private fun idModule(): String = PayFormContext.getInstance()?.idModuleSelected ?: ""

    @Suppress("UNCHECKED_CAST")
    private fun <T> request(call: Call<*>, type: Type, onResult: (KTServerResponse<T>) -> Unit) {
        (call as Call<ResponseBody>).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onResult(KTServerResponse(false, getString(R.string.conection_error)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    onResult(Gson().fromJson(response.body()?.string(), type))
                } catch (e: Exception) {
                    onResult(KTServerResponse(false, "server Error"))
                }
            }
        })
    }

    private fun getForm() {
        val params = getGeneralUserRequestParams(activity.application)
        params["action"] = "getformulariopago"
        params["IDModulo"] = idModule()
        showLoading(true)
        // On an unsuccessful answer or a missing configuration, only the message is shown (if
        // there is one) and the form stays empty.
        request<PayFormConfiguration>(service.getUserAction(params), object : TypeToken<KTServerResponse<PayFormConfiguration>>() {}.type) { value ->
            showLoading(false)
            val config = value.response
            if (!value.success || config == null) {
                value.message?.let { showDialogResponse(it) }
                return@request
            }
            configuration = config
            introText.text = config.introText
            // The intro is hidden when empty; the button label changes only when the configuration
            // gives one, otherwise the layout's text stays.
            introText.visibility = if (config.introText.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!config.labelPayButton.isNullOrEmpty()) payButton.text = config.labelPayButton
            // A configuration without fields gives an empty form rather than an error.
            val fields: MutableList<KTField> = config.fields?.map { it.convertToKTField() }?.toMutableList() ?: mutableListOf()
            // The manager draws the fields into formParent; its three callbacks are left empty.
            formManager = KTFormCreatorManager(activity, fields, "|", formParent, {}, {}, {})
            formManager?.repaintFields()
        }
    }

    private fun sendForm() {
        val manager = formManager ?: return
        // checkFields(true) validates the entered values; sending stops here when any is invalid.
        if (!manager.checkFields(true)) return
        val params = getGeneralUserRequestParams(activity.application)
        params["action"] = "setformulariopago"
        params["IDModulo"] = idModule()
        params["CamposFormulario"] = KTFormServerResponseManager.getInstance().getValuesForm(manager.fields, "IDCampo")
        showLoading(true)
        request<PayFormResponse>(service.postData(params), object : TypeToken<KTServerResponse<PayFormResponse>>() {}.type) { value ->
            showLoading(false)
            val response = value.response
            // The pay flow starts only when the call succeeded, the response is present and its
            // requestPayment flag passes checkShowServiceField.
            if (value.success && response != null && checkShowServiceField(response.requestPayment)) {
                // The server message is stored for after the payment instead of being shown now.
                PayFormContext.getInstance()?.messageConfirm = value.message ?: ""
                startPayActivity(response)
            } else {
                value.message?.let { showDialogResponse(it) }
                // A successful answer that needs no payment repaints the form after the message;
                // on failure the entered values stay as they were.
                if (value.success) formManager?.repaintFields()
            }
        }
    }

    private fun startPayActivity(response: PayFormResponse) {
        // Example: payMessage "Total" and no extra give "Total\n"; both missing give just "\n".
        val payMessage = (response.payMessage ?: "") + "\n" + (response.payMessageExtra ?: "")
        // These parameters tie the chosen payment type to the registered form; missing ids are
        // sent as empty strings.
        val postParameters = HashMap<String, String>().apply {
            put("action", "settipopagoformulariopago")
            put("IDRegistroFormulario", response.idRegister ?: "")
            put("IDTaloneraDisponible", response.idTicketAvalaible ?: "")
        }
        val extraParams = HashMap<String, Any>().apply {
            // A non-numeric or empty module id is sent as 0; "12" is sent as 12.
            put("IDModulo", idModule().toIntOrNull() ?: 0)
        }
        // Stays null when the response has no post parameters; for a repeated key the later item's
        // value wins.
        var postParams: HashMap<String, String>? = null
        response.postParameters?.let { list ->
            postParams = HashMap()
            for (item in list) postParams?.put(item.key, item.value)
        }
        var percents: MutableList<PayPercent>? = null
        response.percentsSystem?.let { list ->
            percents = list.map { it.convertToClubPayPercent() }.toMutableList()
        }
        // Empty when the configuration or its payment types are missing.
        val payTypes: MutableList<PayType> = configuration?.paymentTypes?.map { it.convertToClubPayType() }?.toMutableList() ?: mutableListOf()

        // Server flags are turned into booleans with checkShowServiceField. The confirm-type flag
        // is inverted because the server states when not to show it. The two button labels are
        // built with Utils.getStringText from the app's strings and the server's labels.
        PayManager.getInstance().initPay(
            payTypes, payMessage, "${response.valueTotal}", response.valueTotalDescription,
            postParameters, postParams, ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC,
            response.iapago?.convertToClubPaGo(), extraParams,
            checkShowServiceField(response.allowPercentPaySystem),
            Utils.getStringText(getString(R.string.pay_button), response.labelPayTotal),
            Utils.getStringText(getString(R.string.pay_percent_button), response.labelPercentPay),
            percents,
            checkShowServiceField(response.allowPayLater), response.labelPayLater,
            checkShowServiceField(response.allowBonusSystem), response.labelPayBonus,
            response.bonusSystem?.convertToClubBonusSystem(),
            response.wompiConfig?.convertToClubWompiConfig(),
            !checkShowServiceField(response.dontShowConfirmPayType),
            checkShowServiceField(response.skipConfirmScreen),
            response.iconHeaderPayWompiType, response.textHeaderPayWompiType, response.introTextPayType,
            response.valueToPayLabel,
            response.payCodeParams?.convertToClubPayCodeParams(),
            checkShowServiceField(response.allowRecurrentPayment),
            checkShowServiceField(response.allowsElectronicBilling), response.labelElectronicBilling ?: "",
            response.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
            response.webViewV2Params?.convertToClubPayWebViewV2Params()
        )
        val intent = Intent(activity, ClubMainNavigationActivity::class.java)
        // CLEAR_TOP brings an existing ClubMainNavigationActivity to the top and closes the
        // activities above it; the PAY_LAUNCH_ACTIVITY extra selects what it launches.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
        startActivity(intent)
    }
}

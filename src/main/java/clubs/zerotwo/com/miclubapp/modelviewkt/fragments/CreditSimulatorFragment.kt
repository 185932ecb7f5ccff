/*
 * Loads the simulator configuration as soon as the view is built, shows its intro text and
 * preselects the first credit line, and a dialog lets the member switch lines afterwards. A tap on
 * simulate checks the amount and the months against the selected line before anything is sent. It
 * then sends the line id, the amount and the months. Both server calls go through one private
 * helper that parses the raw body with Gson into a KTServerResponse, so each callback only deals
 * with success, message and response. Results are drawn as one plain text row per item.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.creditSimulator.dataApi.CreditSimulatorConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.creditSimulator.dataApi.CreditSimulatorLine
import clubs.zerotwo.com.miclubapp.modelviewkt.creditSimulator.dataApi.CreditSimulatorResultItem
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The credit simulator (module 242): the member picks a credit line, types an amount and a number
 * of months, and the club's server gives the simulation (monthly payment, interest, total ...).
 */
class CreditSimulatorFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CreditSimulatorFragment {
            val fragment = CreditSimulatorFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private lateinit var introText: TextView
    private lateinit var lineBtn: Button
    private lateinit var amountEdit: EditText
    private lateinit var monthsEdit: EditText
    private lateinit var resultParent: LinearLayout
    private lateinit var service: MiClubService
    /**
     * Credit lines from the configuration. This stays empty until the configuration arrives, so
     * chooseLine does nothing before then.
     */
    private var lines: List<CreditSimulatorLine> = listOf()
    /**
     * Null until the configuration brings at least one line; simulate refuses to send while it is
     * null.
     */
    private var lineSelected: CreditSimulatorLine? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_credit_simulator, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        // The layout and the progress bar are handed to the base fragment before setupClubInfo and
        // showLoading are used.
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        introText = view.findViewById(R.id.introText)
        lineBtn = view.findViewById(R.id.lineBtn)
        amountEdit = view.findViewById(R.id.amountEdit)
        monthsEdit = view.findViewById(R.id.monthsEdit)
        resultParent = view.findViewById(R.id.resultParent)
        setupClubInfo()

        service = MiClubService.create(activity)
        lineBtn.setOnClickListener { chooseLine() }
        view.findViewById<Button>(R.id.simulateBtn).setOnClickListener { simulate() }
        // Fires right away. Until it answers, no line is selected and simulate only shows the
        // invalid field message.
        getConfiguration()
        return view
    }

    /**
     * The call is treated as a raw body so the JSON can be parsed with the Gson type built from a
     * TypeToken; T only fixes the callback's parameter type and is not checked at runtime. A
     * network failure and a body that cannot be parsed both become a failed KTServerResponse
     * carrying a message.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> request(call: Call<*>, type: Type, onResult: (KTServerResponse<T>) -> Unit) {
        (call as Call<ResponseBody>).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onResult(KTServerResponse(false, getString(R.string.conection_error)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // The try covers the callback as well as the parsing.
                    onResult(Gson().fromJson(response.body()?.string(), type))
                } catch (e: Exception) {
                    onResult(KTServerResponse(false, "server Error"))
                }
            }
        })
    }

    private fun getConfiguration() {
        val params = getGeneralUserRequestParams(activity.application)
        params["action"] = "getconfiguracionsimuladorcredito"
        showLoading(true)
        request<CreditSimulatorConfiguration>(service.getUserAction(params), object : TypeToken<KTServerResponse<CreditSimulatorConfiguration>>() {}.type) { value ->
            showLoading(false)
            val config = value.response
            // A success without a configuration is handled like a failure; the message is shown
            // only when the server sent one.
            if (!value.success || config == null) {
                value.message?.let { showDialogResponse(it) }
                return@request
            }
            introText.text = config.introText
            // A missing list becomes empty. The first line is selected so a simulation can run
            // without opening the chooser.
            lines = config.creditLines ?: listOf()
            if (lines.isNotEmpty()) setLine(lines[0])
        }
    }

    private fun setLine(line: CreditSimulatorLine) {
        lineSelected = line
        lineBtn.text = line.name
    }

    private fun chooseLine() {
        if (lines.isEmpty()) return
        // The dialog always opens with the first name checked, whatever line is selected.
        // posSelected indexes lines directly, because the names are mapped from lines in the same
        // order.
        showListChoiceDialog(lines.map { it.name }.toTypedArray(), 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                setLine(lines[posSelected])
            }

            override fun onCancel() {}
        })
    }

    private fun simulate() {
        val line = lineSelected
        val amount = amountEdit.text.toString().trim()
        val months = monthsEdit.text.toString().trim().toIntOrNull()
        if (line == null || amount.toDoubleOrNull() == null || months == null || months <= 0 || months > line.maxMonths) {
            showDialogResponse(getString(R.string.invalid_field))
            return
        }
        val params = getGeneralUserRequestParams(activity.application)
        params["action"] = "getsimulacioncredito"
        // A line without an id is sent as an empty string.
        params["IDLineaCredito"] = line.id ?: ""
        params["Valor"] = amount
        params["Plazo"] = months.toString()
        showLoading(true)
        request<List<CreditSimulatorResultItem>>(service.getUserAction(params), object : TypeToken<KTServerResponse<List<CreditSimulatorResultItem>>>() {}.type) { value ->
            showLoading(false)
            // Earlier results are removed before the outcome is known, so a failure leaves the
            // result area empty.
            resultParent.removeAllViews()
            if (!value.success) {
                value.message?.let { showDialogResponse(it) }
                return@request
            }
            value.response?.forEach { item ->
                val row = TextView(activity)
                // A missing title or value prints as empty; for example, title Cuota with a null
                // value gives "Cuota: ".
                row.text = "${item.title ?: ""}: ${item.value ?: ""}"
                resultParent.addView(row)
            }
        }
    }
}

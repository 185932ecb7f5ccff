/*
 * Shows the invoice data records the member saved earlier and returns the chosen one to the
 * calling screen. onCreate binds the views, shows the optional intro and starts the single
 * request. The answer, or a failure response built locally, goes through showRegisters, which
 * refills the registers list that the inner adapter reads directly. Tapping a row puts that
 * record's values in the result and closes the screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pay.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pay.dataApi.ElectronicBillingRegister
import clubs.zerotwo.com.miclubapp.modelviewkt.pay.dataApi.SearchPayValues
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The invoice data the member kept from earlier payments (TEXT_INTRO explains the list). The one
 * picked goes back as DATA_RESULT, its values, with RESULT_OK.
 */
class ElectronicBillingFindRegistersActivity : KTClubesActivity() {

    private lateinit var registersRecycler: RecyclerView
    private lateinit var noDataText: TextView
    private val registers = mutableListOf<ElectronicBillingRegister>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_electronic_billing_find_registers)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        // parentClubLayout, parentViews and loading belong to the base activity, and they are set
        // before setupClubInfo and showLoading are called.
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        registersRecycler = findViewById(R.id.registersRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        val introText: TextView = findViewById(R.id.introText)
        val intro = intent.getStringExtra("TEXT_INTRO")
        introText.text = intro
        // The intro view is hidden when the extra is missing or empty.
        introText.visibility = if (intro.isNullOrEmpty()) View.GONE else View.VISIBLE
        setupClubInfo(true, null)

        registersRecycler.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before any data arrives. It reads registers directly and is
        // refreshed by showRegisters.
        registersRecycler.adapter = RegistersAdapter()
        getRegisters()
    }

    private fun getRegisters() {
        val params = getGeneralUserRequestParams(applicationContext)
        params["action"] = "getdatosfacturaelectronicaguardados"
        showLoading(true)
        // MiClubService.create builds the service here. onFailure reports the app's connection
        // error text instead of the throwable.
        MiClubService.create(this).getUserAction(params).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showRegisters(KTServerResponse(false, getString(R.string.conection_error)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any exception while parsing the body or showing it falls back to an unsuccessful
                // "server Error" response.
                try {
                    val type = object : TypeToken<KTServerResponse<List<ElectronicBillingRegister>>>() {}.type
                    showRegisters(Gson().fromJson(response.body()?.string(), type))
                } catch (e: Exception) {
                    showRegisters(KTServerResponse(false, "server Error"))
                }
            }
        })
    }

    private fun showRegisters(value: KTServerResponse<List<ElectronicBillingRegister>>) {
        showLoading(false)
        // The list is emptied first, so a failed request leaves no rows and shows the no-data
        // text. The dialog appears only when the failure carries a message.
        registers.clear()
        if (value.success) {
            value.response?.let { registers.addAll(it) }
        } else {
            value.message?.let { showDialogResponse(it) }
        }
        noDataText.visibility = if (registers.isEmpty()) View.VISIBLE else View.GONE
        registersRecycler.adapter?.notifyDataSetChanged()
    }

    private fun selectRegister(register: ElectronicBillingRegister) {
        val data = Intent()
        // A record without values still returns RESULT_OK, with an empty list under DATA_RESULT.
        data.putParcelableArrayListExtra("DATA_RESULT", ArrayList(register.values ?: listOf()))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private inner class RegistersAdapter : RecyclerView.Adapter<RegistersAdapter.RegisterHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegisterHolder =
            RegisterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_electronic_billing_register_cell, parent, false))

        override fun getItemCount(): Int = registers.size

        override fun onBindViewHolder(holder: RegisterHolder, position: Int) {
            val register = registers[position]
            holder.title.text = register.title
            // Only the values are shown, one per line, without their keys. Values A and B show as
            // A above B, and a record with no values shows an empty text.
            holder.values.text = register.values?.joinToString("\n") { it.value } ?: ""
            holder.parentLayout.setOnClickListener { selectRegister(register) }
        }

        inner class RegisterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
            val title: TextView = itemView.findViewById(R.id.title)
            val values: TextView = itemView.findViewById(R.id.values)
        }
    }
}

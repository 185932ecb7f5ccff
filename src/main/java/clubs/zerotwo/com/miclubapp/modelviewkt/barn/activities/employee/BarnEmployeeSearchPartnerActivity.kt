/*
 * Lets an employee search partners by text and pick one while creating a horse. getPartners sends
 * the filter to BarnRepository.getBarnEmployeePartnerList and refills the partners list that
 * PartnersAdapter draws. Tapping a row calls selectPartner, which hands the choice back only
 * through the shared module context, not through the result intent's extras. The caller must
 * therefore read it from that context once it gets the result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeePartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The partner search of the horse creation: the partner picked is stored in
 * BarnEmployeeModuleContext.selectedPartner and the screen returns RESULT_OK.
 */
class BarnEmployeeSearchPartnerActivity : KTClubesActivity() {

    private lateinit var filterText: EditText
    private lateinit var recyclerPartners: RecyclerView
    private lateinit var textNotFound: TextView
    private lateinit var repository: BarnRepository
    /**
     * getPartners is the only writer, and PartnersAdapter reads the list by position.
     */
    private val partners: MutableList<BarnEmployeePartnerResponse> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_search_partner)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        filterText = findViewById(R.id.filterText)
        recyclerPartners = findViewById(R.id.recyclerPartners)
        textNotFound = findViewById(R.id.text_not_found)
        parentViews = recyclerPartners
        setupClubInfo(true, null)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())

        findViewById<TextView>(R.id.searchBtnText).text = getString(R.string.search)
        try {
            // An unparseable colorClub throws inside parseColor; the empty catch keeps the
            // layout's tint.
            findViewById<View>(R.id.searchBtn).backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.searchBtn).setOnClickListener { getPartners() }
        findViewById<View>(R.id.closeIcon).setOnClickListener {
            // Setting empty text doesn't search here, so getPartners is called to reload the full
            // list.
            filterText.setText("")
            getPartners()
        }
        filterText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) getPartners()
            false
        }
        recyclerPartners.adapter = PartnersAdapter()
        getPartners()
    }

    private fun getPartners() {
        showLoading(true)
        // An empty field is sent as an empty string, not null.
        repository.getBarnEmployeePartnerList(filterText.text.toString(), object : ResultCallBack<KTServerResponse<List<BarnEmployeePartnerResponse>>> {
            override fun onResult(value: KTServerResponse<List<BarnEmployeePartnerResponse>>) {
                showLoading(false)
                // Cleared before the success check, so a failure leaves the list empty with the
                // not-found text shown.
                partners.clear()
                if (value.success) {
                    value.response?.let { partners.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recyclerPartners.adapter?.notifyDataSetChanged()
                textNotFound.visibility = if (partners.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    internal fun selectPartner(partner: BarnEmployeePartnerResponse) {
        // Written before finish so the value is already in place when the calling screen handles
        // the result.
        BarnEmployeeModuleContext.getInstance().selectedPartner = partner
        // Returns the intent this activity was started with; the partner isn't put into it.
        setResult(RESULT_OK, intent)
        finish()
    }

    private inner class PartnersAdapter : RecyclerView.Adapter<PartnerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder {
            return PartnerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_employee_partner_cell, parent, false))
        }

        override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
            val partner = partners[position]
            // Null parts are dropped: name "P" with right number "123" gives "P - 123", and a null
            // number gives just "P".
            holder.firstLabel.text = listOfNotNull(partner.partnerName, partner.rightNumber).joinToString(" - ")
            // Rebound on every bind so a recycled row selects the partner it now shows.
            holder.itemView.setOnClickListener { selectPartner(partner) }
        }

        override fun getItemCount(): Int = partners.size
    }

    private class PartnerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstLabel: TextView = view.findViewById(R.id.firstLabel)
    }
}

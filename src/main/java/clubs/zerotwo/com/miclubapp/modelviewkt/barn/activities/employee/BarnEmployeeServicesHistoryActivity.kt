/*
 * Lists the consumptions registered for the selected horse within the date range of
 * BarnDateFilterListActivity, and lets the employee delete the rows the server permits. loadItems
 * fetches with startDateStr and endDateStr and replaces the services list that ServicesAdapter
 * reads. A delete asks for confirmation, calls setEmployeeDeleteService with the horse and service
 * ids, and on success runs loadItems again over the same range. So a row goes away only after the
 * server accepts the delete.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.BarnDateFilterListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerStatementItemDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * The consumptions registered for the horse picked, by date range; one the server allows it can be
 * deleted.
 */
class BarnEmployeeServicesHistoryActivity : BarnDateFilterListActivity() {

    /**
     * Overrides read by BarnDateFilterListActivity; recycler, startDateStr, endDateStr and
     * showContent come from that base class.
     */
    override val layoutId: Int = R.layout.activity_barn_employee_services_history
    override val recyclerId: Int = R.id.historyRecycler

    private lateinit var repository: BarnRepository
    /**
     * Written only by loadItems and read by position in ServicesAdapter.
     */
    private val services: MutableList<BarnPartnerStatementItemDetail> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // Set before the first loadItems so notifyDataSetChanged in the callback has an adapter to
        // refresh.
        recycler.adapter = ServicesAdapter()
        loadItems()
    }

    override fun loadItems() {
        // With no horse or a null id the method returns before any loading indicator or request.
        val idHorse = BarnEmployeeModuleContext.getInstance().selectedHorse?.id ?: return
        showLoading(true)
        repository.getEmployeeServicesHistory(idHorse, startDateStr, endDateStr, object : ResultCallBack<KTServerResponse<List<BarnPartnerStatementItemDetail>>> {
            override fun onResult(value: KTServerResponse<List<BarnPartnerStatementItemDetail>>) {
                showLoading(false)
                // Cleared before the success check, so a failure or a null response leaves no rows
                // from the previous range.
                services.clear()
                if (value.success) {
                    value.response?.let { services.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recycler.adapter?.notifyDataSetChanged()
                // showContent receives false whenever the list is empty, from no data or a failed
                // call.
                showContent(services.isNotEmpty())
            }
        })
    }

    internal fun deleteService(service: BarnPartnerStatementItemDetail) {
        // Both the horse id and the service id are required; if either is null the tap does
        // nothing and no dialog opens.
        val idHorse = BarnEmployeeModuleContext.getInstance().selectedHorse?.id ?: return
        val idService = service.id ?: return
        showMessageTwoButton(getString(R.string.golfsp_delete_service_confirm), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                showLoading(true)
                repository.setEmployeeDeleteService(idHorse, idService, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        // Success reloads the whole range instead of removing the row locally, so
                        // the list matches what the server now holds.
                        if (value.success) loadItems() else showDialogResponse(value.message)
                    }
                })
            }

            override fun doButtonNegative() {}
        })
    }

    private inner class ServicesAdapter : RecyclerView.Adapter<ServiceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHolder {
            return ServiceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_employee_service_history_cell, parent, false))
        }

        override fun onBindViewHolder(holder: ServiceHolder, position: Int) {
            val service = services[position]
            // Null parts are dropped: title "Feed" with type "Hay" gives "Feed - Hay", and a null
            // type gives "Feed".
            holder.firstLabel.text = listOfNotNull(service.title, service.consumptionType?.name).joinToString(" - ")
            holder.secondLabel.text = listOfNotNull(service.date, service.hour).joinToString(" ")
            holder.thirdLabel.text = service.comments
            // The value is shown exactly as the server sent it, with no formatting.
            holder.rightLabel.text = service.value
            // Recycled holders still hold the previous row's extra fields, so they are removed
            // before this row's are added.
            holder.extras.removeAllViews()
            service.textFields?.forEach { field ->
                val text = TextView(holder.itemView.context)
                text.text = (field.title ?: "") + ": " + (field.description ?: "")
                holder.extras.addView(text)
            }
            // checkShowServiceField turns the server's allowDelete value into the button's
            // visibility; the listener is set either way but can only be tapped while visible.
            holder.deleteBtn.visibility = if (service.allowDelete.checkShowServiceField()) View.VISIBLE else View.GONE
            // Rebound on every bind so a recycled holder deletes the service it now shows.
            holder.deleteBtn.setOnClickListener { deleteService(service) }
        }

        override fun getItemCount(): Int = services.size
    }

    private class ServiceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstLabel: TextView = view.findViewById(R.id.firstLabel)
        val secondLabel: TextView = view.findViewById(R.id.secondLabel)
        val thirdLabel: TextView = view.findViewById(R.id.thirdLabel)
        val rightLabel: TextView = view.findViewById(R.id.rightLabel)
        val extras: LinearLayout = view.findViewById(R.id.extraItemsLinear)
        val deleteBtn: View = view.findViewById(R.id.deleteBtn)
    }
}

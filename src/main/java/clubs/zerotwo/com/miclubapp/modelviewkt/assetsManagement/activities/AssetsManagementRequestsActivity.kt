/*
 * Lists the member's property administration requests and lets the member answer each one.
 * onCreate builds the screen and a plain two-line adapter over the requests list, then
 * loadRequests fills it. A tap calls askAnswer, which shows a two-button dialog, and answer sends
 * the choice and reloads the list. The repository is created once and shared by the load and
 * answer calls.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.repositories.AssetsManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The requests the member made to the property administration, with their state; a tap on one
 * approves or rejects it.
 */
class AssetsManagementRequestsActivity : KTClubesActivity() {

    private lateinit var recyclerList: RecyclerView
    private lateinit var noDataText: TextView
    private lateinit var repository: AssetsManagementRepository
    /**
     * Shared by the adapter and loadRequests. It is cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private val requests = mutableListOf<AssetManagementRequest>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_assets_management_list)
        super.onCreate(savedInstanceState)
        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerList = findViewById(R.id.recyclerList)
        noDataText = findViewById(R.id.noDataFoundText)
        setupClubInfo(true, null)
        title = getString(R.string.assets_management_see_requests)
        repository = AssetsManagementRepository(MiClubService.create(this), ClubApplication.getAndContext())

        recyclerList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

            override fun getItemCount() = requests.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = requests[position]
                // Null parts are dropped, so a request without a date shows just its type, with no
                // separator.
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = listOfNotNull(item.type, item.date).joinToString(" - ")
                holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                    listOf(item.textState, item.description).filter { !it.isNullOrEmpty() }.joinToString("\n")
                // The listener is set on each bind, so it captures the item now at this position.
                holder.itemView.setOnClickListener { askAnswer(item) }
            }
        }
        loadRequests()
    }

    /**
     * Called on start and after every answer. It clears the list before filling it, so repeated
     * calls never duplicate rows.
     */
    private fun loadRequests() {
        showLoading(true)
        repository.getAssetsManagementRequest(object : ResultCallBack<KTServerResponse<List<AssetManagementRequest>>> {
            override fun onResult(value: KTServerResponse<List<AssetManagementRequest>>) {
                showLoading(false)
                requests.clear()
                // A failure shows the server message and leaves the list empty.
                if (value.success) value.response?.let { requests.addAll(it) } else value.message?.let { showDialogResponse(it) }
                recyclerList.adapter?.notifyDataSetChanged()
                noDataText.visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun askAnswer(request: AssetManagementRequest) {
        showMessageTwoButton(getString(R.string.employees_assets_request_answer), R.string.reservavation_partner_approve, R.string.reservavation_partner_reject,
            object : AlertMessageDialogFragmentListener {
                // The positive button approves and the negative button rejects; both go through
                // answer.
                override fun doButtonPositive() = answer(request, true)
                override fun doButtonNegative() = answer(request, false)
            })
    }

    private fun answer(request: AssetManagementRequest, approved: Boolean) {
        showLoading(true)
        repository.setRequestAnswer(request.id.orEmpty(), approved, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // The server message is shown whatever the outcome, and the list is reloaded
                // either way, so each request's state comes from the server.
                value.message?.let { showDialogResponse(it) }
                loadRequests()
            }
        })
    }
}

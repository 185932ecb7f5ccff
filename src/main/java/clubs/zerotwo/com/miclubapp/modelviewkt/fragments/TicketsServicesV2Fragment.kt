/*
 * Shows the member's account statement as a sectioned list: a header for each service, followed by
 * one cell for each book bought of it. Start-up installs the adapter, then chains two requests:
 * configuration, whose first entry goes into the shared TicketsV2ModuleContext and labels the
 * title, then the statement. showServices flattens services into the list the adapter was built
 * on. A cell tap uses the cell's parent and own positions to find the service and book again,
 * stores both in the module context and opens the detail activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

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
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.activities.KTClubServiceTicketsStateAccountDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubServiceBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketsReservationsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.TicketsV2ModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.repositories.TicketsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Ticket books (v2): the member's account statement, each service with the books he bought of it.
 * Tapping a book opens its detail (uses and what is left).
 */
class TicketsServicesV2Fragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var title: TextView
    private lateinit var noDataText: TextView
    private lateinit var listView: RecyclerView
    private var repository: TicketsRepository? = null
    /**
     * Singleton shared with other screens of the module. This fragment writes config and the
     * selected service and book into it.
     */
    private val moduleContext = TicketsV2ModuleContext.getInstance()
    /**
     * The services from the last successful statement; showDetail indexes it by the cell
     * positions.
     */
    private var services: List<KTClubServiceBuyTicket> = ArrayList()
    /**
     * The flat list of header and cell rows handed to the adapter when it is built. It is only
     * cleared and refilled, never reassigned, so the adapter keeps seeing it.
     */
    private val list: MutableList<Sectionable> = ArrayList()
    private var adapter: RecyclerSectionExpandibleAdapter<GenericCellHolder, GenericHeaderHolder, Sectionable>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tickets_services_v2, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        title = view.findViewById(R.id.title1)
        noDataText = view.findViewById(R.id.noDataFoundText)
        listView = view.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(activity)
        parentClubLayout = parentLayout
        parentViews = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        setupClubInfo()

        repository = TicketsRepository(MiClubService.create(activity), activity.applicationContext)
        // The adapter must exist before the request chain reaches showServices, which notifies it.
        setAdapter()
        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository?.getConfiguration(object : ResultCallBack<KTServerResponse<List<KTClubTicketsReservationsConfig>>> {
            override fun onResult(value: KTServerResponse<List<KTClubTicketsReservationsConfig>>) {
                showLoading(false)
                if (value.success) {
                    // Only the first configuration entry is kept. On failure the singleton keeps
                    // whatever config it held before.
                    moduleContext.config = value.response?.firstOrNull()
                }
                title.text = Utils.getStringText(getString(R.string.my_buy_tickets), moduleContext.config?.labelMyTickets)
                // The statement is requested whatever the configuration result was.
                getStateAccount()
            }
        })
    }

    private fun getStateAccount() {
        showLoading(true)
        repository?.getServicesTicketsStateAccount(object : ResultCallBack<KTServerResponse<List<KTClubServiceBuyTicket>>> {
            override fun onResult(value: KTServerResponse<List<KTClubServiceBuyTicket>>) {
                showLoading(false)
                if (value.success) {
                    services = value.response ?: ArrayList()
                    showServices()
                } else {
                    // On failure services keeps its previous value and is redrawn before the
                    // message is shown.
                    showServices()
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun showServices() {
        list.clear()
        // Service 0 with two books and service 1 with none gives [header 0, cell (0,0), cell
        // (0,1), header 1]. The pair (i, j) is what showDetail expects back as positionParent and
        // positionSelf.
        services.forEachIndexed { i, service ->
            list.add(service.toHeaderCell())
            // A service with null buytickets contributes only its header.
            service.buytickets?.forEachIndexed { j, ticket ->
                list.add(ticket.toGenericCell(i, j))
            }
        }
        // A service without books still adds a header, so the no-data text appears only when there
        // are no services.
        noDataText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter?.notifyDataSetChanged()
    }

    private fun setAdapter() {
        adapter = object : RecyclerSectionExpandibleAdapter<GenericCellHolder, GenericHeaderHolder, Sectionable>(
                list, R.layout.item_recycler_header_section, R.layout.item_recycler_cell_section,
                GenericCellHolder::class.java, GenericHeaderHolder::class.java) {
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                // Rows are told apart by holder type. The casts rely on header rows holding
                // GenericHeader and cell rows holding GenericCell; a null club colour is passed as
                // "".
                if (holder is GenericCellHolder) {
                    holder.setData(colorClub ?: "", model as GenericCell, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell> {
                        override fun onItemSelected(model: GenericCell) {
                            showDetail(model)
                        }
                    })
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub ?: "", model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        // Header taps do nothing here.
                        override fun onItemSelected(model: GenericHeader) {}
                    })
                }
            }
        }
        listView.adapter = adapter
    }

    private fun showDetail(cell: GenericCell) {
        // getOrNull returns quietly when the cell's positions no longer match the services list,
        // for example after a reload changed it.
        val service = services.getOrNull(cell.positionParent) ?: return
        val ticket = service.buytickets?.getOrNull(cell.positionSelf) ?: return
        // Both selections are stored before the detail activity is started.
        moduleContext.serviceBuyTicketSelected = service
        moduleContext.buyTicketSelected = ticket
        startActivity(Intent(activity, KTClubServiceTicketsStateAccountDetailActivity::class.java))
    }

    companion object {
        @JvmStatic
        fun newInstance(): TicketsServicesV2Fragment {
            return TicketsServicesV2Fragment()
        }
    }
}

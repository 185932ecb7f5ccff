/*
 * Lists an equipment's history in one of two modes, using the same extras as
 * EquipmentMaintenanceFormActivity. Incidence mode loads the reported incidences; control mode
 * loads the control item and lists its controls. Both are mapped into the private Row type so one
 * adapter shows either. showRows replaces the rows, notifies the adapter and toggles the empty
 * text. Tapping a row shows its detail: an incidence fetches it from the server, while a control
 * already carries it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ItemEquipmentMaintenanceHistoryIncidenceCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.DetailEquipment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryControlItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceDetailItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The incidences reported on an equipment (one opens its detail) or the maintenance controls
 * registered for it.
 */
class EquipmentMaintenanceHistoryActivity : KTClubesActivity() {

    /**
     * These values match the form activity's MODE_INCIDENCE and MODE_CONTROL; any mode other than
     * 1 loads the control history.
     */
    companion object {
        const val MODE_INCIDENCE = 1
        const val MODE_CONTROL = 2
    }

    /**
     * Only incidence rows carry idIncidence and a photo, and only control rows carry detail.
     * showDetail uses the null idIncidence to tell a control row from an incidence row.
     */
    private class Row(val name: String?, val date: String?, val photo: String?, val idIncidence: String?, val detail: List<DetailEquipment>?)

    private lateinit var list: RecyclerView
    private lateinit var noDataText: TextView
    private lateinit var repository: EquipmentMaintenanceRepository
    private var idCategory = ""
    private var idEquipment = ""
    private var mode = MODE_INCIDENCE
    private val rows = mutableListOf<Row>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_history)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        list = findViewById(R.id.list)
        noDataText = findViewById(R.id.noDataText)
        setupClubInfo(true, null)

        mode = intent.getIntExtra(EquipmentMaintenanceFormActivity.PARAM_MODE, MODE_INCIDENCE)
        idCategory = intent.getStringExtra(EquipmentMaintenanceFormActivity.PARAM_CATEGORY) ?: ""
        idEquipment = intent.getStringExtra(EquipmentMaintenanceFormActivity.PARAM_EQUIPMENT) ?: ""
        intent.getStringExtra(EquipmentMaintenanceFormActivity.PARAM_TITLE)?.let { title = it }

        // The adapter is set before any data arrives; it reads the activity's rows list directly,
        // so it starts empty.
        list.adapter = HistoryAdapter()
        repository = EquipmentMaintenanceRepository(MiClubService.create(this), ClubApplication.getAndContext())
        getHistory()
    }

    private fun getHistory() {
        showLoading(true)
        if (mode == MODE_INCIDENCE) {
            repository.getHistoryIncidenceList(idCategory, idEquipment, object : ResultCallBack<KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>> {
                override fun onResult(value: KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>) {
                    // Incidence rows keep their photo and id and get no local detail, so their
                    // detail is always fetched when tapped.
                    showRows(value.response?.map { Row(it.name, it.date, it.photo, it.idIncidence, null) }, value.message)
                }
            })
        } else {
            repository.getHistoryControlItem(idCategory, idEquipment, object : ResultCallBack<KTServerResponse<EquipmentMaintenanceHistoryControlItem>> {
                override fun onResult(value: KTServerResponse<EquipmentMaintenanceHistoryControlItem>) {
                    // A control's date cell shows the date and the state on separate lines,
                    // skipping nulls: a date with no state shows just the date.
                    showRows(value.response?.controls?.map { Row(it.name, listOfNotNull(it.date, it.state).joinToString("\n"), null, null, it.detail) }, value.message)
                }
            })
        }
    }

    /**
     * rows is cleared before the result is checked, so a failed load empties the list, shows the
     * server message and shows the no-data text.
     */
    private fun showRows(result: List<Row>?, message: String?) {
        showLoading(false)
        rows.clear()
        if (result != null) rows.addAll(result) else message?.let { showDialogResponse(it) }
        list.adapter?.notifyDataSetChanged()
        noDataText.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showDetail(row: Row) {
        val idIncidence = row.idIncidence
        // A row with no idIncidence is a control row, and its detail is shown from memory without
        // a server call.
        if (idIncidence == null) {
            showDialogResponse(detailText(row.detail))
            return
        }
        showLoading(true)
        repository.getHistoryIncidenceItemDetail(idCategory, idEquipment, idIncidence, object : ResultCallBack<KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>> {
            override fun onResult(value: KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>) {
                showLoading(false)
                value.response?.let { showDialogResponse(detailText(it.detail)) } ?: value.message?.let { showDialogResponse(it) }
            }
        })
    }

    /**
     * Each detail entry becomes "title: value" on its own line, with null parts dropped: an entry
     * with title "A" and a null value shows as "A". A null list gives "", which is shown as an
     * empty dialog.
     */
    private fun detailText(detail: List<DetailEquipment>?): String =
        detail?.joinToString("\n") { listOfNotNull(it.title, it.value).joinToString(": ") } ?: ""

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.RowHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(ItemEquipmentMaintenanceHistoryIncidenceCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            holder.binding.name.text = row.name
            holder.binding.date.text = row.date
            // Visibility is set on both branches because holders are recycled: a row with no photo
            // must hide an image an earlier row made visible.
            if (row.photo.isNullOrEmpty()) {
                holder.binding.image.visibility = View.GONE
            } else {
                holder.binding.image.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(row.photo, holder.binding.image, options)
            }
            // The click captures this bind's row, so a recycled card opens the detail of the row
            // it now shows.
            holder.binding.parentCard.setOnClickListener { showDetail(row) }
        }

        inner class RowHolder(val binding: ItemEquipmentMaintenanceHistoryIncidenceCellBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

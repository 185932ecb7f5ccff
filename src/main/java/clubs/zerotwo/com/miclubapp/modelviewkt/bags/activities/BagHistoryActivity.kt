/*
 * Lists the bag movements of one day. onCreate sets the date to today through sdf and calls
 * loadHistory, and each date picked on the date button reloads at once. loadHistory asks the
 * repository with the module's history action and, in its callback, refills the history list that
 * the inner adapter reads by position. After every answer, whatever its outcome, the empty message
 * follows the size of that list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat

import java.util.Date

/**
 * The movements of the member's bags on a day (today at first; the date button picks another).
 */
class BagHistoryActivity : KTClubesActivity() {

    private lateinit var repository: BagsRepository
    private lateinit var dateText: TextView
    private lateinit var noDataText: TextView
    private lateinit var recycler: RecyclerView

    /**
     * The one list the adapter reads. It is cleared and refilled in place on each answer and never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private val history: MutableList<KTBagHistory> = ArrayList()
    /**
     * The day as it is both shown and sent: today formatted by sdf at start, then the value built
     * by getStringDateFormat from the picker.
     */
    private var date: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bag_history)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        dateText = findViewById(R.id.dateBtnText)
        noDataText = findViewById(R.id.noDataFoundText)
        recycler = findViewById(R.id.historyList)
        setupClubInfo(true, null)

        val moduleContext = BagsModuleContext.getInstance()
        title = Utils.getStringText(moduleContext.title, moduleContext.config?.labelShowHistory)

        repository = BagsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = HistoryAdapter()

        // Set before the first loadHistory so that the first request already carries today's date.
        date = sdf.format(Date())
        findViewById<View>(R.id.dateBtn).setOnClickListener {
            // There is no separate search step: each pick stores the new date and reloads straight
            // away.
            showTimePickerDialogWithBeforeAllow({ year, month, day ->
                date = getStringDateFormat(year, month, day)
                loadHistory()
            }, null)
        }
        loadHistory()
    }

    private fun loadHistory() {
        // The label is updated first, so the new date shows even when no request follows.
        dateText.text = date
        // With no store action or no history action, the method stops here: no loading indicator,
        // no request, and the list and empty message stay as they were.
        val action = BagsModuleContext.getInstance().storeAction?.actionGetHistory ?: return
        showLoading(true)
        repository.getHistoryBags(action, date, object : ResultCallBack<KTServerResponse<List<KTBagHistory>>> {
            override fun onResult(value: KTServerResponse<List<KTBagHistory>>) {
                showLoading(false)
                // Cleared before success is checked, so a failed answer empties the list and shows
                // the empty message along with the server's message.
                history.clear()
                if (value.success) {
                    // A successful answer with a null response leaves the list empty.
                    value.response?.let { history.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                // The whole data set is redrawn because the list was replaced wholesale rather
                // than edited item by item.
                recycler.adapter?.notifyDataSetChanged()
                noDataText.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * The three text views of item_bag_history_cell, which rows fill with name, status line and
     * description.
     */
    private class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.title1)
        val status: TextView = itemView.findViewById(R.id.title2)
        val description: TextView = itemView.findViewById(R.id.title3)
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            return HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bag_history_cell, parent, false))
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val item = history[position]
            holder.name.text = item.name
            // Drops null parts before joining. With both a date and a status the line reads "date
            // - status"; with only one, that value alone; with neither, empty text.
            holder.status.text = listOfNotNull(item.date, item.status).joinToString(" - ")
            holder.description.text = item.description
            // A null or empty description is hidden, not left as a blank line in the row.
            holder.description.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = history.size
    }
}

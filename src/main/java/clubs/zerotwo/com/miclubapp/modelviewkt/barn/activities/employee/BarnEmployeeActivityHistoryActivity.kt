/*
 * Lists the activity history of the horse held in BarnEmployeeModuleContext.selectedHorse for the
 * date range kept by BarnDateFilterListActivity. onCreate builds the repository and the adapter,
 * then loadItems sends startDateStr and endDateStr to the server and refills the activities list,
 * which the inner adapter reads by position. Each loadItems call replaces the whole list rather
 * than appending to it.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.BarnDateFilterListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeActivityHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The activities registered for the horse picked, by date range.
 */
class BarnEmployeeActivityHistoryActivity : BarnDateFilterListActivity() {

    /**
     * layoutId and recyclerId are overrides that BarnDateFilterListActivity reads; recycler,
     * startDateStr, endDateStr and showContent used below come from that base class.
     */
    override val layoutId: Int = R.layout.activity_barn_employee_activity_history
    override val recyclerId: Int = R.id.historyRecycler

    private lateinit var repository: BarnRepository
    /**
     * Only loadItems changes this list, and it notifies the adapter after each change;
     * ActivitiesAdapter reads it by position.
     */
    private val activities: MutableList<BarnEmployeeActivityHistory> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // The adapter is set before the first loadItems so the callback's notifyDataSetChanged has
        // an adapter to refresh; with none set, the ?. call would do nothing.
        recycler.adapter = ActivitiesAdapter()
        loadItems()
    }

    override fun loadItems() {
        // With no horse picked, or a horse with a null id, the method returns before the loading
        // indicator shows, and the list keeps its current rows.
        val idHorse = BarnEmployeeModuleContext.getInstance().selectedHorse?.id ?: return
        showLoading(true)
        repository.getEmployeeActivitiesHistory(idHorse, startDateStr, endDateStr, object : ResultCallBack<KTServerResponse<List<BarnEmployeeActivityHistory>>> {
            override fun onResult(value: KTServerResponse<List<BarnEmployeeActivityHistory>>) {
                showLoading(false)
                // The list is cleared before success is checked, so a failed call or a null
                // response leaves it empty instead of still showing the previous range.
                activities.clear()
                if (value.success) {
                    value.response?.let { activities.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recycler.adapter?.notifyDataSetChanged()
                // showContent gets false whenever the list ended up empty, whether the server
                // found nothing or the call failed.
                showContent(activities.isNotEmpty())
            }
        })
    }

    private inner class ActivitiesAdapter : RecyclerView.Adapter<ActivityHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityHolder {
            return ActivityHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_employee_activity_history_cell, parent, false))
        }

        override fun onBindViewHolder(holder: ActivityHolder, position: Int) {
            val activity = activities[position]
            // Null parts are dropped before joining: a title "Shoeing" with type "Farrier" gives
            // "Shoeing - Farrier", and a null type gives just "Shoeing"; an empty string is kept,
            // so it still adds a " - ".
            holder.firstLabel.text = listOfNotNull(activity.title, activity.activityType?.name).joinToString(" - ")
            holder.secondLabel.text = listOfNotNull(activity.date, activity.hour).joinToString(" ")
            holder.thirdLabel.text = activity.comments
            // Holders are recycled, so the previous row's extra fields are removed first; without
            // this they would pile up on every rebind.
            holder.extras.removeAllViews()
            activity.textFields?.forEach { field ->
                val text = TextView(holder.itemView.context)
                // A null title or description prints as empty, so a field with only a description
                // shows ": text".
                text.text = (field.title ?: "") + ": " + (field.description ?: "")
                holder.extras.addView(text)
            }
        }

        override fun getItemCount(): Int = activities.size
    }

    private class ActivityHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstLabel: TextView = view.findViewById(R.id.firstLabel)
        val secondLabel: TextView = view.findViewById(R.id.secondLabel)
        val thirdLabel: TextView = view.findViewById(R.id.thirdLabel)
        val extras: LinearLayout = view.findViewById(R.id.extraItemsLinear)
    }
}

/*
 * Loads the daily activity entries of the horse picked in the shared partner context, for the date
 * range the base class holds, and shows them as rows. Tapping a row opens a dialog that lists that
 * day's activities. onCreate sets up the repository and adapter before the first load. After that,
 * loadItems refills the one days list that the adapter reads on each bind, so every reload reuses
 * the same list object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner

import android.app.AlertDialog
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
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerDayActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The daily activities of the partner's horse picked, by date range; a day shows the activities
 * done.
 */
class BarnPartnerDayActivitiesListActivity : BarnDateFilterListActivity() {

    override val layoutId: Int = R.layout.activity_barn_partner_day_activities_list
    override val recyclerId: Int = R.id.dayActivitiesRecycler

    private lateinit var repository: BarnRepository
    /**
     * This is the adapter's only data source. It is cleared and refilled in place, never
     * reassigned, so the adapter always sees the latest reply.
     */
    private val days: MutableList<BarnPartnerDayActivity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository is lateinit and loadItems uses it, so it has to be set before the first
        // load just below.
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())
        recycler.adapter = DaysAdapter()
        loadItems()
    }

    override fun loadItems() {
        // With no horse picked, nothing is requested and nothing is cleared: the loading state,
        // the list and the content visibility stay as they were.
        val idHorse = BarnPartnerModuleContext.getInstance().selectedHorse?.id ?: return
        showLoading(true)
        repository.getListDayActivities(idHorse, startDateStr, endDateStr, object : ResultCallBack<KTServerResponse<List<BarnPartnerDayActivity>>> {
            override fun onResult(value: KTServerResponse<List<BarnPartnerDayActivity>>) {
                showLoading(false)
                // The list is cleared on every reply, so a failed reload ends with an empty list
                // instead of the previous range's days.
                days.clear()
                if (value.success) {
                    // A successful reply with a null response also leaves the list empty.
                    value.response?.let { days.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recycler.adapter?.notifyDataSetChanged()
                // Content or empty state depends only on the list, so an error reply shows its
                // dialog and then the empty state.
                showContent(days.isNotEmpty())
            }
        })
    }

    internal fun showDay(day: BarnPartnerDayActivity) {
        val view = layoutInflater.inflate(R.layout.activity_barn_partner_day_activity_detail, null)
        // The day's data is already in memory, so the dialog's progress view is hidden from the
        // start.
        view.findViewById<View>(R.id.mServiceProgressView).visibility = View.GONE
        view.findViewById<TextView>(R.id.firstLabel).text = day.date
        // When the day has no activities title, the state title is shown instead.
        view.findViewById<TextView>(R.id.secondLabel).text = day.activitiesTitle ?: day.stateTitle
        val extras = view.findViewById<LinearLayout>(R.id.extraItemsLinear)
        day.activities?.forEach { activity ->
            val text = TextView(this)
            // A missing part becomes empty text. For example, title "Walk" with no description
            // shows "Walk: ".
            text.text = (activity.title ?: "") + ": " + (activity.description ?: "")
            extras.addView(text)
        }
        // The positive button has a null listener, so OK only closes the dialog.
        AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.dialog_ok, null).show()
    }

    private inner class DaysAdapter : RecyclerView.Adapter<DayHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
            return DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_partner_day_activity_cell, parent, false))
        }

        override fun onBindViewHolder(holder: DayHolder, position: Int) {
            val day = days[position]
            holder.firstLabel.text = day.date
            holder.secondLabel.text = day.activitiesSummary
            // Nulls are dropped before the join. A day with only a state title shows just that
            // title, with no colon.
            holder.thirdLabel.text = listOfNotNull(day.stateTitle, day.stateText).joinToString(": ")
            holder.itemView.setOnClickListener { showDay(day) }
        }

        override fun getItemCount(): Int = days.size
    }

    private class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstLabel: TextView = view.findViewById(R.id.firstLabel)
        val secondLabel: TextView = view.findViewById(R.id.secondLabel)
        val thirdLabel: TextView = view.findViewById(R.id.thirdLabel)
    }
}

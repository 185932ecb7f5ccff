/*
 * Binds the header row of a schedule element: it colours the row, shows the element's name and
 * reports taps to the expandable section adapter's listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTScheduleHeaderElement
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The header row of an element of the schedule; tapping it is reported to the listener.
 */
class ScheduleHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are looked up as nullable, so a layout without them still binds, and the setters
     * below skip the missing ones.
     */
    private val parentLayout: ViewGroup? = itemView.findViewById(R.id.parentLayout)
    private val title: TextView? = itemView.findViewById(R.id.title1)

    /**
     * The click listener is set again on every bind, so a recycled header reports the model it
     * currently shows. A null name is shown as empty text.
     */
    fun setData(colorClub: String, model: KTScheduleHeaderElement, listener: RecyclerSectionExpandibleAdapter.OnItemListener<KTScheduleHeaderElement>) {
        Utils.setColor(parentLayout, colorClub)
        title?.text = model.name ?: ""
        itemView.setOnClickListener { listener.onItemSelected(model) }
    }
}

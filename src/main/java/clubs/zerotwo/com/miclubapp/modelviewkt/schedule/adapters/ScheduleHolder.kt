/*
 * Binds one hour of a schedule element. setData formats the hour, lists the booked users one per
 * line and shows each action button only when the model's flags allow it. Custom button labels
 * come from the model. The row and each button report the same section to OnItemListener, so the
 * screen decides what each action does.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * An hour of an element in the schedule: the hour, who booked it (or that it is free) and the
 * buttons the hour allows (attendance, extra element, delete).
 */
class ScheduleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * One callback for tapping the row and one for each button. Each receives the section the row
     * shows.
     */
    interface OnItemListener {
        fun onItemSelected(section: KTClubScheduleSection)
        fun onPresentSelected(section: KTClubScheduleSection)
        fun onExtraElementSelected(section: KTClubScheduleSection)
        fun onDeleteSelected(section: KTClubScheduleSection)
    }

    /**
     * The views are nullable, so a layout missing one of them still binds, and every use below
     * goes through a safe call.
     */
    private val parentLayout: ViewGroup? = itemView.findViewById(R.id.parentLayout)
    private val hour: TextView? = itemView.findViewById(R.id.title1)
    private val name: TextView? = itemView.findViewById(R.id.title2)
    private val registered: TextView? = itemView.findViewById(R.id.title3)
    private val presentButton: Button? = itemView.findViewById(R.id.button1)
    private val extraButton: Button? = itemView.findViewById(R.id.button2)
    private val deleteButton: Button? = itemView.findViewById(R.id.button3)

    fun setData(colorClub: String?, model: KTClubScheduleSection, listener: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)
        // The model's hour is formatted with Utils.FORMAT_HOUR.
        hour?.text = Utils.getvisualFormatDate(model.hour, Utils.FORMAT_HOUR)
        name?.text = model.name ?: ""

        // The names of the booked users are joined one per line, and users without a name are
        // skipped. When nobody has a name the text is empty and the view is hidden.
        val names = model.usersRegistered.mapNotNull { it.name }.joinToString("\n")
        registered?.text = names
        registered?.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE

        // The attendance button follows the model's isAllowIsPresentButton check, while the extra
        // element and delete buttons follow their boolean flags directly.
        presentButton?.visibility = if (model.isAllowIsPresentButton()) View.VISIBLE else View.GONE
        extraButton?.visibility = if (model.allowAddExtraObjectBtn) View.VISIBLE else View.GONE
        // The model's label replaces the button text only when it is non-empty; otherwise the text
        // the button already has is left as is. The same rule holds for the delete label.
        if (!model.labelExtraObjectBtn.isNullOrEmpty()) extraButton?.text = model.labelExtraObjectBtn
        deleteButton?.visibility = if (model.allowDeleteScheduleBtn) View.VISIBLE else View.GONE
        if (!model.labelDeleteScheduleBtn.isNullOrEmpty()) deleteButton?.text = model.labelDeleteScheduleBtn

        // Listeners are set on every bind, so a recycled row always reports its current model.
        itemView.setOnClickListener { listener.onItemSelected(model) }
        presentButton?.setOnClickListener { listener.onPresentSelected(model) }
        extraButton?.setOnClickListener { listener.onExtraElementSelected(model) }
        deleteButton?.setOnClickListener { listener.onDeleteSelected(model) }
    }
}

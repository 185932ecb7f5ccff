/*
 * Flattens hour groups of reservation availability items into one RecyclerView list of hour header
 * rows, each followed by its element rows, and binds each row type to its own view holder. The row
 * list is rebuilt from the constructor groups whenever the expanded hour changes, so adapter
 * positions always index the current rows. With the accordion allowed, tapping a header makes that
 * hour the expanded one and hides the elements of every other hour. Without it, every element is
 * listed and headers take no taps. Taps on an element and on its enrolled button go to the
 * listener with the bound item.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationAvailabilityItem
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils

import kotlin.Pair

/**
 * Returns null for null, empty or unparseable color strings, so callers can fall back to a default
 * color with the elvis operator.
 */
private fun String?.parseColorOrNull(): Int? {
    if (this.isNullOrEmpty()) return null
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        null
    }
}

class EmployeeReservationsElementGroupAdapter(
    private val hourGroups: List<Pair<String, List<EmployeeReservationAvailabilityItem>>>,
    private val hourTextColor: String?,
    private val hourBackgroundColor: String?,
    private val hourTextBold: Boolean,
    private val allowAccordion: Boolean,
    initialExpandedHour: String?,
    private val colorClub: String?,
    private val listener: OnClickItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickItemListener {
        fun onClickElement(item: EmployeeReservationAvailabilityItem)
        fun onClickEnrolled(item: EmployeeReservationAvailabilityItem)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ELEMENT = 1
    }

    private sealed class Row {
        data class Header(val hour: String) : Row()
        data class Element(val item: EmployeeReservationAvailabilityItem) : Row()
    }

    /**
     * An empty initial hour becomes null, which matches no hour, so with the accordion on every
     * group starts collapsed.
     */
    private var expandedHour: String? = initialExpandedHour.takeIf { !it.isNullOrEmpty() }

    /**
     * Must be declared after expandedHour, because property initializers run in order and
     * buildRows reads it.
     */
    private var rows: List<Row> = buildRows()

    // With the accordion enabled, only the expanded hour lists its elements.
    private fun buildRows(): List<Row> = buildList {
        // Example: groups ("08:00", [a, b]) and ("09:00", [c]) with "09:00" expanded give Header
        // 08:00, Header 09:00, c. Without the accordion they give all five rows.
        for ((hour, itemsInHour) in hourGroups) {
            add(Row.Header(hour))
            if (!allowAccordion || hour == expandedHour) {
                for (item in itemsInHour) add(Row.Element(item))
            }
        }
    }

    /**
     * Tapping the already expanded hour keeps it expanded rather than collapsing it. The list is
     * fully rebuilt and fully notified because row counts and positions shift.
     */
    private fun toggleHour(hour: String) {
        expandedHour = hour
        rows = buildRows()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        when (rows[position]) {
            is Row.Header -> VIEW_TYPE_HEADER
            is Row.Element -> VIEW_TYPE_ELEMENT
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_employee_reservations_hour_header_cell, parent, false)
            HourHeaderHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_employee_reservations_element_cell, parent, false)
            EmployeeReservationsElementItemHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> {
                (holder as HourHeaderHolder).setData(row.hour, hourTextColor, hourBackgroundColor, hourTextBold)
                // Listeners are reassigned on every bind because holders are recycled across
                // positions. Null leaves headers without a click action when the accordion is off.
                holder.itemView.setOnClickListener(
                    if (allowAccordion) View.OnClickListener { toggleHour(row.hour) } else null
                )
            }
            is Row.Element -> {
                val element = holder as EmployeeReservationsElementItemHolder
                element.setData(row.item, colorClub)
                holder.itemView.setOnClickListener { listener.onClickElement(row.item) }
                Utils.setColor(holder.itemView as ViewGroup, colorClub)
                element.enrolledButton.setOnClickListener { listener.onClickEnrolled(row.item) }
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    class HourHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val hourText: TextViewSFUIDisplayBold = view.findViewById(R.id.hourText)

        fun setData(hour: String, textColor: String?, backgroundColor: String?, bold: Boolean) {
            hourText.text = Utils.getvisualFormatDate(hour, Utils.FORMAT_HOUR)
            // Starts from the current typeface, so only the style changes and the font family is
            // kept.
            hourText.setTypeface(hourText.typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
            // A missing or invalid color leaves the view's current color unchanged.
            textColor.parseColorOrNull()?.let { hourText.setTextColor(it) }
            backgroundColor.parseColorOrNull()?.let { itemView.setBackgroundColor(it) }
        }
    }

    class EmployeeReservationsElementItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val parentCard: CardView = view.findViewById(R.id.parentCard)
        private val nameText: TextViewSFUIDisplayBold = view.findViewById(R.id.elementNameText)
        private val statusText: TextViewSFUIDisplayRegular = view.findViewById(R.id.statusText)
        val enrolledButton: ShapeButtonSFUIDisplayBold = view.findViewById(R.id.enrolledButton)

        /**
         * Captured once from the freshly inflated layout, before setData recolors it. This lets
         * recycled holders restore the layout's own color when the club or item color does not
         * parse.
         */
        private val defaultNameTextColor: Int = nameText.currentTextColor

        fun setData(item: EmployeeReservationAvailabilityItem, colorClub: String?) {
            val context = itemView.context
            nameText.text = item.elementName

            val backgroundColor: Int
            // Available items get a white card, with the status text in the club color and the
            // available label. Other items get a gray card, with the member's name or the reserved
            // text if there is none.
            if (checkShowServiceField(item.available)) {
                backgroundColor = ContextCompat.getColor(context, R.color.white)
                statusText.setTextColor(colorClub.parseColorOrNull() ?: defaultNameTextColor)
                statusText.text = Utils.getStringText(
                    statusText.resources.getString(R.string.reservation_available),
                    item.availableLabel
                )
            } else {
                backgroundColor = ContextCompat.getColor(context, R.color.gray_member)
                statusText.setTextColor(ContextCompat.getColor(context, R.color.gray_member_text))
                statusText.text = if (!item.member.isNullOrEmpty()) {
                    item.member
                } else {
                    statusText.resources.getString(R.string.reservation_reserved)
                }
            }

            // Per-item colors override the computed defaults only when they parse.
            parentCard.setCardBackgroundColor(item.backgroundColor.parseColorOrNull() ?: backgroundColor)
            nameText.setTextColor(item.textColor.parseColorOrNull() ?: defaultNameTextColor)

            // GONE rather than INVISIBLE, so a hidden button takes no space in the card.
            if (checkShowServiceField(item.showEnrolledButton)) {
                enrolledButton.visibility = View.VISIBLE
                enrolledButton.text = Utils.getStringText(
                    enrolledButton.resources.getString(R.string.show_registers),
                    item.enrolledButtonLabel
                )
            } else {
                enrolledButton.visibility = View.GONE
            }
        }
    }
}

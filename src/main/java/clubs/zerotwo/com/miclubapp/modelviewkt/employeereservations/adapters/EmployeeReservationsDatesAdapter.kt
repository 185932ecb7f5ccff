/*
 * Shows employee reservation date options in a RecyclerView, picking one of two row layouts per
 * item depending on whether it is available. Available rows show the formatted date and a reserve
 * button, and a tap passes that row's date option to the listener. Locked rows show the date with
 * a days, hours, minutes and seconds countdown built from remainingMillis, and tapping them
 * reports nothing. Both holders format the server's yyyy-MM-dd string the same way and fall back
 * to the raw string when it can't be parsed.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDateOption
import clubs.zerotwo.com.miclubapp.utils.Utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Adaptador especializado para fechas de reservación de empleado.
 */
class EmployeeReservationsDatesAdapter(
    private val items: List<EmployeeReservationsDateListItem>,
    private val colorClub: String?,
    private val listener: OnClickItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these values and onCreateViewHolder branches on them, so both must
     * stay in step.
     */
    companion object {
        private const val VIEW_TYPE_COUNTDOWN = 0
        private const val VIEW_TYPE_AVAILABLE = 1
    }

    interface OnClickItemListener {
        fun onClickDate(date: EmployeeReservationDateOption)
    }

    /**
     * The type is read from isAvailable on each call, so a row only switches from countdown to
     * available layout after the list is notified of that change.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isAvailable()) VIEW_TYPE_AVAILABLE else VIEW_TYPE_COUNTDOWN
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AVAILABLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_employee_reservations_date_available_cell, parent, false)
            EmployeeReservationsDateAvailableHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_employee_reservations_date_countdown_cell, parent, false)
            EmployeeReservationsDateCountdownHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is EmployeeReservationsDateAvailableHolder -> {
                holder.setData(item, colorClub)
                // The lambda captures the item bound at this moment, and rebinding a recycled
                // holder replaces it.
                holder.itemView.setOnClickListener { listener.onClickDate(item.date) }
            }
            is EmployeeReservationsDateCountdownHolder -> {
                holder.setData(item)
                // Clears any listener left on the view so a locked date never reaches onClickDate.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class EmployeeReservationsDateAvailableHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dateText = view.findViewById<TextViewSFUIDisplayBold>(R.id.dateText)
        private val reserveButton = view.findViewById<ShapeButtonSFUIDisplayBold>(R.id.reserveButton)
        /**
         * Both formats use the device's default locale, so the day and month names follow it; sdf
         * reads the server string and dmd writes e.g. "Monday, Mar 3".
         */
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        var dmd = SimpleDateFormat("EEEE, MMM d")

        fun setData(item: EmployeeReservationsDateListItem, colorClub: String?) {
            dateText.text = getFormatDateServer(item.date.date)
            reserveButton.text = reserveButton.resources.getString(R.string.reservation_text)
            Utils.setColor(itemView as ViewGroup, colorClub)

        }

        /**
         * A null or unparsable string ends up in the catch and is returned unchanged.
         */
        fun getFormatDateServer(date: String?): String? {
            try {
                val newDate: Date? = sdf.parse(date)
                if (newDate != null) {
                    val formattedDate = dmd.format(newDate)
                    return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE, formattedDate)
                }
            } catch (_: Exception) {
            }
            return date
        }
    }

    class EmployeeReservationsDateCountdownHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dateText = view.findViewById<TextViewSFUIDisplayBold>(R.id.dateText)
        private val countdownText = view.findViewById<TextViewSFUIDisplayRegular>(R.id.countdownText)
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        var dmd = SimpleDateFormat("EEEE, MMM d")

        fun setData(item: EmployeeReservationsDateListItem) {
            dateText.text = getFormatDateServer(item.date.date)

            // A missing value counts as zero, and negative values are clamped to zero so an
            // overdue countdown shows all zeros.
            val millis = item.remainingMillis ?: 0L
            val safeMillis = millis.coerceAtLeast(0L)

            // For example, 93,784,000 ms gives 93,784 s, which is 1 day, 2 hours, 3 minutes and 4
            // seconds.
            val totalSeconds = safeMillis / 1000
            val days = totalSeconds / (60 * 60 * 24)
            val hours = (totalSeconds % (60 * 60 * 24)) / (60 * 60)
            val minutes = (totalSeconds % (60 * 60)) / 60
            val seconds = totalSeconds % 60

            // All four arguments are Long values, so the string resource's format specifiers must
            // accept integers.
            countdownText.text = countdownText.resources.getString(
                R.string.reservation_employee_clock_countdown,
                days,
                hours,
                minutes,
                seconds
            )
        }

        /**
         * Same parsing and fallback as the available holder's method.
         */
        fun getFormatDateServer(date: String?): String? {
            try {
                val newDate: Date? = sdf.parse(date)
                if (newDate != null) {
                    val formattedDate = dmd.format(newDate)
                    return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE, formattedDate)
                }
            } catch (_: Exception) {
            }
            return date
        }
    }
}

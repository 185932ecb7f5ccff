/*
 * Renders one hour row of a weekly reservation timetable: an hour label plus up to seven day
 * cells, each showing availability, an optional label, a selection circle and a click handler.
 * setData walks the row's daysWeek list in order and passes each entry's index to
 * setupVisibilityValues, which maps indices 0 to 6 onto fixed cell views. For each cell,
 * customViewFromDay sets its style and addListenerSelecte sets or clears its click. Taps are
 * reported through OnItemListener with the row and day index, and the holder itself never changes
 * a day's selection.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.AvalaibleWeekDay
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.AvalaibleWeekHour
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils

class ReservationDateTableHolder : ClubBaseHolder {
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parent_layout)
    private val hour: TextView = itemView.findViewById(R.id.hour)

    /**
     * Cells day0 to day6 match daysWeek indices 0 to 6; each has a container, a selection image,
     * and a text that shows either the unavailable text or an available label.
     */
    private val day0Parent: ViewGroup = itemView.findViewById(R.id.day0Parent)
    private val day0Image: ImageView = itemView.findViewById(R.id.day0Image)
    private val day0NOTAvalaibleText: TextView = itemView.findViewById(R.id.day0Text)

    private val day1Parent: ViewGroup = itemView.findViewById(R.id.day1Parent)
    private val day1Image: ImageView = itemView.findViewById(R.id.day1Image)
    private val day1NOTAvalaibleText: TextView = itemView.findViewById(R.id.day1Text)

    private val day2Parent: ViewGroup = itemView.findViewById(R.id.day2Parent)
    private val day2Image: ImageView = itemView.findViewById(R.id.day2Image)
    private val day2NOTAvalaibleText: TextView = itemView.findViewById(R.id.day2Text)

    private val day3Parent: ViewGroup = itemView.findViewById(R.id.day3Parent)
    private val day3Image: ImageView = itemView.findViewById(R.id.day3Image)
    private val day3NOTAvalaibleText: TextView = itemView.findViewById(R.id.day3Text)

    private val day4Parent: ViewGroup = itemView.findViewById(R.id.day4Parent)
    private val day4Image: ImageView = itemView.findViewById(R.id.day4Image)
    private val day4NOTAvalaibleText: TextView = itemView.findViewById(R.id.day4Text)

    private val day5Parent: ViewGroup = itemView.findViewById(R.id.day5Parent)
    private val day5Image: ImageView = itemView.findViewById(R.id.day5Image)
    private val day5NOTAvalaibleText: TextView = itemView.findViewById(R.id.day5Text)

    private val day6Parent: ViewGroup = itemView.findViewById(R.id.day6Parent)
    private val day6Image: ImageView = itemView.findViewById(R.id.day6Image)
    private val day6NOTAvalaibleText: TextView = itemView.findViewById(R.id.day6Text)

    /**
     * Receives the tapped hour row and the day index; the holder only reports the tap.
     */
    interface OnItemListener {
        fun onDaySelectedUnselected(module: AvalaibleWeekHour, dayPos: Int)
    }

    constructor(itemView: View) : super(itemView) {

    }

    fun setData(colorClub: String?, module: AvalaibleWeekHour, listener: OnItemListener?) {
        hour.text = module.visualHour

        // A null or empty daysWeek leaves every day cell as it was last bound; only the hour text
        // and row color are set.
        if (module.daysWeek != null && module.daysWeek.size > 0) {
            // The index picks the cell, so the third entry (dayPos 2) styles the day2 views;
            // entries past index 6 match no branch and are skipped.
            for ((dayPos, day) in module.daysWeek.withIndex()) {
                setupVisibilityValues(module, day, dayPos, listener) }
        }


        Utils.setColor(parentLayout, colorClub)
    }



    private fun setupVisibilityValues(module: AvalaibleWeekHour, day: AvalaibleWeekDay, dayPos: Int, listener: ReservationDateTableHolder.OnItemListener?) {
        when(dayPos) {
            0 -> {
                customViewFromDay(day0Parent, day0NOTAvalaibleText, day0Image, day)
                addListenerSelecte(module, day0Parent, dayPos, listener)
            }
            1 -> {
                customViewFromDay(day1Parent, day1NOTAvalaibleText, day1Image, day)
                addListenerSelecte(module, day1Parent, dayPos, listener)
            }
            2 -> {
                customViewFromDay(day2Parent, day2NOTAvalaibleText, day2Image, day)
                addListenerSelecte(module, day2Parent, dayPos, listener)
            }
            3 -> {
                customViewFromDay(day3Parent, day3NOTAvalaibleText, day3Image, day)
                addListenerSelecte(module, day3Parent, dayPos, listener)
            }
            4 -> {
                customViewFromDay(day4Parent, day4NOTAvalaibleText, day4Image, day)
                addListenerSelecte(module, day4Parent, dayPos, listener)
            }
            5 -> {
                customViewFromDay(day5Parent, day5NOTAvalaibleText, day5Image, day)
                addListenerSelecte(module, day5Parent, dayPos, listener)
            }
            6 -> {
                customViewFromDay(day6Parent, day6NOTAvalaibleText, day6Image, day)
                addListenerSelecte(module, day6Parent, dayPos, listener)
            }
        }
    }


    private fun customViewFromDay(dayParent: ViewGroup,
                                  dayText: TextView,
                                  dayImage: ImageView,
                                  day: AvalaibleWeekDay) {
        // GONE rather than INVISIBLE, so a hidden day takes no space in the row.
        dayParent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
        // Tint and text color are reset first because holders are recycled; the branches below
        // only override these defaults.
        dayParent.backgroundTintList = null
        dayText.setTextColor(Color.parseColor("#000000"))
        // An unavailable day shows its textAvalaible and hides the selection image.
        if (!day.isAvalaible) {
            dayParent.setBackgroundResource(R.drawable.reservation_notavalaible_style)
            dayText.visibility = View.VISIBLE
            dayText.text = day.textAvalaible
            dayImage.visibility = View.GONE
        }else {
            dayParent.setBackgroundResource(R.drawable.reservation_unselected_style)
            dayText.visibility = View.GONE
            dayImage.visibility = View.VISIBLE
            // A non-empty labelAvailable is shown under the available style; otherwise only the
            // circle is visible.
            if (!day.labelAvailable.isNullOrEmpty()) {
                dayText.visibility = View.VISIBLE
                dayText.text = day.labelAvailable
            }else dayText.visibility = View.GONE
            // Color.parseColor throws on a string it cannot parse, and the empty catch then keeps
            // the black set above.
            try {
                if (!day.colorTextAvailable.isNullOrEmpty()) {
                    dayText.setTextColor(Color.parseColor(day.colorTextAvailable))
                }else dayText.setTextColor(Color.parseColor("#000000"))
            }catch (e: Exception) {}
            try {
                // A value such as "#FF0000" tints the unselected drawable red; an empty value
                // clears the tint, and a bad value leaves the null tint set above.
                if (!day.colorBackgroundAvailable.isNullOrEmpty()) {
                    dayParent.backgroundTintList = ColorStateList.valueOf(Color.parseColor(day.colorBackgroundAvailable))
                } else dayParent.backgroundTintList = null
            }catch (e: Exception) {}
        }

        // Set in both branches, so an unavailable day's hidden image still gets the current
        // selection drawable.
        dayImage.setImageResource(if (day.isSelected) R.drawable.circle_fill else R.drawable.circle)

    }

    /**
     * The parameter named dayImage receives the day's container ViewGroup, so the whole cell is
     * the touch target.
     */
    private fun addListenerSelecte(module: AvalaibleWeekHour,
                                   dayImage: ViewGroup,
                                   dayPos: Int,
                                   listener: ReservationDateTableHolder.OnItemListener?) {
        // When canMakeActionTouch is false the listener is cleared, so a recycled cell cannot keep
        // a click handler from an earlier bind.
        if (module.canMakeActionTouch(dayPos)) {
            dayImage.setOnClickListener {
                // With a null listener the cell still takes clicks but nothing happens.
                if (listener != null) listener.onDaySelectedUnselected(module, dayPos)
            }
        } else {
            dayImage.setOnClickListener(null)
        }
    }

}

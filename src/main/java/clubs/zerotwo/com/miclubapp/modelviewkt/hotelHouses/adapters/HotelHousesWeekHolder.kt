/*
 * Binds one week to a row and lets a tap toggle it. The tap flips week.isSelected before calling
 * the listener. The check image is only set in setData, so the row has to be bound again for the
 * new state to show.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A week available (item_hotel_houses_week): its title and dates, with a check when chosen. A tap
 * switches the week's choice and hands the week to the listener.
 */
class HotelHousesWeekHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * The week this holder passes is never null.
     */
    interface OnItemListener {
        fun onHomeItemSelected(module: HotelHousesWeekSection?)
    }

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val dates: TextView = itemView.findViewById(R.id.dates)
    private val check: ImageView = itemView.findViewById(R.id.check)

    fun setData(colorClub: String, week: HotelHousesWeekSection, listener: OnItemListener) {
        title.text = week.title
        dates.text = "${week.startDate} - ${week.endDate}"
        check.setImageResource(if (week.isSelected) R.drawable.ic_check else R.drawable.ic_unchecked)
        parentLayout.setOnClickListener {
            week.isSelected = !week.isSelected
            listener.onHomeItemSelected(week)
        }
        // Applies the club colour to the row through Utils.setColor after the data is set.
        Utils.setColor(parentLayout, colorClub)
    }
}

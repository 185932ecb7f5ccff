/*
 * Binds one chosen week to a row and routes its three tap targets, the row, the days button and
 * the services button, to the matching OnItemListener method. Unlike HotelHousesWeekHolder, it
 * changes nothing on the week. The listener decides what a tap does, and the row must be bound
 * again for its check or dates to change.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A chosen week (item_hotel_houses_week_services): its dates (or the days chosen in it), whether
 * it is complete, and buttons to choose days in it and to add its extra services.
 */
class HotelHousesWeekServicesHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemSelected(module: HotelHousesWeekSection)
        fun onClickSelectDaysBtn(module: HotelHousesWeekSection)
        fun onClickSelectServicesBtn(module: HotelHousesWeekSection)
    }

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val dates: TextView = itemView.findViewById(R.id.dates)
    private val check: ImageView = itemView.findViewById(R.id.check)
    private val selectDaysBtn: Button = itemView.findViewById(R.id.selectDaysBtn)
    private val selectServicesBtn: Button = itemView.findViewById(R.id.selectServicesBtn)

    fun setData(colorClub: String, week: HotelHousesWeekSection, labelBtnServices: String?, listener: OnItemListener) {
        title.text = week.title
        // Once days have been chosen inside the week, the row shows that narrower range,
        // starDateOnWeek to endDateOnWeek, instead of the whole week.
        dates.text = if (week.isHasDaysChosen) "${week.starDateOnWeek} - ${week.endDateOnWeek}"
                     else "${week.startDate} - ${week.endDate}"
        check.setImageResource(if (week.isSelected) R.drawable.ic_check else R.drawable.ic_unchecked)
        // A null or empty label leaves the button's current text, which on a recycled row is
        // whatever the last bind set.
        if (!labelBtnServices.isNullOrEmpty()) selectServicesBtn.text = labelBtnServices
        parentLayout.setOnClickListener { listener.onItemSelected(week) }
        selectDaysBtn.setOnClickListener { listener.onClickSelectDaysBtn(week) }
        selectServicesBtn.setOnClickListener { listener.onClickSelectServicesBtn(week) }
        // Club colour applied through Utils.setColor.
        Utils.setColor(parentLayout, colorClub)
    }
}

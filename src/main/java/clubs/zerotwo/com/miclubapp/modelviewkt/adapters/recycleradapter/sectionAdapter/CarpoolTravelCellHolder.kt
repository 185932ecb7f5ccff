/*
 * Binds one available carpool route: the place, the date and hour, and the vehicle type, with a
 * tap reporting the route.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse

/**
 * A route a member can ask to travel on (item_carpool_travel_cell).
 */
class CarpoolTravelCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val parentLayout: View = itemView.findViewById(R.id.parentLayout)
    private val textPlace: TextView = itemView.findViewById(R.id.textPlace)
    private val textDate: TextView = itemView.findViewById(R.id.textDate)
    private val textVehicle: TextView = itemView.findViewById(R.id.textVehicle)

    interface OnItemListener {
        fun onItemSelected(response: CarpoolResponse)
    }

    fun setData(colorClub: String?, model: CarpoolResponse, listener: OnItemListener) {
        // The route's place name wins; without it the origin's name is used, then the
        // destination's.
        textPlace.text = model.placeName ?: (model.originPoint?.name ?: model.destinyPoint?.name)
        // Missing parts are dropped, so an hour alone shows without a leading space, and with
        // neither part the text is empty.
        textDate.text = listOfNotNull(model.visualDate, model.visualHour).joinToString(" ")
        textVehicle.text = model.nameVehicleType
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
    }
}

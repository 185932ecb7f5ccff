/*
 * Draws each upgradable reservation as a row with its name, its dates and a check that is visible
 * for rows flagged isSelected. The adapter never changes isSelected itself. The listener must
 * update the flags in the shared list and notify the adapter for the check to move.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations

/**
 * The member's reservations that can be upgraded; the selected one shows its check in the club
 * colour. A tap is reported to the listener, which keeps the selection.
 */
class HotelHousesUpgradeMyReservationsAdapter(
    private val list: MutableList<HotelHousesUpgradeMyReservations>,
    private val colorClub: String?,
    private val listener: OnClickListener
) : RecyclerView.Adapter<HotelHousesUpgradeMyReservationsAdapter.ReservationHolder>() {

    interface OnClickListener {
        fun onClickReservation(reservation: HotelHousesUpgradeMyReservations)
    }

    class ReservationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: View = view.findViewById(R.id.parentLayout)
        val title1: TextView = view.findViewById(R.id.title1)
        val title2: TextView = view.findViewById(R.id.title2)
        val check: ImageView = view.findViewById(R.id.check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_upgrade_my_reservation, parent, false)
        return ReservationHolder(view)
    }

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        val reservation = list[position]
        holder.title1.text = reservation.name ?: ""
        // Null dates are dropped before joining; only a start date gives that date alone.
        holder.title2.text = listOfNotNull(reservation.startDate, reservation.endDate).joinToString(" - ")
        // INVISIBLE rather than GONE keeps the check's space, so rows line up whether or not they
        // are selected.
        holder.check.visibility = if (reservation.isSelected) View.VISIBLE else View.INVISIBLE
        if (!colorClub.isNullOrEmpty()) {
            // Without a club colour the check keeps the colour of its drawable.
            holder.check.setColorFilter(Color.parseColor(colorClub))
        }
        // The row's reservation is captured on each bind, so recycled rows report the right one.
        holder.parentLayout.setOnClickListener { listener.onClickReservation(reservation) }
    }

    override fun getItemCount(): Int = list.size
}

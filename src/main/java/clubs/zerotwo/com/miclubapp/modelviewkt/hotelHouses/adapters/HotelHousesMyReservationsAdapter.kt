/*
 * Binds each reservation from the caller's list to a row and forwards delete taps to the
 * OnClickListener, which decides what deleting means. The list is held by reference, so the caller
 * changes it and then notifies the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation

/**
 * The member's villa reservations: name and dates, and the button that asks to delete one.
 */
class HotelHousesMyReservationsAdapter(
    private val list: MutableList<HotelHousesReservation>,
    private val colorClub: String?,
    private val listener: OnClickListener
) : RecyclerView.Adapter<HotelHousesMyReservationsAdapter.ReservationHolder>() {

    /**
     * Implemented by the screen that owns the list; it receives the row's reservation, not its
     * position.
     */
    interface OnClickListener {
        fun onClickDelete(reservation: HotelHousesReservation)
    }

    class ReservationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title1: TextView = view.findViewById(R.id.title1)
        val title2: TextView = view.findViewById(R.id.title2)
        val deleteBtn: Button = view.findViewById(R.id.deleteBtn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_my_reservation, parent, false)
        return ReservationHolder(view)
    }

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        val reservation = list[position]
        holder.title1.text = reservation.name ?: ""
        // Null dates are skipped: both give "start - end", only one gives that date alone, none
        // gives an empty text.
        holder.title2.text = listOfNotNull(reservation.startDate, reservation.endDate).joinToString(" - ")
        // Without a club colour the button keeps its layout tint; colorClub is fixed per adapter,
        // so every row is treated alike.
        if (!colorClub.isNullOrEmpty()) {
            holder.deleteBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        }
        // The listener captures this row's reservation on each bind, so recycled rows report the
        // right one.
        holder.deleteBtn.setOnClickListener { listener.onClickDelete(reservation) }
    }

    override fun getItemCount(): Int = list.size
}

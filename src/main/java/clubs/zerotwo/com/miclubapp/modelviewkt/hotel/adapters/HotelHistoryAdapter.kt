/*
 * Shows a fixed list of past reservations: each row is inflated from item_hotel_history_cell, its
 * views are looked up once in HistoryHolder and filled on every bind, and a tap sends that row's
 * HotelHistory to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi.HotelHistory

/**
 * The member's past hotel reservations: title, dates and status; a tap hands the reservation to
 * the listener.
 */
class HotelHistoryAdapter(private val list: List<HotelHistory>, private val listener: OnHistoryItemListener) :
    RecyclerView.Adapter<HotelHistoryAdapter.HistoryHolder>() {

    /**
     * Receives the whole reservation of the tapped row, not just its position.
     */
    interface OnHistoryItemListener {
        fun onClickItem(item: HotelHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder =
        HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_history_cell, parent, false))

    /**
     * The row count follows the list given to the constructor; this adapter never changes it.
     */
    override fun getItemCount(): Int = list.size

    /**
     * Null fields show as empty text, and the click listener is replaced on each bind so a
     * recycled row reports the item it now shows.
     */
    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        holder.dates.text = item.dates
        holder.status.text = item.status
        holder.parentLayout.setOnClickListener { listener.onClickItem(item) }
    }

    /**
     * Keeps the four views looked up once per inflated row so binding does not search the layout
     * again.
     */
    class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val title: TextView = itemView.findViewById(R.id.title)
        val dates: TextView = itemView.findViewById(R.id.dates)
        val status: TextView = itemView.findViewById(R.id.status)
    }
}

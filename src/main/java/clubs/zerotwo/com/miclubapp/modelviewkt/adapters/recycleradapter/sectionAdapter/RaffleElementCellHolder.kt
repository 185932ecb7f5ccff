package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement

/**
 * An element of a raffle date: its name and the preference number the member gave it. Tapping it
 * chooses the number; the delete icon takes the element out of the request.
 */
class RaffleElementCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface OnItemListener {
        fun onItemSelected(`object`: ClubRaffleElement)
        fun onItemDeleted(`object`: ClubRaffleElement)
    }

    private val parentLayout: ViewGroup? = itemView.findViewById(R.id.parentLayout)
    private val title1: TextView? = itemView.findViewById(R.id.title1)
    private val turn: TextView? = itemView.findViewById(R.id.title2)
    private val delete: ImageView? = itemView.findViewById(R.id.delete)

    fun setData(colorClub: String?, element: ClubRaffleElement, listener: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)
        title1?.text = element.name ?: ""
        val selected = !element.turnSelected.isNullOrEmpty()
        turn?.text = element.turnSelected ?: ""
        turn?.visibility = if (selected) View.VISIBLE else View.GONE
        delete?.visibility = if (selected) View.VISIBLE else View.GONE
        itemView.setOnClickListener { listener.onItemSelected(element) }
        delete?.setOnClickListener { listener.onItemDeleted(element) }
    }
}

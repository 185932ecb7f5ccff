/*
 * Shows one use of a ticket book in a list row: setData tints the row with the club colour, puts
 * the user's name on the first line and the date on the second.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketMember
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A use of a ticket book: who used it and when.
 */
class TicketsDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are nullable, so a layout that lacks one of these ids still binds the rest without
     * crashing.
     */
    private val parentLayout: ViewGroup? = itemView.findViewById(R.id.parentLayout)
    private val title1: TextView? = itemView.findViewById(R.id.title1)
    private val title2: TextView? = itemView.findViewById(R.id.title2)

    fun setData(colorClub: String?, model: KTClubTicketMember) {
        Utils.setColor(parentLayout, colorClub)
        title1?.text = model.name ?: ""
        title2?.text = model.date ?: ""
        // A null or empty date hides the second line, so the row collapses to the name alone.
        title2?.visibility = if (model.date.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

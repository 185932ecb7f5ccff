/*
 * Binds one row of the guest and contractor search: it colours the row with the club colour, shows
 * the item's title and reports a tap on the row with the item that was bound.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchableFinded
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A row of the guest and contractor search; a tap picks it.
 */
class SearchableFindedHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Declared as a fun interface so callers can pass a lambda instead of an object.
     */
    fun interface OnItemListener {
        fun onItemSelected(item: SearchableFinded)
    }

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title: TextView = itemView.findViewById(R.id.title1)

    /**
     * Called on every bind; the click listener is replaced each time, so a recycled row reports
     * the item bound last, not an earlier one.
     */
    fun setData(colorClub: String?, item: SearchableFinded, listener: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)
        title.text = item.title
        parentLayout.setOnClickListener { listener.onItemSelected(item) }
    }
}

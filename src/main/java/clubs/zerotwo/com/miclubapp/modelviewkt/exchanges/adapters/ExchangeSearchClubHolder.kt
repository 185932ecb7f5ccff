/*
 * Displays one exchange club as a clickable list row. setData builds a multi-line label from the
 * item's name, country and city, then routes taps on the row back to the caller through
 * OnExchangeSearchableItemListener and tints the row with the club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.adapters

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi.KTExchangeClubResponse
import clubs.zerotwo.com.miclubapp.utils.Utils

class ExchangeSearchClubHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var mainLabel: TextView = itemView.findViewById(R.id.mainLabel)

    fun setData(colorClub: String?, item: KTExchangeClubResponse, listener: OnExchangeSearchableItemListener) {
        val builder = SpannableStringBuilder()
        // Null or empty parts are skipped, and only name and country add a newline, so name "A",
        // no country and city "B" gives "A\nB".
        if (item.clubName?.isNotEmpty() == true) builder.append(item.clubName ?: "").append("\n")
        if (item.countryName?.isNotEmpty() == true) builder.append(item.countryName ?: "").append("\n")
        if (item.city?.isNotEmpty() == true) builder.append(item.city ?: "")
        mainLabel.text = builder
        // Each setData call replaces the click listener, so a recycled holder reports only the
        // item it was most recently bound to.
        parentLayout.setOnClickListener {
            listener.onItemSelected(item)
        }
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnExchangeSearchableItemListener {
        fun onItemSelected(module: KTExchangeClubResponse)
    }
}

/*
 * Binds one rules card with a title, subtitle, description and icon. Any missing text shows as a
 * dash, and the card is tinted with the club color when one is given.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRulesInstructionsGroup
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WCPredictionRulesInstructionsItemHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentCard: ViewGroup = itemView.findViewById(R.id.parentCard)
    private val itemRuleIcon: ImageView = itemView.findViewById(R.id.itemRuleIcon)
    private val itemRuleHeader: TextView = itemView.findViewById(R.id.itemRuleHeader)
    private val itemRuleText: TextView = itemView.findViewById(R.id.itemRuleText)
    private val itemRuleDescription: TextView = itemView.findViewById(R.id.itemRuleDescription)

    fun setData(colorClub: String?, item: WCPredictionGameRulesInstructionsGroup) {
        itemRuleHeader.text = item.title ?: "-"
        itemRuleText.text = item.subtitle ?: "-"
        itemRuleDescription.text = item.description ?: "-"

        // With no icon URL, the pending Picasso request for this view is cancelled, so an icon
        // from an earlier bind cannot arrive after the placeholder is set.
        if (!item.icon.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(item.icon).into(itemRuleIcon)
        } else {
            Picasso.with(itemView.context).cancelRequest(itemRuleIcon)
            itemRuleIcon.setImageResource(R.drawable.white_bordered_bg)
        }
        // A null colorClub skips Utils.setColor, so a recycled card keeps whatever color it had
        // before.
        colorClub?.let { Utils.setColor(parentCard, it) }
    }
}

/*
 * Binds one prize-condition row by showing the item's description and, only when a club color is
 * given, passing the parent layout to Utils.setColor.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrizeCondition
import clubs.zerotwo.com.miclubapp.utils.Utils

class WCPrizesConditionItemHolder(itemView: View) : ClubBaseHolder(itemView) {
	/**
	 * Both views are looked up once when the holder is built, so setData can be called again for
	 * each new item.
	 */
	private val parentView: ViewGroup = itemView.findViewById (R.id.parentView)
	private val itemPrizeDescription: TextView = itemView.findViewById (R.id.itemPrizeDescription)

	fun setData(colorClub: String?, item: WCPredictionGamePrizeCondition) {
		itemPrizeDescription.text = item.description
		
		if (colorClub != null) {
			Utils.setColor (parentView, colorClub)
		}
	}
}

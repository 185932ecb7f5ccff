/*
 * Binds one performance-prize card: the title becomes the header, and the body joins the prize
 * description with the labelled prize value. The icon loads through Picasso, and tapping it asks
 * OnPrizeListener to zoom the icon URL.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePerformancePrize
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WCPrizesPerformanceItemHolder(itemView: View) : ClubBaseHolder(itemView) {
	private val parentCard: ViewGroup = itemView.findViewById(R.id.parentCard)
	private val itemPrizeIcon: ImageView = itemView.findViewById(R.id.itemPrizeIcon)
	private val itemPrizeHeader: TextView = itemView.findViewById(R.id.itemPrizeHeader)
	private val itemPrizeDescription: TextView = itemView.findViewById(R.id.itemPrizeDescription)
	
	fun setData(colorClub: String?, item: WCPredictionGamePerformancePrize, listener: OnPrizeListener) {
		itemPrizeHeader.text = item.title ?: ""
		// The description appears only alongside a prize, so a null or empty prize leaves the body
		// blank; otherwise "Top scorer<br><b>{label}:</b> Shoes" puts the description on its own
		// line.
		val itemPrize = if (item.prize.isNullOrEmpty()) ""
		else "${item.description}<br><b>${itemView.context.getString(R.string.wc_prediction_prize)}:</b> ${item.prize}"
		itemPrizeDescription.text = itemPrize.getSpannedText()
		
		// Only this placeholder branch cancels a pending Picasso load before the drawable is set.
		if (item.icon.isNullOrEmpty()) {
			Picasso.with (itemView.context).cancelRequest(itemPrizeIcon)
			itemPrizeIcon.setImageResource (R.drawable.white_bordered_bg)
		}
		else Picasso.with (itemView.context).load(item.icon).into(itemPrizeIcon)
		
		itemPrizeIcon.setOnClickListener {
			item.icon?.let { imageUrl -> listener.onImagePressedForZoom (imageUrl) }
		}
		
		if (colorClub != null) {
			Utils.setColor (parentCard, colorClub)
		}
	}
}

/*
 * Binds one prize card: the title becomes the header, a bold localized label plus the prize value
 * becomes the body, and the icon loads through Picasso. Tapping the icon passes its URL to
 * OnPrizeListener for zooming.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrize
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WCPrizesItemHolder(itemView: View) : ClubBaseHolder(itemView) {
	private val parentCard: ViewGroup = itemView.findViewById (R.id.parentCard)
	private val itemPrizeIcon: ImageView = itemView.findViewById (R.id.itemPrizeIcon)
	private val itemPrizeHeader: TextView = itemView.findViewById (R.id.itemPrizeHeader)
	private val itemPrizeDescription: TextView = itemView.findViewById (R.id.itemPrizeDescription)
	
	fun setData(colorClub: String?, item: WCPredictionGamePrize, listener: OnPrizeListener) {
		itemPrizeHeader.text = item.title ?: ""
		// A null or empty prize gives blank text; otherwise a prize "Jersey" yields
		// "<b>{wc_prediction_prize}:</b> Jersey" before it goes to getSpannedText.
		val itemPrize = if (item.prize.isNullOrEmpty ()) ""
		else "<b>${itemView.context.getString (R.string.wc_prediction_prize)}:</b> ${item.prize}"
		itemPrizeDescription.text = itemPrize.getSpannedText ()
		
		// Any pending Picasso load for this ImageView is cancelled first, so an earlier load
		// cannot overwrite the placeholder or the new icon.
		Picasso.with (itemView.context).cancelRequest (itemPrizeIcon)
		if (item.icon.isNullOrEmpty ()) itemPrizeIcon.setImageResource (R.drawable.white_bordered_bg)
		else Picasso.with (itemView.context).load (item.icon).into (itemPrizeIcon)
		
		// A null icon makes the tap do nothing.
		itemPrizeIcon.setOnClickListener {
			item.icon?.let { imageUrl -> listener.onImagePressedForZoom (imageUrl) }
		}
		
		if (colorClub != null) {
			Utils.setColor (parentCard, colorClub)
		}
	}
}

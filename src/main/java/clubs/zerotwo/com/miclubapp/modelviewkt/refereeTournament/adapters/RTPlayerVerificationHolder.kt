/*
 * Binds one player-verification row. The row shows a photo or a tinted placeholder, the name,
 * optional extra text and an optional card icon. A check icon reflects the verification state and
 * is faded when the player is not available. Unlike the adapters, the holder keeps no color or
 * listener of its own: the caller passes colorClub and the listener on every setData call. Tapping
 * the card reports the bound module through OnPTPlayersAdapterListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class RTPlayerVerificationHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: CardView = itemView.findViewById(R.id.parentCard)
    var image: ImageView = itemView.findViewById(R.id.playerImage)
    var playerName: TextView = itemView.findViewById(R.id.playerName)
    var playerExtra: TextView = itemView.findViewById(R.id.playerExtra)
    var seeProfileBtn: TextView = itemView.findViewById(R.id.seeProfileBtn)
    var imageCard: ImageView = itemView.findViewById(R.id.playerCardIcon)
    var imageCheck: ImageView = itemView.findViewById(R.id.checkIcon)

    interface OnPTPlayersAdapterListener {
        fun onItemButtonSelected(module: RefereeTournamentPlayerVerificationSection)
    }

    fun setData(colorClub: String?, module: RefereeTournamentPlayerVerificationSection,
                listener: OnPTPlayersAdapterListener) {

        if (module.photo.isNullOrEmpty()) {
            // Cancelling any pending Picasso load first keeps an earlier photo request for this
            // recycled view from finishing later and replacing the placeholder.
            Picasso.with(itemView.context).cancelRequest(image)
            var myDrawable = itemView.resources.getDrawable(R.drawable.ic_rt_player)
            var wrappedDrawable = DrawableCompat.wrap(myDrawable)
            // colorClub must parse with Color.parseColor here, and again for the profile text
            // below.
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))
            image.setImageDrawable(wrappedDrawable)
        } else {
            Picasso.with(itemView.context)
                    .load(module.photo)
                    .into(image)
        }

        playerName.text = module.name

        playerExtra.visibility =
                if (module.extraText.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        playerExtra.text = module.extraText

        // With no card URL the icon is hidden and no load is started. With a URL it is made
        // visible again, because a recycled row may have hidden it.
        if (module.imageCardUrl.isNullOrEmpty()) {
            imageCard.visibility = View.GONE
        } else {
            imageCard.visibility = View.VISIBLE
            Picasso.with(itemView.context)
                    .load(module.imageCardUrl)
                    .into(imageCard)
        }

        if (module.isVerifiedState) {
            // The state is drawn as the view's background, not its image source.
            imageCheck.background = itemView.resources.getDrawable(R.drawable.ic_check)
        } else {
            imageCheck.background = itemView.resources.getDrawable(R.drawable.ic_unchecked)
        }


        // Availability and verification are independent. A verified but unavailable player shows
        // ic_check at 0.2 alpha, and an unverified but available one shows ic_unchecked fully
        // opaque.
        imageCheck.alpha = if (module.isAvailable_2) {
            1f
        } else {
            0.2f
        }

        // The profile text is only colored here. Taps on it are handled by the card-wide listener
        // below.
        seeProfileBtn.setTextColor(Color.parseColor(colorClub))

        // The listener comes from this call, so each bind reports the module currently shown.
        parentLayout.setOnClickListener { view: View? ->
            listener.onItemButtonSelected(module)
        }

        Utils.setColor(parentLayout, colorClub)
    }
}

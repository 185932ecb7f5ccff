/*
 * Binds one player to a club-colored card: the photo or a tinted placeholder icon, the name, the
 * number, and a profile button that hands the player back through OnPTPlayersAdapterListener. The
 * card and the button text both take the club color, and each setData call sets a new click
 * listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTPlayerKTSection
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class PTPlayersHolder(itemView: View): ClubBaseHolder(itemView) {

    var parentLayout = itemView.findViewById<CardView>(R.id.parentCard)
    var image  = itemView.findViewById<ImageView>(R.id.playerImage)
    var playerName = itemView.findViewById<TextView>(R.id.playerName)
    var playerNumber = itemView.findViewById<TextView>(R.id.playerNumber)
    var seeProfileBtn = itemView.findViewById<TextView>(R.id.seeProfileBtn)

    fun setData(colorClub :String?, module: PTPlayerKTSection, listener: OnPTPlayersAdapterListener){

        // With no photo, a player icon tinted in the club color takes the photo's place.
        if (module.photo.isNullOrEmpty()){
            val nonImage = itemView.resources.getDrawable(R.drawable.ic_pt_player)
            val wrapDrawable = DrawableCompat.wrap(nonImage)
            DrawableCompat.setTint(wrapDrawable, Color.parseColor(colorClub))
            image.setImageDrawable(wrapDrawable)
        }else{
            Picasso.with(itemView.context)
                    .load(module.photo)
                    .into(image)
        }

        playerName.text = module.name
        playerNumber.text = module.number

        seeProfileBtn.setTextColor(Color.parseColor(colorClub))

        // The listener is set on every bind so a recycled holder reports the player it now shows,
        // not an earlier one.
        seeProfileBtn.setOnClickListener {
            listener.onItemButtonSelected(module)
        }

        Utils.setColor(this.parentLayout, colorClub)
    }

    interface OnPTPlayersAdapterListener{
        fun onItemButtonSelected(module : PTPlayerKTSection)
    }
}

/*
 * Binds a search result GamePlayer: avatar colour and initial, name, a club-or-handicap line and
 * the favourite star. The row and the star report to two separate listener methods. Unlike
 * GameGolfPlayerHolder, it shows no selection mark and never changes the star's visibility.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A result of the players search: tapping it picks the player, the star marks it as favourite.
 */
class GameGolfPlayerSelectHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemSelected(module: GamePlayer)
        fun onFavoriteItemSelected(module: GamePlayer)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var avatar: ViewGroup = itemView.findViewById(R.id.avatar)
    var initials: TextView = itemView.findViewById(R.id.initials)
    var name: TextView = itemView.findViewById(R.id.name)
    var club: TextView = itemView.findViewById(R.id.club)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)

    fun setData(colorClub: String?, module: GamePlayer, listener: OnItemListener) {
        module.createColor(avatar)
        initials.text = module.name.trim().take(1).uppercase()
        name.text = module.name
        // Only a null club name falls back to the handicap. nameClub "North" shows "North", and
        // null with handicap 8 shows "HCP 8". An empty string shows an empty line.
        club.text = module.nameClub ?: "HCP ${module.handicap}"
        // The star image is set for both states on every bind, so a recycled cell does not keep
        // the previous player's star.
        favorite.setImageResource(if (module.favorite.checkShowServiceField()) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
        parentLayout.setOnClickListener { listener.onItemSelected(module) }
        favorite.setOnClickListener { listener.onFavoriteItemSelected(module) }
    }
}

/*
 * Fills a player cell from a GamePlayer on each setData call. It sets the avatar colour and
 * initial, the name, and a handicap line with an optional tee box. It also shows or hides the
 * selection mark and sets the favourite star, then sends row taps and star taps to separate
 * listener methods. The mark, star image and star visibility are set for both states on every
 * call, so a recycled holder does not keep the previous player's look.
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
 * A player cell of the players lists of a game or group: avatar with the player's colour, name,
 * handicap and tee box, a mark when picked and the favourite star.
 */
class GameGolfPlayerHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemSelected(module: GamePlayer)
        fun onFavoriteItemSelected(module: GamePlayer)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var avatar: ViewGroup = itemView.findViewById(R.id.avatar)
    var initials: TextView = itemView.findViewById(R.id.initials)
    var name: TextView = itemView.findViewById(R.id.name)
    var handicap: TextView = itemView.findViewById(R.id.handicap)
    var check: ImageView = itemView.findViewById(R.id.check)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)

    fun setData(colorClub: String, module: GamePlayer, listener: OnItemListener) {
        module.createColor(avatar)
        // Takes the first letter after trimming and uppercases it: " ana" gives "A", and a blank
        // name gives an empty initial.
        initials.text = module.name.trim().take(1).uppercase()
        name.text = module.name
        val teeBox = module.teeBox?.name
        // A handicap of 12 with tee box "Blue" reads "HCP 12 - Blue". With a null tee box or an
        // empty tee box name it reads "HCP 12".
        handicap.text = if (teeBox.isNullOrEmpty()) "HCP ${module.handicap}" else "HCP ${module.handicap} - $teeBox"
        // INVISIBLE keeps the mark's space, so the row does not shift when the selection toggles.
        check.visibility = if (module.selected) View.VISIBLE else View.INVISIBLE
        favorite.setImageResource(if (module.favorite.checkShowServiceField()) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
        // GONE removes the star and its space for external or app-user players. The star is still
        // given an image and a click listener above.
        favorite.visibility = if (module.isExternal || module.isUserApp) View.GONE else View.VISIBLE
        parentLayout.setOnClickListener { listener.onItemSelected(module) }
        favorite.setOnClickListener { listener.onFavoriteItemSelected(module) }
    }
}

/*
 * Binds one tournament category row. setData writes the category name, shows its icon or a local
 * fallback, passes taps to the listener and tints the row with the club color, reusing the three
 * views looked up once at construction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * A category of a football tournament.
 */
class PTCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnPTCategoriesListener {
        fun onCategorySelected(item: PlayerTournamentsCategory)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var image: ImageView = itemView.findViewById(R.id.image)
    var title: TextView = itemView.findViewById(R.id.title1)

    fun setData(colorClub: String?, model: PlayerTournamentsCategory, listener: OnPTCategoriesListener) {
        title.text = model.name
        // isNullOrEmpty sends both a null and an empty icon to the local drawable, so Picasso is
        // not asked to load a blank path.
        if (!model.icon.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(model.icon).into(image)
        } else {
            image.setImageResource(R.drawable.ic_pt_teams_and_players)
        }
        // Each bind replaces the previous click listener, so a recycled row reports the category
        // it shows now.
        parentLayout.setOnClickListener { listener.onCategorySelected(model) }
        // Any exception from Utils.setColor is discarded, and the text, image and listener set
        // above stay in place.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }
}

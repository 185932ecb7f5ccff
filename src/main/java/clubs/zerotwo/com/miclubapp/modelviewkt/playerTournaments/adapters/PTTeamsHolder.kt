/*
 * Binds one team row of a category: the team name as title and its shield from the icon URL or the
 * empty thumbnail. A tap passes the PlayerTournamentTeam to OnPTTeamsListener, and the row takes
 * the club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * A team of a tournament category: its shield and name.
 */
class PTTeamsHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnPTTeamsListener {
        fun onItemSelected(module: PlayerTournamentTeam)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var image: ImageView = itemView.findViewById(R.id.image)
    var title: TextView = itemView.findViewById(R.id.title1)

    fun setData(colorClub: String?, model: PlayerTournamentTeam, listener: OnPTTeamsListener) {
        title.text = model.name
        // Both null and empty icons take the local thumbnail, which also replaces any shield a
        // recycled row still shows.
        if (!model.icon.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(model.icon).into(image)
        } else {
            image.setImageResource(R.drawable.thumbail_empty)
        }
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        // A failure in Utils.setColor is ignored, so the tap listener set above stays active.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }
}

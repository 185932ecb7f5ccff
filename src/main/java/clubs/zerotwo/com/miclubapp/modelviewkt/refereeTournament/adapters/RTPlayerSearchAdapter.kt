/*
 * Shows a list of RefereeFixturePlayer entries as club-colored cards and reports which player was
 * tapped. onCreateViewHolder inflates one cell per holder. onBindViewHolder takes the player at
 * the given position and passes it to PlayerHolder.setData along with the adapter's colorClub. It
 * then attaches a card click listener that forwards that same player to the listener interface.
 * The adapter never changes the list; it only reads it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayer
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class RTPlayerSearchAdapter(
        private var list: List<RefereeFixturePlayer>,
        var colorClub: String?,
        var listener: OnRTPlayerSearchAdapterListener
) : RecyclerView.Adapter<RTPlayerSearchAdapter.PlayerHolder>() {

    /**
     * Clicks go through this copy, which is taken once at construction, so assigning a new value
     * to the public listener property later does not change which object receives clicks.
     */
    private var mListener: OnRTPlayerSearchAdapterListener = listener

    interface OnRTPlayerSearchAdapterListener {
        fun onClickItemPlayer(item: RefereeFixturePlayer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PlayerHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_referee_tournament_player_search_cell, parent, false)
        return PlayerHolder(view)
    }

    override fun getItemCount(): Int = list.size

    inner class PlayerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: CardView = itemView.findViewById(R.id.parentCard)
        var image: ImageView = itemView.findViewById(R.id.playerImage)
        var playerName: TextView = itemView.findViewById(R.id.playerName)
        var playerExtra: TextView = itemView.findViewById(R.id.playerExtra)

        /**
         * With no photo, the row shows the ic_rt_player drawable tinted with the club color.
         * Otherwise Picasso loads the photo URL into the same ImageView asynchronously.
         */
        fun setData(colorClub: String?, module: RefereeFixturePlayer) {

            if (module.photo.isNullOrEmpty()) {
                var myDrawable = itemView.resources.getDrawable(R.drawable.ic_rt_player)
                var wrappedDrawable = DrawableCompat.wrap(myDrawable)
                // Color.parseColor throws on a string it cannot parse, so colorClub must be a
                // color string such as "#1E88E5" whenever a player has no photo.
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))
                image.setImageDrawable(wrappedDrawable)
            } else {
                Picasso.with(itemView.context)
                        .load(module.photo)
                        .into(image)
            }

            playerName.text = module.name
            // The number field is shown as-is in the secondary line, with no formatting or
            // visibility check.
            playerExtra.text = module.number

            Utils.setColor(parentLayout, colorClub)
        }
    }

    override fun onBindViewHolder(holder: PlayerHolder, position: Int) {
        val player = list[position]
        holder.setData(colorClub, player)
        // The listener is replaced on every bind and captures this position's player, so a
        // recycled card always reports the player it currently shows.
        holder.parentLayout.setOnClickListener { view: View? ->
            mListener.onClickItemPlayer(player)
        }
    }

}

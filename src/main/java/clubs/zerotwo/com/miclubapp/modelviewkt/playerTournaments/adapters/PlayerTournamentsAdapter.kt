/*
 * Lists the club's football tournaments in a RecyclerView. Each row is a TournamentHolder inflated
 * from one cell layout, and onBindViewHolder fills its title, icon, tap handler and club color
 * from the tournament at that position. The list, listener and color are fixed at construction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * The football tournaments of the club, and the places item at the end.
 */
class PlayerTournamentsAdapter(
    private val tournaments: List<PlayerTournaments>,
    private val listener: OnPlayerTournamentsListener,
    private val colorClub: String?
) : RecyclerView.Adapter<PlayerTournamentsAdapter.TournamentHolder>() {

    interface OnPlayerTournamentsListener {
        fun onClickPlayerTournaments(playerTournaments: PlayerTournaments)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TournamentHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // lets the cell's layout params apply.
        return TournamentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_players_tournaments_category_cell, parent, false))
    }

    override fun onBindViewHolder(holder: TournamentHolder, position: Int) {
        val tournament = tournaments[position]
        // Name and season go on separate lines, and a null one is dropped, so name "Apertura" with
        // seasonTitle null gives just "Apertura".
        holder.title.text = listOfNotNull(tournament.name, tournament.seasonTitle).joinToString("\n")
        if (!tournament.icon.isNullOrEmpty()) {
            Picasso.with(holder.itemView.context).load(tournament.icon).into(holder.image)
        } else {
            holder.image.setImageResource(R.drawable.ic_pt_match)
        }
        // The lambda captures this position's tournament, and rebinding replaces it, so a recycled
        // row reports its current item.
        holder.parentLayout.setOnClickListener { listener.onClickPlayerTournaments(tournament) }
        try {
            Utils.setColor(holder.parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }

    /**
     * Every entry gets a row, including one with isPlaceInfo set, which this adapter binds like
     * the others.
     */
    override fun getItemCount(): Int = tournaments.size

    /**
     * Looks up the three views once per inflated cell, so each bind reuses them.
     */
    class TournamentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title1)
    }
}

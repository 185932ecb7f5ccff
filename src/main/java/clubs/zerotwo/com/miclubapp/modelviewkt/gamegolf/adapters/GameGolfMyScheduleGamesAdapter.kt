/*
 * Lists GameGolfMyScheduleGame items. onCreateViewHolder inflates a cell and the holder looks up
 * its views once. onBindViewHolder fills in the date, course and players and sends both kinds of
 * tap to the one listener given at construction. getItemCount is the size of the list held by the
 * adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame

/**
 * The scheduled games of the user: tapping a game edits it, the bin deletes it.
 */
class GameGolfMyScheduleGamesAdapter(
    private var games: List<GameGolfMyScheduleGame>,
    private var mListener: OnClickMyScheduleItemListener
) : RecyclerView.Adapter<GameGolfMyScheduleGamesAdapter.GameGolfMyScheduleGameHolder>() {

    interface OnClickMyScheduleItemListener {
        fun onClickDeleteGame(game: GameGolfMyScheduleGame)
        fun onClickDetailGame(game: GameGolfMyScheduleGame)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGolfMyScheduleGameHolder {
        // Inflating with attachToRoot false gives the cell the RecyclerView's layout params but
        // leaves attaching it to the RecyclerView.
        return GameGolfMyScheduleGameHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_schedule_game_cell, parent, false))
    }

    override fun onBindViewHolder(holder: GameGolfMyScheduleGameHolder, position: Int) {
        val game = games[position]
        holder.title.text = game.date
        holder.subtitle.text = game.nameCourse
        holder.players.text = game.players
        // Both lambdas capture the bound game rather than its position. A tap therefore reports
        // the item this holder showed when it was last bound.
        holder.parentLayout.setOnClickListener { mListener.onClickDetailGame(game) }
        holder.delete.setOnClickListener { mListener.onClickDeleteGame(game) }
    }

    override fun getItemCount(): Int = games.size

    /**
     * Caches the five views of the cell, so onBindViewHolder makes no findViewById calls on each
     * bind.
     */
    class GameGolfMyScheduleGameHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val title: TextView = view.findViewById(R.id.title1)
        val subtitle: TextView = view.findViewById(R.id.title2)
        val players: TextView = view.findViewById(R.id.title3)
        val delete: ImageView = view.findViewById(R.id.delete)
    }
}

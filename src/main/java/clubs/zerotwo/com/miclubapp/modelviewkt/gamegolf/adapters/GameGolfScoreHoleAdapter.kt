/*
 * Lists each GameGolfScoreCard with its strokes on one hole. The hole is a private val, so showing
 * another hole needs a new adapter. The highlight is read from selectedForEdit at bind time and
 * never written here, so the caller must update the flags and rebind for the marked row to move.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

/**
 * The players of the score keyboard with their strokes on the selected hole; the player being
 * entered is marked.
 */
class GameGolfScoreHoleAdapter(
    private val scoreCardList: List<GameGolfScoreCard>,
    private val selectedHole: GameHole,
    private val listener: OnItemListener
) : RecyclerView.Adapter<GameGolfScoreHoleAdapter.PlayerHoleHolder>() {

    interface OnItemListener {
        fun onPlayerSelected(module: GameGolfScoreCard, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerHoleHolder {
        return PlayerHoleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_hole_score_player_cell, parent, false))
    }

    override fun onBindViewHolder(holder: PlayerHoleHolder, position: Int) {
        val card = scoreCardList[position]
        val hole = card.getScoreByHole(selectedHole)
        holder.name.text = card.player?.name
        // Shows "-" both when the card has no entry for the hole and when the entry's score is
        // null.
        holder.score.text = hole?.score ?: "-"
        // Both states of background and typeface are set on each bind, since a reused holder would
        // otherwise show the last row's highlight.
        holder.parentLayout.setBackgroundColor(if (card.selectedForEdit) Color.parseColor("#E3F8E9") else Color.WHITE)
        holder.name.setTypeface(null, if (card.selectedForEdit) Typeface.BOLD else Typeface.NORMAL)
        // The position comes from adapterPosition at click time, not the bound position, so it
        // stays correct after list moves. During removal it is NO_POSITION.
        holder.parentLayout.setOnClickListener { listener.onPlayerSelected(card, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = scoreCardList.size

    class PlayerHoleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val name: TextView = view.findViewById(R.id.name)
        val score: TextView = view.findViewById(R.id.score)
    }
}

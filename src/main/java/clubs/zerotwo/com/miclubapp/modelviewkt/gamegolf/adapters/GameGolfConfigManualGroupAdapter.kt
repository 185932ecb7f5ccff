/*
 * Shows a mixed list in a RecyclerView. Each GamePlayer becomes a player row, and any other object
 * becomes a create-player row. getItemViewType picks the row kind from the item's runtime type,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder repeats that type check to
 * choose the cast and binding. Player rows pass the club color and player listener to
 * GameGolfPlayerHolder, while create-player rows only forward taps to the header listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfConfigManualGroupAdapter(private var data: List<Any>, private var colorClub: String, private var listenerPlayers: GameGolfPlayerHolder.OnItemListener, private var listenerHeaders: GameGolfConfigManualGroupAdapter.OnClickItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private object Const{
        const val IS_HEADER = 0
        const val IS_CELL = 1
    }

    /**
     * Only the runtime type matters here. For [anyObject, playerA, playerB] the types are 0, 1, 1,
     * and the non-player object's contents are never read.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is GamePlayer -> Const.IS_CELL
            else -> Const.IS_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            Const.IS_HEADER -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_config_create_player_cell, parent, false)
                GameCreatePlayerHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_cell, parent, false)
                GameGolfPlayerHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // These casts hold because the type is recomputed from the same position whose view
            // type created the holder.
            Const.IS_HEADER-> (holder as GameCreatePlayerHolder).bind(listenerHeaders)
            else-> (holder as GameGolfPlayerHolder).setData(colorClub, data[position] as GamePlayer, listenerPlayers)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class GameCreatePlayerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var createPlayer : RelativeLayout

        init {
            createPlayer = view.findViewById(R.id.create_player)
        }

        /**
         * A new click listener is set on every bind, replacing any listener left on a recycled
         * row.
         */
        fun bind(listenerHeaders: OnClickItemListener) {
            createPlayer.setOnClickListener {
                listenerHeaders.onClickCreatePlayerDialog()
            }
        }
    }
    interface OnClickItemListener{
        fun onClickCreatePlayerDialog()
    }
}

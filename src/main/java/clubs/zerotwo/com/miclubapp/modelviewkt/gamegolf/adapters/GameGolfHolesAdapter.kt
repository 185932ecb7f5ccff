/*
 * Shows a golf round's holes as a grid where some list entries are table title rows and the rest
 * are score cells. getItemViewType reads each entry's isTitleTable flag, onCreateViewHolder
 * inflates the matching header or cell layout, and onBindViewHolder casts the recycled holder back
 * to that same class before binding. Only score cells get a click listener, which reports the hole
 * and its adapter position through OnClickItemListener. Callers can use getNextPositionTitleInList
 * to find where the next title row starts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

@Suppress("DEPRECATION")
class GameGolfHolesAdapter(
        private var gameHolesList: MutableList<GameHole>,
        private var mListener: OnClickItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; all
     * three must agree, or the holder casts in onBindViewHolder fail.
     */
    private object Const {
        const val IS_HEADER = 0
        const val NO_HEADER = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (!gameHolesList[position].isTitleTable) {
            Const.NO_HEADER
        } else {
            Const.IS_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Const.IS_HEADER ->
                GameGolfHoleHolder2(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_score_header, parent, false))
            else ->
                GameGolfHoleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_score_cell, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val module = gameHolesList[position]

        // The type is recomputed from the same entry, so each cast matches the holder class
        // RecyclerView created for this view type.
        when (getItemViewType(position)) {
            Const.IS_HEADER -> (holder as GameGolfHoleHolder2).bind(module)
            else -> {
                (holder as GameGolfHoleHolder).bind(module)
                // The listener captures this bind's module and position and is replaced on every
                // rebind, so a recycled cell always reports the hole it currently shows.
                holder.parentLayout.setOnClickListener {
                    if (!module.isTitleTable) {
                        mListener.onClickHole(module, position)
                    }

                }
            }
        }
    }

    override fun getItemCount(): Int {
        return gameHolesList.size
    }


    /**
     * Scans forward from position, including position itself, and returns the first title row
     * index. For example, with titles at 0 and 10, position 3 gives 10 and position 10 gives 10.
     * The result is 0 when no title row follows.
     */
    fun getNextPositionTitleInList(position: Int): Int {
        var lastPostitionHeader = 0
        for (i in position until gameHolesList.size) {
            if (gameHolesList[i].isTitleTable) {
                return i
            }
        }

        return lastPostitionHeader

    }


    class GameGolfHoleHolder2(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup
        val text: TextView
        val parentRelative: RelativeLayout
        val text2: TextView


        init {
            parentLayout = view.findViewById(R.id.parentLayout)
            parentRelative = view.findViewById(R.id.parentRelative)
            text = view.findViewById(R.id.text)
            text2 = view.findViewById(R.id.text2)
        }

        fun bind(module: GameHole) {
            text.text = module.idHole
            // PAR is turned into a string and inserted into the gamegolf_par resource format.
            text2.text = String.format(itemView.resources.getString(R.string.gamegolf_par), module.PAR.toString())

        }

    }

    class GameGolfHoleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup
        val parentRelative: ViewGroup
        val text: TextView
        val text2: TextView

        init {
            parentLayout = view.findViewById(R.id.parentLayout)
            parentRelative = view.findViewById(R.id.parentRelative)
            text = view.findViewById(R.id.text)
            text2 = view.findViewById(R.id.text_bottom)
        }

        fun bind(module: GameHole) {
            // Two flags pick one of four backgrounds: blocked or open, each in a green played
            // variant or a plain unplayed one.
            if (module.isBlocked) {
                parentRelative.setBackgroundResource(if (module.isHolePlayed) R.drawable.gamegolf_bordered_green_blocked_bg else R.drawable.gamegolf_blocked_bordered_bg)
            } else {
                parentRelative.setBackgroundResource(if (module.isHolePlayed) R.drawable.gamegolf_bordered_green_selected_bg else R.drawable.gamegolf_white_bordered_bg)
            }
            text.setTextColor(if (module.isHolePlayed) itemView.resources.getColor(R.color.gamegolf_green_selected) else itemView.resources.getColor(R.color.black))
            text2.setTextColor(if (module.isHolePlayed) itemView.resources.getColor(R.color.gamegolf_green_selected) else itemView.resources.getColor(R.color.black))
            // A score appears only for a played hole with a non-null playerScore; every other case
            // shows "-".
            val score = if (module.isHolePlayed && module.playerScore != null) module.playerScore.toString() else "-"
            text.text = score

            // The bottom text shows subindex only under the same conditions plus a non-null
            // subindex; otherwise it is empty and is hidden below.
            val handicap = if (module.isHolePlayed && module.playerScore != null && module.subindex != null) module.subindex.toString() else ""

            text2.text = handicap

            // Visibility is set in both branches because holders are reused and may still carry
            // the previous row's state.
            if (handicap.isEmpty()) {
                text2.visibility = View.GONE
            } else {
                text2.visibility = View.VISIBLE
            }
        }
    }

    interface OnClickItemListener {
        fun onClickHole(module: GameHole, position: Int)
    }
}

/*
 * Lists score cards in which header cards show a fixed holes caption and the other cards show one
 * player's row. The row shows the player's name, handicap with tee box, a tournament marker and an
 * optional colored average score. getItemViewType reads each card's isHeader flag to choose
 * between PlayerHolderHeader and PlayerHolder. Clicking a player row hands that card's GamePlayer,
 * not the card itself, to OnClickItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

@Suppress("DEPRECATION")
class GameGolfHolesPlayersAdapter(
        private var scoreCardList: MutableList<GameGolfScoreCard>,
        private var mListener: OnClickItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * View-type codes that getItemViewType, onCreateViewHolder and onBindViewHolder must keep in
     * step so the holder casts match.
     */
    private object Const {
        const val IS_HEADER = 0
        const val NO_HEADER = 1
    }


    override fun getItemViewType(position: Int): Int {
        return if (!scoreCardList[position].isHeader) {
            Const.NO_HEADER
        } else {
            Const.IS_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Const.IS_HEADER ->
                PlayerHolderHeader(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_header, parent, false))
            else ->
                PlayerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_player_cell, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val module = scoreCardList[position]
        when (getItemViewType(position)) {
            Const.IS_HEADER -> (holder as PlayerHolderHeader).bind()
            else -> {
                (holder as PlayerHolder).bind(module)
                // Only player rows get a listener; it is reattached on each bind so recycled rows
                // report their current player.
                holder.mParentLayout.setOnClickListener { mListener.onClickHole(module.player!!) }
            }
        }

    }

    override fun getItemCount(): Int {
        return scoreCardList.size
    }


    class PlayerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mParentContent: ViewGroup
        val mParentLayout: ViewGroup
        private val mUserName: TextView
        private val mAverageScore: TextView
        private val mHandicap: TextView
        private val mIconTournament: ImageView


        init {
            mParentContent = view.findViewById(R.id.parentInfo)
            mParentLayout = view.findViewById(R.id.parentLayout)
            mUserName = view.findViewById(R.id.userName)
            mAverageScore = view.findViewById(R.id.averageScore)
            mHandicap = view.findViewById(R.id.userHandicap)
            mIconTournament = view.findViewById(R.id.icon_tournament)

        }


        fun bind(module: GameGolfScoreCard) {
            // PlayerHolder is only bound for non-header cards, so on this path isHeader is false:
            // the content is shown and the background starts white.
            mParentContent.visibility = if (module.isHeader) View.GONE else View.VISIBLE
            mParentLayout.setBackgroundColor(if (module.isHeader) itemView.resources.getColor(R.color.gamegolf_green_holes) else itemView.resources.getColor(R.color.white))
            mUserName.text = module.player!!.name

            if (module.player != null) {
                // The gamegolf_hcp_teebox format receives the handicap as a string and the tee box
                // name, which is null when the player has no tee box.
                mHandicap.text = String.format(itemView.resources.getString(R.string.gamegolf_hcp_teebox), module.player!!.handicap.toString(), module.player!!.teeBox?.name)

                // Tournament players get the icon and a tournament background that replaces the
                // white set above. The else branch resets both, so a recycled row does not keep
                // the marker.
                if (module.player?.isRegisterInTournament!!) {
                    mIconTournament.visibility = View.VISIBLE
                    mParentLayout.setBackgroundColor(itemView.resources.getColor(R.color.gamegolf_tournament_player_cell))
                } else {
                    mIconTournament.visibility = View.GONE
                    mParentLayout.setBackgroundColor(itemView.resources.getColor(R.color.white))
                }

            }

            // The average row is hidden entirely when the card has no gameAverageScore; when it
            // has one, the text is its average string.
            if (module.gameAverageScore != null) {
                mAverageScore.visibility = View.VISIBLE
                mAverageScore.text = module.gameAverageScore?.average
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the catch falls back to black in the same way as a missing color.
                try {
                    if (module.gameAverageScore?.coloraverage != null) {
                        mAverageScore.setTextColor(Color.parseColor(module.gameAverageScore?.coloraverage
                                ?: null))
                    } else {
                        mAverageScore.setTextColor(Color.BLACK)
                    }

                } catch (e: Exception) {
                    mAverageScore.setTextColor(Color.BLACK)
                }

            } else {
                mAverageScore.visibility = View.GONE
            }




        }
    }

    class PlayerHolderHeader(view: View) : RecyclerView.ViewHolder(view) {
        val mParentContent: ViewGroup
        val mParentLayout: ViewGroup
        private val mTitle: TextView


        init {
            mParentContent = view.findViewById(R.id.parentInfo)
            mParentLayout = view.findViewById(R.id.parentLayout)
            mTitle = view.findViewById(R.id.title)

        }

        /**
         * The header ignores its card, and every header row shows the same gamegolf_holes_cap
         * text.
         */
        fun bind() {

            mTitle.text = itemView.resources.getString(R.string.gamegolf_holes_cap)


        }

    }


    /**
     * Receives the clicked row's player.
     */
    interface OnClickItemListener {
        fun onClickHole(module: GamePlayer)
    }
}

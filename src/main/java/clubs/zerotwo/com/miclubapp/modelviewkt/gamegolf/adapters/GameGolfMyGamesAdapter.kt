/*
 * Lists the user's past golf games as cards, one layout per game. Each card tints its icon circle
 * with the club color, builds a title from the game name and date, and shows the course and
 * overall score. Card clicks pass the bound game to OnClickItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGame

/**
 * colorclub is a color string shared by every card and parsed with Color.parseColor on each bind.
 */
class GameGolfMyGamesAdapter(
        private var colorclub: String?,
        private var games: List<GameGolfMyGame>,
        private var mListener: OnClickItemListener
) : RecyclerView.Adapter<GameGolfMyGamesAdapter.GameGolfMyGameHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGolfMyGameHolder {
        return GameGolfMyGameHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_games_cell, parent, false))

    }

    override fun onBindViewHolder(holder: GameGolfMyGameHolder, position: Int) {
        val module = games[position]
        holder.setData(module, colorclub)
        // The listener is replaced on every bind, so a recycled card reports the game it currently
        // shows.
        holder.parentLayout.setOnClickListener { mListener.onClickGame(module) }
    }

    override fun getItemCount(): Int {
        return games.size
    }


    class GameGolfMyGameHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: CardView
        val title: TextView
        val subtitle: TextView
        val score: TextView
        val parentRelativeIcon: RelativeLayout

        init {
            parentLayout = view.findViewById(R.id.parentCard)
            title = view.findViewById(R.id.title1)
            score = view.findViewById(R.id.scoreText)
            subtitle = view.findViewById(R.id.title2)
            parentRelativeIcon = view.findViewById(R.id.circleParentGame)

        }

        fun setData(game: GameGolfMyGame, colorclub: String?) {
            // The tint is applied as a single-color ColorStateList, so the circle shows the club
            // color in every state.
            parentRelativeIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorclub))
            val titleNoName = String.format(itemView.resources.getString(R.string.gamegolf_my_game_header), game.date)
            // Games with a null or empty name get the gamegolf_my_game_header format filled with
            // the date. Named games show the name, a space and the date, for example a name of
            // "Sunday" with a date of "D" becomes "Sunday D".
            title.text = if (game.nameGame.isNullOrEmpty()) {
                titleNoName
            } else {
                game.nameGame + " " + game.date
            }
            subtitle.text = game.nameCourse
            score.text = game.generalScore
        }
    }

    interface OnClickItemListener {
        fun onClickGame(game: GameGolfMyGame)
    }

}

/*
 * Renders a one-item RecyclerView for a three-round golf game, always reading only the first entry
 * of tableCardsResultRobinGolf. tabSelected picks the view: 11, 12 and 13 show round1, round2 and
 * round3, and 14 shows the overall result. A round is bound by GameGolfRobinRoundHolder, which
 * sets the state text and config button from the round's state string, then rebuilds the header,
 * sum, best-ball and putts tables by inflating rows and cells into cleared containers. The result
 * is bound by GameGolfRobinResultHolder, which inflates one badge row per player. Changing
 * tabSelected does not rebind by itself, so the adapter must be notified; the config button
 * reports back through OnClickItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardRobin
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardRobinResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerRoundRobin
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResultRobin
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameRobinHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfRobinAdapter(private val colorclub :String?,
                           private val inflater: LayoutInflater,
                           private val context: Context,
                           private val tableCardsResultRobinGolf: List<GameGolfGamerCardRobinResult>,
                           private val onClickItemListener: OnClickItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private object Const {
        const val IS_RESULT = 1;
        const val IS_ROUND = 0
    }

    /**
     * Called only from the round holder's config button, which is shown only for rounds in state
     * "pordefinir".
     */
    interface OnClickItemListener{

        fun onClickRoundGame(game: GameGolfGamerCardRobinResult)
    }

/**
 * Defaults to the first round tab. A value other than 11 to 14 still gives the round view type,
 * but with a null round, so the table is hidden.
 */
var tabSelected:Int = 11

    /**
     * The position is ignored: the type depends only on the current tab, so a tab switch changes
     * the holder type on the next bind.
     */
    override fun getItemViewType(position: Int) : Int {
        return if (tabSelected == 14) Const.IS_RESULT else Const.IS_ROUND
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cell layouts are inflated from parent.context. The holders also receive the
        // adapter's context and inflater, which they use for the rows and cells they build.
        return if(viewType == Const.IS_ROUND) GameGolfRobinRoundHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_result_robin_round_cell, parent, false), context, inflater, onClickItemListener)
        else GameGolfRobinResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_result_robin_result_cell, parent, false), context, inflater)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list nothing is bound, and the holder keeps whatever it showed before.
        if(tableCardsResultRobinGolf.size > 0) {
            // The result layout is left empty when the first card has no result.
            if(getItemViewType(position) == Const.IS_ROUND) {

                // Uses the String? equals extension, so a null round or null state yields false.
                // For example, states "terminada", "TERMINADA" and "definida" give false, because
                // case is ignored but the third round differs.
                val isGameFinished = tableCardsResultRobinGolf[0].round1?.state.equals("terminada", true) && tableCardsResultRobinGolf[0].round2?.state.equals("terminada", true) && tableCardsResultRobinGolf[0].round3?.state.equals("terminada", true)
                // Tab 14 never reaches this branch, since it maps to the result view type.
                val roundHoles = when(tabSelected){
                    11 -> tableCardsResultRobinGolf[0].round1
                    12 -> tableCardsResultRobinGolf[0].round2
                    13 -> tableCardsResultRobinGolf[0].round3
                    else -> null
                }

                (holder as GameGolfRobinRoundHolder).setData(roundHoles, tableCardsResultRobinGolf[0], colorclub, isGameFinished)
            }else {
                val result = tableCardsResultRobinGolf[0].result
                if (result != null) (holder as GameGolfRobinResultHolder).setData(result, colorclub)
                else (holder as GameGolfRobinResultHolder).parentPlayers.removeAllViews()
            }
        }
    }

    override fun getItemCount() = 1

    /**
     * Builds one row per player from GameGolfResultRobin into parent_players.
     */
    class GameGolfRobinResultHolder(view: View, var context: Context, var inflater: LayoutInflater) : RecyclerView.ViewHolder(view) {
        var parentPlayers: ViewGroup = itemView.findViewById(R.id.parent_players)


        fun setData(result: GameGolfResultRobin, colorclub: String?) {
            // Clears earlier rows first, so rebinding the same holder does not duplicate players.
            parentPlayers.removeAllViews()

            if(result.players != null){
                for (altItem in result.players!!) {
                    // Inflated without a parent, so layout_* attributes on the row's root are not
                    // applied when it is added to parentPlayers.
                    var viewCard = inflater.inflate(R.layout.item_gamegolf_result_robin_result_gamer_cell, null)

                    var user_text = viewCard.findViewById<TextView>(R.id.user_text)
                    var user_r1 = viewCard.findViewById<TextView>(R.id.user_r1)
                    var user_r2 = viewCard.findViewById<TextView>(R.id.user_r2)
                    var user_r3 = viewCard.findViewById<TextView>(R.id.user_r3)
                    var user_result = viewCard.findViewById<TextView>(R.id.user_result)

                        user_text.setText(altItem.name)
                        // Each of the three rounds and the total gets its own text and badge
                        // colour.
                        setShape(altItem.round1Color, altItem.round1, user_r1)
                        setShape(altItem.round2Color, altItem.round2, user_r2)
                        setShape(altItem.round3Color, altItem.round3, user_r3)
                        setShape(altItem.totalColor, altItem.total,user_result)

                    parentPlayers.addView(viewCard)
                }
            }
        }



        /**
         * The text is set before the try, so it stays even if styling throws. A null colour gives
         * a transparent badge with black text; any other colour fills the badge and uses white
         * text. Exceptions are swallowed, which can leave styling partly applied.
         */
        private fun setShape(bgcolor: String?, text: String?, textView: TextView) {
            textView.setText(text)
            try {
                textView.setBackgroundResource(R.drawable.gamegolf_badge_rounded)

                if (bgcolor != null) {
                    colorizeBackgroundItemsCards(textView, bgcolor)
                    textView.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    colorizeBackgroundItemsCards(textView, "#00FFFFFF")
                    textView.setTextColor(Color.parseColor("#000000"))
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Binds one round: it shows the state message and config button, then draws the round's
     * tables.
     */
    class GameGolfRobinRoundHolder(view: View, var context: Context, var inflater: LayoutInflater, var onClickItemListener: OnClickItemListener) : RecyclerView.ViewHolder(view) {

        /**
         * Receives the club colour at the end of every setData call.
         */
        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var parentSumCard: ViewGroup = itemView.findViewById(R.id.parent_sum_table)
        var parentBestBallCard: ViewGroup = itemView.findViewById(R.id.parent_best_ball_table)
        var parentHeaders: ViewGroup = itemView.findViewById(R.id.parent_headers)
        var parentHeadersGroup: ViewGroup = itemView.findViewById(R.id.parent_headers_group)
        var titleSumCard: TextView = itemView.findViewById(R.id.titleSumCard)
        var titleBestBallCard: TextView = itemView.findViewById(R.id.titleBestBallCard)
        var titlePuttsCard: TextView = itemView.findViewById(R.id.titlePuttsCard)
        var parentPutts: ViewGroup = itemView.findViewById(R.id.parent_putts)


        var textState: TextView = itemView.findViewById(R.id.text_state)
        var buttonConfig: Button = itemView.findViewById(R.id.config_group)
        var parentTable: ViewGroup = itemView.findViewById(R.id.parent_table)


        /**
         * isCompletedGame comes from the adapter and is true only when all three rounds are
         * "terminada".
         */
        fun setData(round: GameGolfGamerRoundRobin?, game: GameGolfGamerCardRobinResult, colorclub: String?, isCompletedGame: Boolean){

            if(round != null) {
                // State strings are compared case-insensitively.
                if (round.state.equals("definida", true)) {
                    textState.isVisible = false
                    buttonConfig.isVisible = false

                } else if (round.state.equals("pordefinir", true)) {
                    textState.isVisible = true
                    buttonConfig.isVisible = true
                    textState.text = round.textState

                    // The listener is replaced on each bind, so the click always reports the game
                    // from the latest bind.
                    buttonConfig.setOnClickListener {
                        onClickItemListener.onClickRoundGame(game)
                    }
                } else if (round.state.equals("bloqueada", true)) {
                    textState.isVisible = true
                    buttonConfig.isVisible = false
                    textState.text = round.textState
                } else if(round.state.equals("terminada", true) && !isCompletedGame) {
                    textState.isVisible = true
                    buttonConfig.isVisible = false
                    textState.text = round.textState
                }

                // The tables are drawn for every non-null round, whatever its state.
                paintCard(round)
            }else{
                // A null round hides the message, button and table, and empties the header,
                // best-ball and sum containers.
                textState.isVisible = false
                buttonConfig.isVisible = false
                parentTable.isVisible = false
                parentHeaders.removeAllViews()
                parentBestBallCard.removeAllViews()
                parentSumCard.removeAllViews()
            }

            // Applied on both paths, so the club colour is set even when there is no round.
            Utils.setColor(parentLayout, colorclub)
        }

        private fun paintCard(round: GameGolfGamerRoundRobin){

            // Needed because the null-round path in setData hides the table on this reused holder.
            parentTable.isVisible = true

            // Titles sent with the round take priority, and string resources are the fallback.
            titleSumCard.text = round.titleSum ?: context.getString(R.string.gamegolf_sum_group)
            titleBestBallCard.text = round.titleBestBall ?: context.getString(R.string.gamegolf_best_ball_group)
            titlePuttsCard.text = round.titlePutts ?: context.getString(R.string.gamegolf_putts)

            paintHeaders(round.headers, parentHeaders, inflater)

            // A section is drawn only when its data is non-null and its show flag is set.
            // Otherwise its container is cleared and its title hidden, so no stale rows remain
            // from an earlier bind.
            if (round.cardSum != null && round.showSum) {
                titleSumCard.isVisible = true
                paintHoles(round.cardSum!!, parentSumCard)
            } else {
                parentSumCard.removeAllViews()
                titleSumCard.isVisible = false
            }

            if (round.cardSBestBall != null && round.showBestBall) {
                titleBestBallCard.isVisible = true
                paintHoles(round.cardSBestBall!!, parentBestBallCard)
            } else {
                parentBestBallCard.removeAllViews()
                titleBestBallCard.isVisible = false
            }

            if (round.cardPutts != null && round.showPutts) {
                titlePuttsCard.isVisible = true
                paintHoles(round.cardPutts!!, parentPutts)
            } else {
                parentPutts.removeAllViews()
                titlePuttsCard.isVisible = false
            }

        }

        /**
         * Rebuilds one table in a fixed order: pair1, pair2, then the result row, labelled with
         * the points string and a fixed intro colour. Any missing list is skipped.
         */
        private fun paintHoles(card: GameGolfGamerCardRobin, parentTableCard: ViewGroup){

            parentTableCard.removeAllViews()

            if(inflater != null) {
             if (card.pair1 != null){
                 paintRow(card.pair1, card.nameCouple1, card.colorCouple1, inflater)?.let { parentTableCard.addView(it) }
             }

                if (card.pair2 != null){
                    paintRow(card.pair2, card.nameCouple2, card.colorCouple2, inflater)?.let { parentTableCard.addView(it) }
                }

                if (card.result != null){
                    paintRow(card.result,context.getString(R.string.gamegolf_points), "#029681", inflater)?.let { parentTableCard.addView(it) }
                }
            }
        }

        /**
         * The header group is visible only for a non-empty list. Null entries show "-", so ["1",
         * null, "3"] renders as 1, -, 3.
         */
        private fun paintHeaders(listItems: List<String?>?, parentHeaders: ViewGroup, inflater: LayoutInflater) {
            parentHeaders.removeAllViews()
            if (listItems != null) {
                parentHeadersGroup.isVisible = listItems.isNotEmpty()
                for (item in listItems) {
                    val viewItem =  inflater.inflate(R.layout.item_gamegolf_result_hole_header, parentHeaders, false)
                    val textHeader = viewItem.findViewById<TextView>(R.id.text_header_game)
                    if(item != null){
                        textHeader.text = item
                    }else{
                        textHeader.text = "-"
                    }
                    parentHeaders.addView(viewItem)
                }
            } else parentHeadersGroup.isVisible = false
        }

        /**
         * Returns null when listHoles is null, so no row is added. The total cell is always hidden
         * in these rows.
         */
        fun paintRow(listHoles:List<GameRobinHole?>?, introtext:String , introColor:String, inflater: LayoutInflater?): View? {
            if(inflater != null && listHoles != null) {
                val  viewCard = inflater.inflate(R.layout.item_gamegolf_result_robin_table_cell, null)
                val group =  viewCard.findViewById<ViewGroup>(R.id.parent_table)
                val textTable = viewCard.findViewById<TextView>(R.id.intro)
                val total = viewCard.findViewById<TextView>(R.id.total)

                total.isVisible = false
                textTable.text = introtext

                try {
                    // An empty colour skips parsing. An unparseable one is caught, and the intro
                    // keeps the layout's text colour.
                    if (introColor.isNotEmpty())
                        textTable.setTextColor(Color.parseColor(introColor))

                } catch (e: Exception) {
                }

                // Each hole becomes one cell in the row's own parent_table. Null holes become
                // blank cells, so the count of cells matches the list size.
                for (it in listHoles!!) {
                    paintItemRow(it, group, inflater)?.let { group.addView(it) }
                }

                return viewCard
            }else return null

        }

        /**
         * The parentTable parameter is the row's group, not the holder's parentTable field it
         * shadows.
         */
        fun paintItemRow(itemHole: GameRobinHole?, parentTable: ViewGroup, inflater: LayoutInflater?): View? {
            if(inflater != null) {
                val viewItem =  inflater.inflate(R.layout.item_gamegolf_result_hole_cell, parentTable, false)
                var textView = viewItem.findViewById<TextView>(R.id.text)
                if(itemHole != null){
                    textView.text = itemHole.text

                    if(itemHole.shape != null){
                        // The shape match is case-sensitive. A non-null shape other than these two
                        // keeps the background defined in the cell layout.
                        if (itemHole.shape.equals("Circular", false)) {
                            textView.setBackgroundResource(R.drawable.gamegolf_handicap_badge_circle)
                        } else if (itemHole.shape.equals("Cuadrada", false)) {
                            textView.setBackgroundResource(R.drawable.gamegolf_badge_rounded)
                        }
                    }else{
                        textView.setBackgroundResource(R.drawable.background_transparent)
                    }

                    try {
                        // When the hole sends no colours, the background defaults to #E3F8E9 and
                        // the text to black.
                        if (itemHole.bgcolor != null) {
                            colorizeBackgroundItemsCards(textView, itemHole.bgcolor)
                        } else {
                            colorizeBackgroundItemsCards(textView, "#E3F8E9")
                        }

                        if (itemHole.textcolor != null) {
                            textView.setTextColor(Color.parseColor(itemHole.textcolor))
                        } else {
                            textView.setTextColor(Color.parseColor("#000000"))
                        }
                    } catch (e: Exception) {
                    }

                    // The typeface is set explicitly on both paths rather than only when isBold is
                    // true.
                    if(itemHole.isBold) textView.setTypeface(textView.typeface, Typeface.BOLD)
                    else textView.setTypeface(textView.typeface, Typeface.NORMAL)

                }else{
                    // A null hole still gives a cell, with a space and a transparent background,
                    // so it takes up its slot in the row.
                    textView.text = " "
                    textView.setBackgroundResource(R.drawable.background_transparent)
                }
                return viewItem
            }else return null
        }

    }

}

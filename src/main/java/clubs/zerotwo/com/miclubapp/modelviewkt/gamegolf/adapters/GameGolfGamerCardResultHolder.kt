/*
 * Binds one result row of a results list and, when the model is marked expanded, draws its going
 * and return cards below it. Expanding and opening the detail are left to the OnItemListener: the
 * holder only reads isExpanded and reports taps with the bound model. The companion's paintCard
 * and paintRow build card tables out of inflated row and cell layouts. paintRow is also called
 * directly by the tournament score board screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfItemsTournamentDetailHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A row of a results table (player or group): position, name, score and score to par. Tapping it
 * opens or closes its going and return cards; the detail button opens the full score board when
 * the result allows it.
 */
class GameGolfGamerCardResultHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Both callbacks receive the model that was bound when the tap happened.
     */
    interface OnItemListener {
        fun onItemClick(item: GameGolfGamerCardResult?)
        fun onDetailClick(item: GameGolfGamerCardResult?)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var position: TextView = itemView.findViewById(R.id.position)
    var title: TextView = itemView.findViewById(R.id.title)
    var subtitle: TextView = itemView.findViewById(R.id.subtitle)
    var score: TextView = itemView.findViewById(R.id.score)
    var scorePar: TextView = itemView.findViewById(R.id.score_par)
    var actualHole: TextView = itemView.findViewById(R.id.actual_hole)
    var parentCards: ViewGroup = itemView.findViewById(R.id.parent_cards)
    var parentGoing: ViewGroup = itemView.findViewById(R.id.parent_going)
    var parentReturn: ViewGroup = itemView.findViewById(R.id.parent_return)
    var detailButton: TextView = itemView.findViewById(R.id.detail_button)

    /**
     * Score and score-to-par colors go through setTextColor, so a missing or bad color shows
     * black.
     */
    fun setData(inflater: LayoutInflater, context: Context, colorClub: String?, model: GameGolfGamerCardResult, listener: OnItemListener) {
        position.text = model.position
        title.text = model.title
        subtitle.text = model.subtitle
        subtitle.visibility = if (model.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        score.text = model.score
        setTextColor(score, model.colorScore)
        scorePar.text = model.scoreToPAR
        setTextColor(scorePar, model.colorScoreToPAR)
        actualHole.text = model.actualHole
        actualHole.visibility = if (model.actualHole.isNullOrEmpty()) View.GONE else View.VISIBLE

        // When the row is collapsed, the card containers are not repainted, only hidden through
        // parentCards, and the detail button keeps the listener from an earlier bind.
        parentCards.visibility = if (model.isExpanded) View.VISIBLE else View.GONE
        if (model.isExpanded) {
            paintCard(inflater, model.cardGoing, parentGoing)
            paintCard(inflater, model.cardReturn, parentReturn)
            // The button shows only when the model allows it; its text falls back to the see
            // detail card string.
            detailButton.visibility = if (model.showDetailTournament) View.VISIBLE else View.GONE
            detailButton.text = model.textDetailTournament ?: context.getString(R.string.golfsp_see_detail_card)
            detailButton.setOnClickListener { listener.onDetailClick(model) }
        }
        parentLayout.setOnClickListener { listener.onItemClick(model) }
        // Any exception from Utils.setColor is dropped, and the row keeps its current background.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }

    private fun setTextColor(textView: TextView, color: String?) {
        try {
            // A null or empty color gives black; an unparsable one makes Color.parseColor throw,
            // and the catch also sets black.
            textView.setTextColor(if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color))
        } catch (e: Exception) {
            textView.setTextColor(Color.BLACK)
        }
    }

    companion object {

        /**
         * Paints a nine-hole card in parent: the hole numbers, then each row the card shows, each
         * with its total.
         */
        fun paintCard(inflater: LayoutInflater, card: GameGolfGamerCard?, parent: ViewGroup) {
            // Cleared on every call, so repainting a recycled row does not stack tables; a null
            // card also hides the container.
            parent.removeAllViews()
            if (card == null) {
                parent.visibility = View.GONE
                return
            }
            parent.visibility = View.VISIBLE
            val context = parent.context
            val total = card.total
            // The header row uses the card name as label and the hole numbers as cells. The total
            // list is read by index (0 score, 1 HCP, 2 par, 3 net, 4 putts, 5 stableford), so its
            // values must come in that order; a shorter list leaves the missing totals empty.
            paintRow(inflater, parent, card.name ?: "", card.numberHoles, context.getString(R.string.golfsp_total), true)
            // A row whose hole list is null is skipped by paintRow, so a card with null putts has
            // no Putts row.
            paintRow(inflater, parent, "HCP", card.handicap, total?.getOrNull(1), false)
            paintRow(inflater, parent, "Par", card.PAR, total?.getOrNull(2), false)
            paintRow(inflater, parent, "Score", card.score, total?.getOrNull(0), false)
            paintRow(inflater, parent, context.getString(R.string.golfsp_net), card.net, total?.getOrNull(3), false)
            paintRow(inflater, parent, "Putts", card.putts, total?.getOrNull(4), false)
            paintRow(inflater, parent, "Stableford", card.stableford, total?.getOrNull(5), false)
        }

        /**
         * One row of a card: its label, a cell per hole and the total. A null row is not painted.
         */
        fun paintRow(inflater: LayoutInflater, parent: ViewGroup, intro: String, cells: List<GameGolfItemsTournamentDetailHole>?, totalText: String?, isHeader: Boolean) {
            // A null list draws nothing; an empty list still draws a row with only its label and
            // total.
            if (cells == null) return
            val row = inflater.inflate(R.layout.item_gamegolf_result_robin_table_cell, parent, false)
            val group = row.findViewById<ViewGroup>(R.id.parent_table)
            row.findViewById<TextView>(R.id.intro).text = intro
            val total = row.findViewById<TextView>(R.id.total)
            total.text = totalText ?: ""
            for (cell in cells) {
                val item = inflater.inflate(R.layout.item_gamegolf_result_hole_cell, group, false)
                val text = item.findViewById<TextView>(R.id.text)
                text.text = cell.text ?: " "
                // Header cells skip shape and colors and are always bold.
                if (!isHeader) {
                    // Only the shape values "Circular" and "Cuadrada" change the background; any
                    // other value keeps the layout's default.
                    when (cell.shape) {
                        "Circular" -> text.setBackgroundResource(R.drawable.gamegolf_handicap_badge_circle)
                        "Cuadrada" -> text.setBackgroundResource(R.drawable.gamegolf_badge_rounded)
                    }
                    cell.bgcolor?.let { colorizeBackgroundItemsCards(text, it) }
                    // A bad text color makes Color.parseColor throw; the error is dropped and the
                    // cell keeps its layout color.
                    try {
                        if (!cell.textcolor.isNullOrEmpty()) text.setTextColor(Color.parseColor(cell.textcolor))
                    } catch (e: Exception) {
                    }
                }
                // The current typeface is the base, so only the style changes; data cells are bold
                // only when isBold is set.
                text.setTypeface(text.typeface, if (cell.isBold || isHeader) Typeface.BOLD else Typeface.NORMAL)
                group.addView(item)
            }
            // The row is added to parent only after all its cells, so rows appear in the order of
            // the calls.
            parent.addView(row)
        }
    }
}

/*
 * Fills one bracket row with up to three matches: two left matches stacked and one match on the
 * right, each shown in its own card, with any missing match's card hidden. Each present match goes
 * through paintMatch, which writes the date, the team names, the scores and the flags and colours
 * the winner. When all three matches exist, a posted Runnable measures the cards relative to
 * parentLayout and hands those coordinates to BracketLinesView to draw the connectors. Otherwise
 * the line coordinates are reset to zero. bracketsTask is the state shared across binds, and every
 * paint or clear cancels the pending task first.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCBracketRow
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCResultsTableKey
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.views.BracketLinesView

import com.squareup.picasso.Picasso

class WCPhaseResultHolder(itemView: View): ClubBaseHolder(itemView) {

    private val cardTopLeft: CardView = itemView.findViewById(R.id.cardTopLeft)
    private val cardBottomLeft: CardView = itemView.findViewById(R.id.cardBottomLeft)
    private val cardRight: CardView = itemView.findViewById(R.id.cardRight)

    private val hourTextTop: TextView = itemView.findViewById(R.id.hourTextTop)
    private val nameTeamOneTop: TextView = itemView.findViewById(R.id.nameTeamOneTop)
    private val scoreTeamOneTop: TextView = itemView.findViewById(R.id.scoreTeamOneTop)
    private val imageTeamOneTop: ImageView = itemView.findViewById(R.id.imageTeamOneTop)

    private val nameTeamTwoTop: TextView = itemView.findViewById(R.id.nameTeamTwoTop)
    private val scoreTeamTwoTop: TextView = itemView.findViewById(R.id.scoreTeamTwoTop)
    private val imageTeamTwoTop: ImageView = itemView.findViewById(R.id.imageTeamTwoTop)

    private val hourTextBottom: TextView = itemView.findViewById(R.id.hourTextBottom)
    private val nameTeamOneBottom: TextView = itemView.findViewById(R.id.nameTeamOneBottom)
    private val scoreTeamOneBottom: TextView = itemView.findViewById(R.id.scoreTeamOneBottom)
    private val imageTeamOneBottom: ImageView = itemView.findViewById(R.id.imageTeamOneBottom)

    private val nameTeamTwoBottom: TextView = itemView.findViewById(R.id.nameTeamTwoBottom)
    private val scoreTeamTwoBottom: TextView = itemView.findViewById(R.id.scoreTeamTwoBottom)
    private val imageTeamTwoBottom: ImageView = itemView.findViewById(R.id.imageTeamTwoBottom)

    private val hourTextFinal: TextView = itemView.findViewById(R.id.hourTextFinal)
    private val nameTeamOneFinal: TextView = itemView.findViewById(R.id.nameTeamOneFinal)
    private val scoreTeamOneFinal: TextView = itemView.findViewById(R.id.scoreTeamOneFinal)
    private val imageTeamOneFinal: ImageView = itemView.findViewById(R.id.imageTeamOneFinal)

    private val nameTeamTwoFinal: TextView = itemView.findViewById(R.id.nameTeamTwoFinal)
    private val scoreTeamTwoFinal: TextView = itemView.findViewById(R.id.scoreTeamTwoFinal)
    private val imageTeamTwoFinal: ImageView = itemView.findViewById(R.id.imageTeamTwoFinal)

    private val bracketLines: BracketLinesView = itemView.findViewById(R.id.bracketLines)
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    /**
     * Holds the most recently posted measurement task, so the next bind of this recycled holder
     * can remove it from parentLayout's queue before it runs against the new data.
     */
    private var bracketsTask: Runnable? = null

    /**
     * Each slot sets its visibility in both branches because the holder is reused, and a card
     * hidden for one row must be shown again for the next.
     */
    fun setData(row: WCBracketRow) {
        // Any exception here, including a failed cast, is printed and the remaining steps are
        // skipped, so the views can be left partly updated from the previous row.
        try {
            //Parte superior izquierda
            if(row.leftMatch1 != null) {
                cardTopLeft.visibility = View.VISIBLE
                paintMatch(
                    match = row.leftMatch1 as WCResultsTableKey,
                    hourText = hourTextTop,
                    nameTeamOne = nameTeamOneTop,
                    scoreTeamOne = scoreTeamOneTop,
                    imageTeamOne = imageTeamOneTop,
                    nameTeamTwo = nameTeamTwoTop,
                    scoreTeamTwo = scoreTeamTwoTop,
                    imageTeamTwo = imageTeamTwoTop
                )
            } else cardTopLeft.visibility = View.GONE

            //Parte inferior izquierda
            if(row.leftMatch2 != null) {
                cardBottomLeft.visibility = View.VISIBLE
                paintMatch(
                    match = row.leftMatch2 as WCResultsTableKey,
                    hourText = hourTextBottom,
                    nameTeamOne = nameTeamOneBottom,
                    scoreTeamOne = scoreTeamOneBottom,
                    imageTeamOne = imageTeamOneBottom,
                    nameTeamTwo = nameTeamTwoBottom,
                    scoreTeamTwo = scoreTeamTwoBottom,
                    imageTeamTwo = imageTeamTwoBottom
                )
            } else cardBottomLeft.visibility = View.GONE

            //Parte del final
            if(row.rightMatch != null) {
                cardRight.visibility = View.VISIBLE
                paintMatch(
                    match = row.rightMatch as WCResultsTableKey,
                    hourText = hourTextFinal,
                    nameTeamOne = nameTeamOneFinal,
                    scoreTeamOne = scoreTeamOneFinal,
                    imageTeamOne = imageTeamOneFinal,
                    nameTeamTwo = nameTeamTwoFinal,
                    scoreTeamTwo = scoreTeamTwoFinal,
                    imageTeamTwo = imageTeamTwoFinal
                )
            } else cardRight.visibility = View.GONE

            // Lines need all three endpoints, so a row with only two matches, for example
            // leftMatch2 null, hides that card and zeroes the lines instead of pointing at a
            // hidden card.
            if (row.leftMatch1 != null && row.leftMatch2 != null && row.rightMatch != null) {
                paintBrackets()
            } else {
                clearBrackets()
            }

        } catch (e: Exception) { e.printStackTrace() }
    }

    //Limpia las lineas cuando no estan los tres partidos
    private fun clearBrackets() {
        // The pending task is cancelled first so it cannot run after this reset and write the
        // previous row's measurements back over the zeros.
        parentLayout.removeCallbacks(bracketsTask)
        bracketLines.leftX = 0f
        bracketLines.rightX = 0f
        bracketLines.topLeftCenterY = 0f
        bracketLines.bottomLeftCenterY = 0f
        bracketLines.rightTopCenterY = 0f
        bracketLines.rightBottomCenterY = 0f
        // The properties were changed directly, so invalidate is what forces the view to redraw
        // without lines.
        bracketLines.invalidate()
    }

    private fun paintBrackets() {
        // Only the latest bind's measurement may run, so any earlier task still queued is removed
        // before the new one replaces it.
        parentLayout.removeCallbacks(bracketsTask)
        // The positions are read inside a task posted to parentLayout rather than at once, so the
        // cards whose visibility and text just changed have a chance to be laid out first.
        bracketsTask = Runnable {
            // The left end of the lines is taken from the top-left card's right edge only, so the
            // bottom-left card is assumed to share that edge.
            bracketLines.leftX = rightXInParent(cardTopLeft, parentLayout)
            bracketLines.rightX = leftXInParent(cardRight, parentLayout)

            bracketLines.topLeftCenterY = centerYInParent(cardTopLeft, parentLayout)
            bracketLines.bottomLeftCenterY = centerYInParent(cardBottomLeft, parentLayout)

            // Both right-side Y values are the right card's vertical centre, so the lines from the
            // two left cards meet at one point.
            val rightY = centerYInParent(cardRight, parentLayout)
            bracketLines.rightTopCenterY = rightY
            bracketLines.rightBottomCenterY = rightY

            bracketLines.invalidate()
        }
        parentLayout.post(bracketsTask)
    }

    /**
     * Subtracting the parent's screen position from the view's screen position gives the offset
     * inside the parent. For example, a card at screen y 400 in a parent at y 300 with a height of
     * 120 gives 100 + 60 = 160.
     */
    private fun centerYInParent(view: View, parent: View): Float {
        val loc = IntArray(2)
        val pLoc = IntArray(2)
        view.getLocationOnScreen(loc)
        parent.getLocationOnScreen(pLoc)
        return (loc[1] - pLoc[1]).toFloat() + view.height / 2f
    }

    /**
     * Gives the view's right edge in the parent's coordinates. For example, a card at screen x 40
     * in a parent at x 0 with a width of 200 gives 240.
     */
    private fun rightXInParent(view: View, parent: View): Float {
        val loc = IntArray(2)
        val pLoc = IntArray(2)
        view.getLocationOnScreen(loc)
        parent.getLocationOnScreen(pLoc)
        return (loc[0] - pLoc[0]).toFloat() + view.width
    }

    /**
     * Same offset as rightXInParent without adding the width, which gives the view's left edge.
     */
    private fun leftXInParent(view: View, parent: View): Float {
        val loc = IntArray(2)
        val pLoc = IntArray(2)
        view.getLocationOnScreen(loc)
        parent.getLocationOnScreen(pLoc)
        return (loc[0] - pLoc[0]).toFloat()
    }

    /**
     * All three slots share this method, and every field is written on each call, so no text,
     * image or colour from a previously bound match survives.
     */
    private fun paintMatch(
        match: WCResultsTableKey,
        hourText: TextView,
        nameTeamOne: TextView,
        scoreTeamOne: TextView,
        imageTeamOne: ImageView,
        nameTeamTwo: TextView,
        scoreTeamTwo: TextView,
        imageTeamTwo: ImageView
    ) {
        // Null parts become empty before trimming. A date of "12/06" with a null time becomes
        // "12/06", and both null become an empty string, which shows as "-".
        val dateTime = "${match.date ?: ""} ${match.time ?: ""}".trim()
        hourText.text = if (dateTime.isNotEmpty()) dateTime else "-"

        nameTeamOne.text = match.homeTeam ?: "-"
        // A missing score shows blank, while a missing team name shows "-".
        scoreTeamOne.text = match.homeScore ?: ""
        // With no flag URL, any load still pending for this ImageView is cancelled before the gray
        // placeholder is set, so an older request from a previous bind cannot replace it later.
        if (!match.homeTeamFlag.isNullOrEmpty()) {
            Picasso.with(itemView.context)
                .load(match.homeTeamFlag)
                .into(imageTeamOne)
        }else{
            Picasso.with(itemView.context).cancelRequest(imageTeamOne)
            imageTeamOne.setImageResource(R.drawable.wc_prediction_gray_bg)
        }

        nameTeamTwo.text = match.awayTeam ?: "-"
        scoreTeamTwo.text = match.awayScore ?: ""
        if (!match.awayTeamFlag.isNullOrEmpty()) {
            Picasso.with(itemView.context)
                .load(match.awayTeamFlag)
                .into(imageTeamTwo)
        }else{
            Picasso.with(itemView.context).cancelRequest(imageTeamTwo)
            imageTeamTwo.setImageResource(R.drawable.wc_prediction_gray_bg)
        }

        // The winner is matched by equality against the home and away names. The matching side
        // turns blue and the other black, and a null winner or one that matches neither name
        // leaves both black. Every branch sets all four colours because reused views keep the last
        // colour they were given.
        if(match.winnerTeam != null){
            if(match.winnerTeam == match.homeTeam){
                nameTeamOne.setTextColor(itemView.context.getColor(R.color.wc_prediction_blue_text))
                scoreTeamOne.setTextColor(itemView.context.getColor(R.color.wc_prediction_blue_text))

                nameTeamTwo.setTextColor(itemView.context.getColor(R.color.black))
                scoreTeamTwo.setTextColor(itemView.context.getColor(R.color.black))
            } else if(match.winnerTeam == match.awayTeam){
                nameTeamOne.setTextColor(itemView.context.getColor(R.color.black))
                scoreTeamOne.setTextColor(itemView.context.getColor(R.color.black))

                nameTeamTwo.setTextColor(itemView.context.getColor(R.color.wc_prediction_blue_text))
                scoreTeamTwo.setTextColor(itemView.context.getColor(R.color.wc_prediction_blue_text))
            } else {
                nameTeamOne.setTextColor(itemView.context.getColor(R.color.black))
                scoreTeamOne.setTextColor(itemView.context.getColor(R.color.black))

                nameTeamTwo.setTextColor(itemView.context.getColor(R.color.black))
                scoreTeamTwo.setTextColor(itemView.context.getColor(R.color.black))
            }

        } else {
            nameTeamOne.setTextColor(itemView.context.getColor(R.color.black))
            scoreTeamOne.setTextColor(itemView.context.getColor(R.color.black))
            nameTeamTwo.setTextColor(itemView.context.getColor(R.color.black))
            scoreTeamTwo.setTextColor(itemView.context.getColor(R.color.black))
        }
    }

}

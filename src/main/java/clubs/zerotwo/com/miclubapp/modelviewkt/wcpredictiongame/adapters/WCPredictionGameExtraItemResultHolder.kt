/*
 * Binds one extra-prediction result row: the question, the team the user picked, the correct team
 * and the points earned. Each selection is a string where "local" in any case maps to the match's
 * home team and any other non-blank value maps to the away team, so the row depends on the match
 * result passed with it. setData shows or hides each section depending on whether its source
 * string is blank. The points section calls applyBackgroundState to tint its own copy of a
 * background drawable, and the club colour is applied last.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPredictionItemResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMatchResult
import clubs.zerotwo.com.miclubapp.utils.Utils

class WCPredictionGameExtraItemResultHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentCard = itemView.findViewById<ViewGroup>(R.id.parentCard)
    private val itemQuestion = itemView.findViewById<TextView>(R.id.itemQuestion)
    private val itemResultUser = itemView.findViewById<TextView>(R.id.itemResultUser)
    private val itemResultReal = itemView.findViewById<TextView>(R.id.itemResultReal)
    private val points = itemView.findViewById<TextView>(R.id.pointsText)
    private val pointImage = itemView.findViewById<ImageView>(R.id.pointImage)
    private val parentPoints = itemView.findViewById<ViewGroup>(R.id.parentPoints)

    fun setData(
        colorClub: String?,
        item: WCPredictionGameExtraPredictionItemResult,
        matchResult: WCPredictionGameMatchResult?
    ) {
        itemQuestion.text = item.question

        // Display user's prediction
        if (!item.userSelection.isNullOrBlank()) {
            itemResultUser.visibility = View.VISIBLE
            // Any non-blank value other than "local", for example "visitor", shows the away team;
            // a null matchResult leaves the text empty while the view stays visible.
            itemResultUser.text = if (item.userSelection.equals("local", ignoreCase = true)) {
                matchResult?.homeTeam ?: ""
            } else {
                matchResult?.awayTeam ?: ""
            }
        } else {
            itemResultUser.visibility = View.GONE
        }

        // Display actual result
        if (!item.correctSelection.isNullOrBlank()) {
            itemResultReal.visibility = View.VISIBLE
            val realText = if (item.correctSelection.equals("local", ignoreCase = true)) {
                matchResult?.homeTeam ?: ""
            } else {
                matchResult?.awayTeam ?: ""
            }
            // The label and the team name are joined with ": "; realText may be empty when
            // matchResult is null, which leaves only the label and the colon.
            itemResultReal.text = itemView.context.getString(R.string.wc_real_result_prediction) + ": " + realText
        } else {
            itemResultReal.visibility = View.GONE
        }

        // Display points
        val pointsValue = item.pointsItem
        if (!pointsValue.isNullOrBlank()) {
            parentPoints.visibility = View.VISIBLE
            // Only the exact string "0" counts as no points; values such as "00" or "0.0" take the
            // winning branch.
            if (pointsValue == "0") {
                pointImage.setImageResource(R.drawable.ic_wc_prediction_no_points_result)
                applyBackgroundState(parentPoints, hasPoints = false)
                points.text = itemView.context.getString(R.string.wc_you_not_win_points)
            } else {
                pointImage.setImageResource(R.drawable.ic_wc_prediction_point)
                applyBackgroundState(parentPoints, hasPoints = true)
                val text = itemView.context.getString(R.string.wc_you_win_points)
                // The resource string is used as a format pattern, with the raw points string, for
                // example "3", as its single argument.
                points.text = String.format(text, pointsValue)
            }
        } else {
            parentPoints.visibility = View.GONE
        }

        // Apply colours to the parent card
        if (colorClub != null) {
            // With a null club colour the card keeps whatever colour it already had.
            Utils.setColor(parentCard, colorClub)
        }
    }

    /**
     * Mutating the loaded drawable before tinting keeps the colour change on this container's copy
     * instead of every user of the same resource; yellow marks points earned and gray marks none.
     */
    private fun applyBackgroundState(container: ViewGroup, hasPoints: Boolean) {
        val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.wc_prediction_no_predicted_bg)
        val mutatedDrawable = (drawable as? GradientDrawable)?.mutate() as GradientDrawable
        if (hasPoints) {
            mutatedDrawable.setColor(ContextCompat.getColor(itemView.context, R.color.wc_prediction_yellow_transparent_point))
        } else {
            mutatedDrawable.setColor(ContextCompat.getColor(itemView.context, R.color.wc_prediction_gray_transparent_no_point))
        }
        container.background = mutatedDrawable
    }
}

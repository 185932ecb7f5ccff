/*
 * Binds one extra-prediction row, where the user answers a question by picking the home or the
 * away team, and shows both teams' names and flags. setData fills the text and images and draws
 * the current choice through refreshSelectionUI. It then sets a tap handler on each team container
 * that changes the item's hasUserSelection and userSelection in place and redraws the row. The
 * choice lives on the item, not in the holder, so a recycled holder bound to the same item shows
 * the same selection.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPrediction
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraVisualPredictionItem
import clubs.zerotwo.com.miclubapp.utils.dpToPx

import com.squareup.picasso.Picasso

class WCPredictionPredictExtraItemHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val infoPredictText: TextView = itemView.findViewById(R.id.infoPredictText)
    private val parentLayoutTeamLocal: ViewGroup = itemView.findViewById(R.id.parentLayoutTeamLocal)
    private val imageTeamLocal: ImageView = itemView.findViewById(R.id.imageTeamLocal)
    private val nameTeamLocal: TextView = itemView.findViewById(R.id.nameTeamLocal)
    private val imageTeamLocalCheck: ImageView = itemView.findViewById(R.id.imageTeamLocalCheck)
    private val parentLayoutTeamVisitor: ViewGroup = itemView.findViewById(R.id.parentLayoutTeamVisitor)
    private val imageTeamVisitor: ImageView = itemView.findViewById(R.id.imageTeamVisitor)
    private val nameTeamVisitor: TextView = itemView.findViewById(R.id.nameTeamVisitor)
    private val imageTeamVisitorCheck: ImageView = itemView.findViewById(R.id.imageTeamVisitorCheck)

    /**
     * These are the values written into and compared with item.userSelection. A side counts as
     * chosen only when hasUserSelection is also true.
     */
    companion object {
        const val SELECTION_LOCAL = "local"
        const val SELECTION_VISITOR = "visitante"
    }

    fun setData(
        prediction: WCPredictionGameExtraPrediction,
        item: WCPredictionGameExtraVisualPredictionItem
    ) {
        infoPredictText.text = item.question ?: ""
        nameTeamLocal.text = prediction.homeTeam ?: ""
        nameTeamVisitor.text = prediction.awayTeam ?: ""

        loadTeamFlag(prediction.homeTeamFlag, imageTeamLocal)
        loadTeamFlag(prediction.awayTeamFlag, imageTeamVisitor)

        // The stored selection is drawn before the listeners are set, so a rebound row matches its
        // item without any tap.
        refreshSelectionUI(item)

        // Tapping the side that is already chosen clears the choice, and tapping a side otherwise
        // selects it. For example, with local chosen, a local tap sets hasUserSelection to false
        // and userSelection to null, while a visitor tap switches to SELECTION_VISITOR. Each bind
        // replaces the listeners, so they act only on the item from the latest bind.
        parentLayoutTeamLocal.setOnClickListener {
            if (item.hasUserSelection && item.userSelection == SELECTION_LOCAL) {
                item.hasUserSelection = false
                item.userSelection = null
            } else {
                item.hasUserSelection = true
                item.userSelection = SELECTION_LOCAL
            }
            refreshSelectionUI(item)
        }

        parentLayoutTeamVisitor.setOnClickListener {
            if (item.hasUserSelection && item.userSelection == SELECTION_VISITOR) {
                item.hasUserSelection = false
                item.userSelection = null
            } else {
                item.hasUserSelection = true
                item.userSelection = SELECTION_VISITOR
            }
            refreshSelectionUI(item)
        }
    }

    /**
     * Both flags come from the item, so at most one side shows as selected. INVISIBLE, rather than
     * GONE, keeps the check icon's space, so toggling does not shift the layout.
     */
    private fun refreshSelectionUI(item: WCPredictionGameExtraVisualPredictionItem) {
        val local = item.hasUserSelection && item.userSelection == SELECTION_LOCAL
        val visitor = item.hasUserSelection && item.userSelection == SELECTION_VISITOR

        imageTeamLocalCheck.visibility = if (local) View.VISIBLE else View.INVISIBLE
        imageTeamVisitorCheck.visibility = if (visitor) View.VISIBLE else View.INVISIBLE

        applyBackgroundState(parentLayoutTeamLocal, local)
        applyBackgroundState(parentLayoutTeamVisitor, visitor)
    }

    /**
     * A null or blank URL cancels any pending Picasso load into this view, so a load started for
     * an earlier bind cannot later replace the gray placeholder. Any exception thrown while
     * starting the load also falls back to the placeholder.
     */
    private fun loadTeamFlag(url: String?, imageView: ImageView) {
        try {
            if (!url.isNullOrBlank()) {
                Picasso.with(imageView.context).load(url).into(imageView)
            } else {
                Picasso.with(imageView.context).cancelRequest(imageView)
                imageView.setImageResource(R.drawable.wc_prediction_gray_bg)
            }
        } catch (e: Exception) {
            imageView.setImageResource(R.drawable.wc_prediction_gray_bg)
        }
    }

    /**
     * Each call takes a fresh drawable and mutates it, so the stroke change stays on this copy and
     * not on the state shared by drawables from the same resource. A selected side gets a 2dp blue
     * stroke and an unselected side a 1dp gray one.
     */
    private fun applyBackgroundState(container: ViewGroup, selected: Boolean) {
        val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.wc_prediction_predict_extra_bg)
        val shape = (drawable as? GradientDrawable)?.mutate() as GradientDrawable
        if (selected) {
            shape.setStroke(dpToPx(2), ContextCompat.getColor(itemView.context, R.color.wc_prediction_blue_bg))
        } else {
            shape.setStroke(dpToPx(1), Color.GRAY)
        }
        container.background = shape
    }
}

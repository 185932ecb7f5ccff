/*
 * Binds one ranking row with position, name, points and avatar. The row whose memberId matches
 * idMember gets a highlight fill and a blue stroke, and every other row is white with a gray
 * stroke. The background shape is built on each bind and set on parentRanking after the avatar
 * load starts. The avatar is cropped by the circle transform defined in the performance activity.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPerformanceActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRankingItem
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.dpToPx

import com.squareup.picasso.Picasso

class WCPredictionRankingItemHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentCard: ViewGroup = itemView.findViewById(R.id.parentCard)
    private val parentRanking: ViewGroup = itemView.findViewById(R.id.parentRanking)
    private val rankingPosition: TextView = itemView.findViewById(R.id.rankingPosition)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val points: TextView = itemView.findViewById(R.id.points)
    private val userIcon: ImageView = itemView.findViewById(R.id.userIcon)

    fun setData(colorClub: String?, item: WCPredictionGameRankingItem, idMember: String?) {
        rankingPosition.text = item.position.toString()
        name.text = item.fullName ?: "-"
        points.text = item.totalPoints ?: "-"

        val drawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.wc_prediction_ranking_bg
        )

        // mutate gives this row its own drawable state, so setting a color here does not recolor
        // other rows built from the same resource.
        val shape =
            (drawable as? GradientDrawable)?.mutate() as GradientDrawable

        // Kotlin == compares string content, and two nulls count as equal, so a row with a null
        // memberId is highlighted when idMember is also null.
        if (item.memberId == idMember) {

            shape.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.wc_prediction_ranking_select
                )
            )

            shape.setStroke(
                dpToPx(1),
                ContextCompat.getColor(
                    itemView.context,
                    R.color.wc_prediction_blue_text
                )
            )

        } else {

            shape.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.white
                )
            )

            shape.setStroke(
                dpToPx(1),
                ContextCompat.getColor(
                    itemView.context,
                    R.color.wc_prediction_gray_ranking
                )
            )
        }

        // With no URL, cancelling the pending request stops a load started for this recycled view
        // from overwriting the default icon. An exception while starting the load also shows the
        // default icon.
        try {
            if (!item.userIcon.isNullOrBlank()) {
                Picasso.with(itemView.context)
                    .load(item.userIcon)
                    .transform(WCPredictionPerformanceActivity.CircleTransform())
                    .into(userIcon)
            } else {
                Picasso.with(itemView.context).cancelRequest(userIcon)
                userIcon.setImageResource(R.drawable.ic_wc_prediction_user)
            }
        } catch (e: Exception) {
            userIcon.setImageResource(R.drawable.ic_wc_prediction_user)
        }

        parentRanking.background = shape

        colorClub?.let { Utils.setColor(parentCard, it) }
    }
}

/*
 * RecyclerView adapter that shows a fixed list of team comments, each as a card with a comment
 * icon tinted in the club colour, the comment text and an optional date line. onBindViewHolder
 * passes each model and the colour to the holder's setUp, which does all the view work.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamCommentModel

class RTCommentAdapter(private val colorClub: String?, private val listComments: List<RefereeFixtureTeamCommentModel>):
        RecyclerView.Adapter<RTCommentAdapter.RTCommentHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RTCommentHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_referee_tournament_comment_cell, parent, false)
        return RTCommentHolder(v)
    }

    override fun getItemCount(): Int {
        return listComments.size
    }

    override fun onBindViewHolder(holder: RTCommentHolder, position: Int) {
        val comment = listComments[position]
        holder.setUp(comment, this.colorClub)
    }

    class RTCommentHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

            val parentLayout: CardView = itemView.findViewById(R.id.parentLayout)
            val commentImage: ImageView = itemView.findViewById(R.id.commentImage)
            val textComment: TextView = itemView.findViewById(R.id.textComment)
            val extraText: TextView = itemView.findViewById(R.id.extraText)

        fun setUp(comment: RefereeFixtureTeamCommentModel, colorClub: String?) {
            // The icon is wrapped with DrawableCompat so setTint also works on older API levels,
            // and colorClub must be a string that Color.parseColor accepts, such as "#1E88E5".
            val drawable = this.itemView.resources.getDrawable(R.drawable.ic_rt_comment)
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))

            this.commentImage.setImageDrawable(wrappedDrawable)
            this.textComment.text = comment.text
            this.extraText.text = comment.dateStr

            // The date view is set to GONE when dateStr is null or empty, so rows without a date
            // take no extra space, and because views are recycled, visibility is set again on
            // every bind.
            this.extraText.visibility =
                    if (comment.dateStr != null && comment.dateStr!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}

/*
 * Binds one statistic row: the title comes from name, or from title when name is null, and the
 * icon from its URL or a local stats drawable. A tap goes to OnPTStatCategoriesListener, and the
 * row takes the club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.StatKTSection
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * A statistic of the statistics lists; tapping it opens its table of players.
 */
class PTStatCategoryHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnPTStatCategoriesListener {
        fun onItemSelected(module: StatKTSection)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var image: ImageView = itemView.findViewById(R.id.image)
    var title: TextView = itemView.findViewById(R.id.title1)

    fun setData(colorClub: String?, model: StatKTSection, listener: OnPTStatCategoriesListener) {
        // Only null falls back to title, so an empty name is shown as is and leaves the text
        // blank.
        title.text = model.name ?: model.title
        if (!model.icon.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(model.icon).into(image)
        } else {
            image.setImageResource(R.drawable.ic_pt_stats)
        }
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        // Exceptions from Utils.setColor are swallowed, so a coloring failure does not undo the
        // rest of the bind.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }
}

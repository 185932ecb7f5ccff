/*
 * Binds one horse-detail category to a card: its name, its icon and a click handler that reports
 * the category. The club colour is then applied to the card. The listener is passed on each bind,
 * not stored, so each bind replaces the previous click handler on the recycled card.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnDetailCategory
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * A category of the horse detail (curriculum, consumptions, daily activities): its icon, the
 * server's when it has one, and its name.
 */
class BPCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnBPCategoriesHolderListener {
        fun onItemSelected(module: BarnDetailCategory)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.card_view_text)
    var image: ImageView = itemView.findViewById(R.id.image)
    var progress: ProgressBar = itemView.findViewById(R.id.progress)
    var title: TextView = itemView.findViewById(R.id.title1)

    fun setData(colorClub: String?, model: BarnDetailCategory, listener: OnBPCategoriesHolderListener) {
        title.text = model.name
        // The progress view is hidden before any load, and neither icon path shows it again.
        progress.visibility = View.GONE
        if (!model.iconServer.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(model.iconServer).into(image)
        } else {
            // This cancels any pending server-icon load for the recycled view. Otherwise a late
            // download from an earlier item could overwrite the local icon set next.
            Picasso.with(itemView.context).cancelRequest(image)
            image.setImageResource(model.icon)
        }
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        // Any exception from applying the colour is swallowed. The click listener is already set
        // above, so the card stays usable either way.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }
}

/*
 * Binds one tile of the prediction-game menu: it sets up the layout for icon-only or
 * icon-with-title mode, sizes the tile, loads the icon and wires taps to the listener. Because
 * holders are reused, applyModuleSettings rewrites every layout value it touches in both branches
 * so a tile does not keep the previous module's sizing. The icon comes from a URL through Picasso
 * when one is present, and otherwise from the module's default resource. Taps pass the bound
 * module to OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMenuItem
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WCPredictionGameMenuItemHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentRanking)
    var title1: TextView = itemView.findViewById(R.id.txtValue)
    var imageView: ImageView = itemView.findViewById(R.id.imgIcon)
    private val cardView: CardView = itemView.findViewById(R.id.card_view_text)

    fun setData(colorClub: String?, module: WCPredictionGameMenuItem, listener: OnItemListener) {
        // Apply module settings
        applyModuleSettings(module)


        // Configure dimensions to maintain square shape
        setupSquareDimensions(itemView)

        // Load icon
        if (!module.iconUrl.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(module.iconUrl).into(imageView)
        } else {
            // Cancelling first stops an earlier URL load into this reused ImageView from finishing
            // later and replacing the default icon.
            Picasso.with(itemView.context).cancelRequest(imageView)
            imageView.setImageResource(module.defaultIconRsc)
        }

        // The listener is set again on every bind so it refers to the module currently shown.
        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }

        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }

    private fun applyModuleSettings(module: WCPredictionGameMenuItem) {
        if (module.showOnlyIcon) {
            title1.visibility = View.GONE

            // Adjust icon size to fill the entire card
            val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
            // Set to MATCH_PARENT so it occupies the entire container size
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Clearing the top margin lets the image reach the card's top edge.
            params.topMargin = 0
            imageView.layoutParams = params

            // Use CENTER_CROP so the image scales to fill the space without distortion.
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            title1.visibility = View.VISIBLE
            title1.text = module.name

            // Restore default layout
            val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
            // The fixed sizes come from dimension resources and are restored explicitly, because
            // an earlier icon-only bind on this view may have left MATCH_PARENT and a zero margin.
            params.width = itemView.context.resources.getDimensionPixelSize(R.dimen.simple_80dp)
            params.height = itemView.context.resources.getDimensionPixelSize(R.dimen.simple_100dp)
            params.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.simple_10dp)
            imageView.layoutParams = params
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }


    /**
     * Callback that receives the module bound to the tapped tile; the parameter is nullable, but
     * setData always passes a non-null module.
     */
    interface OnItemListener {
        fun onHomeItemSelected(module: WCPredictionGameMenuItem?)
    }
}

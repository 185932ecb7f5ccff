/*
 * Fills one tile of a prediction-game category list with its name and icon and routes taps on the
 * tile to the caller's listener. It then squares the tile through setupSquareDimensions and
 * applies the club colour through Utils.setColor.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WCPredictionCategoryHolder(itemView : View) : ClubBaseHolder(itemView) {

    /**
     * The callback receives the exact category object bound to the tapped tile.
     */
    interface OnItemListener {
        fun onHomeItemSelected(module : WCPredictionGameCat?)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentRanking)
    var title1: TextView = itemView.findViewById(R.id.txtValue)
    var imageView : ImageView = itemView.findViewById(R.id.imgIcon)

    fun setData(colorClub : String?, module: WCPredictionGameCat, listener : OnItemListener) {

        title1.text = module.name

        // With an icon URL, Picasso loads it into the view. Otherwise any pending load is
        // cancelled before the default icon is set, so a late response from a previous bind cannot
        // overwrite it.
        if(module.icon != null && module.icon!!.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            Picasso.with(itemView.context)
                .load(module.icon)
                .into(imageView)
        } else {
            Picasso.with(itemView.context).cancelRequest(imageView)
            imageView.setImageResource(R.drawable.ic_wc_prediction_ranking)
        }

        // The resize itself happens later on a posted task, once the item has a measured width.
        setupSquareDimensions(itemView)

        // A new click listener is set on each bind, replacing the old one and capturing the
        // current module.
        parentLayout.setOnClickListener{

            listener.onHomeItemSelected(module)
        }

        // Any exception from the colour call is swallowed, so colouring never stops the rest of
        // the bind.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) { }
    }
}

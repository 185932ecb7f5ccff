/*
 * Binds one Wompi payment type to a list row: its name goes into the text view, the icon is loaded
 * by Picasso from the model's URL or taken from a bundled drawable, and a tap on the row container
 * reports the model to the listener. setData runs on every rebind of a recycled holder, so it
 * resets the image and click handler each time and tints the container with the club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.WompiPaymentType
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WompiPaymentTypeHolder(itemView: View) : ClubBaseHolder(itemView) {
    /**
     * Callback that receives the bound model when its row is tapped.
     */
    interface OnItemListener {
        fun onSelect(module: WompiPaymentType)
    }

    private val text: TextView = itemView.findViewById(R.id.title1)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentText) as ViewGroup

    fun setData(colorClub: String?, module: WompiPaymentType, listener: OnItemListener) {
        text.text = module.name
        // Any exception while setting the image is swallowed, so the click listener and color
        // below are still applied.
        try {
            // Without a remote icon, fall back to the bundled icon for known payment types
            if (module.icon == null || module.icon?.isEmpty()!!) {
                // Cancelling any pending load for this view stops an earlier row's remote icon
                // from landing after the view is recycled.
                Picasso.with(itemView.context).cancelRequest(image)
                // Cleared first so an id without a bundled icon does not keep the previous row's
                // image.
                image.setImageDrawable(null)
                module.id?.let {
                    // Only the ids "CARD" and "NEQUI" have bundled icons. Any other id leaves the
                    // image empty.
                    if (it == "CARD") {
                        image.setImageResource(R.drawable.ic_wompi_card)
                    } else if (it == "NEQUI") {
                        image.setImageResource(R.drawable.ic_wompi_nequi)
                    }
                }
            } else {
                Picasso.with(itemView.context).load(module.icon).into(image)
            }
        } catch (e: Exception) {
        }

        // Replaced on each bind, so a tap always reports the module currently shown.
        parentLayout.setOnClickListener {
            listener.onSelect(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }
}

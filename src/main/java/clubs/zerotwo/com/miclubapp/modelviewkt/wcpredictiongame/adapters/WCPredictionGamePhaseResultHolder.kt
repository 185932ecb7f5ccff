/*
 * Binds one segment button of a phase selector, showing the phase name and highlighting it when
 * the bound item is selected. Selection controls both the text colour and the background: a
 * blue-tinted rounded drawable when selected and the plain white one otherwise. Taps hand the
 * bound item to OnItemListener, and the club colour is applied to the button at the end.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePhaseResultVisual
import clubs.zerotwo.com.miclubapp.utils.Utils

class WCPredictionGamePhaseResultHolder(itemView: View) : ClubBaseHolder(itemView) {
    var title1: TextView = itemView.findViewById(R.id.playerSegmentButtonText)
    var parentRelative: ViewGroup = itemView.findViewById(R.id.playerSegmentButton)

    fun setData(colorClub: String?, module: WCPredictionGamePhaseResultVisual, listener: OnItemListener) {
        title1.text = module.name
        if (module.isSelected) title1.setTextColor(Color.parseColor("#FFFFFF")) else title1.setTextColor(
            Color.parseColor("#000000")
        )
        try {
            var drawable = itemView.context.getDrawable(R.drawable.white_full_rounded_gb)
            // SRC_IN keeps the rounded shape's alpha and replaces its colour with the blue
            // resource.
            drawable?.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.wc_prediction_blue_bg),
                    PorterDuff.Mode.SRC_IN
            )

            if (module.isSelected) {
                parentRelative.background = drawable
                title1.setTextColor(Color.WHITE)
            }
            else{
                // The unselected state uses a new lookup of the same resource, without the tint.
                parentRelative.background = itemView.context.getDrawable(R.drawable.white_full_rounded_gb)
                title1.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        parentRelative.setOnClickListener { view: View? -> listener.onHomeItemSelected(module) }
        // Applied after the selection background has been set on the same view.
        Utils.setColor(parentRelative, colorClub)
    }

    interface OnItemListener {
        fun onHomeItemSelected(module: WCPredictionGamePhaseResultVisual)
    }
}

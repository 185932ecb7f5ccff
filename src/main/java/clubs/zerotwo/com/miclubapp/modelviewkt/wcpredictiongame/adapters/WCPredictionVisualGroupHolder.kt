/*
 * Binds one group tab and forwards taps on it to a listener. A selected group shows white text on
 * a blue background, and an unselected one shows black text on a gray background.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameGroupVisual
import clubs.zerotwo.com.miclubapp.utils.Utils

class WCPredictionVisualGroupHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.text)
    var parentRelative: ViewGroup = itemView.findViewById(R.id.parentRelative)

    fun setData(colorClub: String?, group: WCPredictionGameGroupVisual, listener: OnItemListener) {
        title1.text = group.groupName
        if (group.isSelected) {
            title1.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            parentRelative.setBackgroundResource(R.drawable.wc_prediction_blue_bg)
        } else {
            title1.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            parentRelative.setBackgroundResource(R.drawable.wc_prediction_gray_bg)
        }

        // The holder never changes group.isSelected itself, so the highlight changes only when the
        // row is bound again with an updated item.
        parentRelative.setOnClickListener { listener.onHomeItemSelected(group) }
        // colorClub goes to Utils.setColor even when it is null, while the other holders in this
        // package skip the call for null.
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onHomeItemSelected(group: WCPredictionGameGroupVisual)
    }
}

/*
 * Binds one preference row with a checkbox, a name and a description. Each user toggle is written
 * onto the item itself and then reported to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePreferenceVisual
import clubs.zerotwo.com.miclubapp.utils.Utils

class WCPredictionPreferenceItemHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentCard: ViewGroup = itemView.findViewById(R.id.parentCard)
    private val checkPreference: CheckBox = itemView.findViewById(R.id.checkPreference)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val description: TextView = itemView.findViewById(R.id.description)

    fun setData(colorClub: String?, item: WCPredictionGamePreferenceVisual, listener: OnCheckChangeListener) {
        name.text = item.name ?: ""
        description.text = item.description ?: ""
        // Null or empty text hides the view, so a missing name or description takes up no space.
        name.visibility = if (item.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        description.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        checkPreference.isChecked = item.isActive
        // A click listener is used because setting isChecked above does not trigger it while
        // binding. By the time it runs, the CheckBox has already toggled, so isChecked holds the
        // new value.
        checkPreference.setOnClickListener {
            item.isActive = checkPreference.isChecked
            listener.onCheckChange(item)
        }
        colorClub?.let { Utils.setColor(parentCard, it) }
    }

    interface OnCheckChangeListener {
        fun onCheckChange(module: WCPredictionGamePreferenceVisual)
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A bag of the list: its name and state, what it holds under the inventory label, the button
 * that opens its request text and, while its request may still be cancelled, the cancel button.
 */
class BagsHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemSelected(bag: KTBagUser)
        fun onCancelBag(bag: KTBagUser)
    }

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title: TextView = itemView.findViewById(R.id.title1)
    private val status: TextView = itemView.findViewById(R.id.title2)
    private val inventory: TextView = itemView.findViewById(R.id.inventory)
    private val requestButton: Button = itemView.findViewById(R.id.requestButton)
    private val cancelButton: Button = itemView.findViewById(R.id.cancelButton)

    fun setData(colorClub: String?, model: KTBagUser, activity: Activity, textLabel: String?, cancelLabel: String?,
                inventoryLabel: String?, listener: OnItemListener) {
        title.text = model.name
        status.text = model.status
        status.visibility = if (model.status.isNullOrEmpty()) View.GONE else View.VISIBLE

        val items = model.inventory
        if (items.isNullOrEmpty()) {
            inventory.visibility = View.GONE
        } else {
            inventory.visibility = View.VISIBLE
            val label = Utils.getStringText(activity.getString(R.string.golfsp_bag_inventory), inventoryLabel)
            inventory.text = label + "\n" + items.joinToString("\n") { (it.name ?: "") + " x" + (it.quantity ?: "") }
        }

        requestButton.text = Utils.getStringText(activity.getString(R.string.golfsp_bag_request), textLabel)
        cancelButton.text = Utils.getStringText(activity.getString(R.string.cancel), cancelLabel)
        cancelButton.visibility = if (model.allowCancel) View.VISIBLE else View.GONE

        try {
            requestButton.setBackgroundColor(Color.parseColor(colorClub))
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }

        requestButton.setOnClickListener { listener.onItemSelected(model) }
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        cancelButton.setOnClickListener { listener.onCancelBag(model) }
    }
}

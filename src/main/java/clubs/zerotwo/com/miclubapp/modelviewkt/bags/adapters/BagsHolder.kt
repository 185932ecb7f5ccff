package clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A bag of the list: its name and state, the button that opens what it holds (when it holds
 * anything), the button that opens its request and, while its request may still be cancelled, the
 * cancel button. A tap on the row opens its text.
 */
class BagsHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemSelected(bag: KTBagUser)
        fun onCancelBag(bag: KTBagUser)
    }

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title: TextView = itemView.findViewById(R.id.title1)
    private val status: TextView = itemView.findViewById(R.id.title2)
    private val inventory: Button = itemView.findViewById(R.id.inventory)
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
            inventory.text = Utils.getStringText(activity.getString(R.string.golfsp_bag_inventory), inventoryLabel)
        }

        requestButton.text = Utils.getStringText(activity.getString(R.string.golfsp_bag_request), textLabel)
        cancelButton.text = Utils.getStringText(activity.getString(R.string.cancel), cancelLabel)
        cancelButton.visibility = if (model.allowCancel) View.VISIBLE else View.GONE

        try {
            requestButton.setBackgroundColor(Color.parseColor(colorClub))
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }

        requestButton.setOnClickListener { open(activity, BagRequestActivity::class.java, model, true) }
        inventory.setOnClickListener { open(activity, BagInventoryActivity::class.java, model, false) }
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        cancelButton.setOnClickListener { listener.onCancelBag(model) }
    }

    /**
     * Opens the bag's request or inventory for the bags screen's result (it reloads the bags, or
     * returns to the reservation it was opened from), for the member or the beneficiary selected.
     */
    private fun open(activity: Activity, screen: Class<*>, model: KTBagUser, request: Boolean) {
        val fragment = activity.fragmentManager.findFragmentById(R.id.container) as? BagsFragment ?: return
        BagsModuleContext.getInstance().bagSelected = model
        val intent = Intent(activity, screen)
        if (!fragment.isMemberSelected) intent.putExtra(BagRequestActivity.PARAM_ID_BENEFICIARY, fragment.beneficiarySelected?.id)
        fragment.startActivityForResult(intent, if (request) fragment.REQUEST_REQUEST_INVENTORY else fragment.REQUEST_SHOW_INVENTORY)
    }
}

/*
 * Shows what the bag held in BagsModuleContext.bagSelected contains, read once in onCreate with no
 * server call. The bag's name goes on top, and each inventory object gets one
 * item_bag_history_cell row with its name and quantity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * What the module's selected bag holds: each object and how many of it.
 */
class BagInventoryActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bag_inventory)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        setupClubInfo(true, null)

        val moduleContext = BagsModuleContext.getInstance()
        val bag = moduleContext.bagSelected
        title = Utils.getStringText(getString(R.string.golfsp_bag_inventory), moduleContext.config?.labelButtonInventory)
        findViewById<TextView>(R.id.title1).text = bag?.name

        val inventoryLayout = findViewById<LinearLayout>(R.id.inventoryLayout)
        // With no selected bag or a null inventory, no rows are added. Each row reuses the history
        // cell: title1 holds the name, title2 the quantity, and title3 is hidden.
        bag?.inventory?.forEach { item ->
            val row = layoutInflater.inflate(R.layout.item_bag_history_cell, inventoryLayout, false)
            row.findViewById<TextView>(R.id.title1).text = item.name
            // A null quantity leaves nothing after the colon.
            row.findViewById<TextView>(R.id.title2).text = getString(R.string.quantity) + ": " + (item.quantity ?: "")
            row.findViewById<View>(R.id.title3).visibility = View.GONE
            inventoryLayout.addView(row)
        }
    }
}

/*
 * Binds one equipment-inventory-maintenance category to a list row. The row shows the category
 * name and loads the icon from the `icon` URL, or shows a placeholder when there is none. It
 * passes the row and the club colour to Utils.setColor and reports taps to a caller-supplied
 * listener. The owning adapter creates the holder with an inflated row and calls
 * setDataEmployeeCategory for each position.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class EIMCategoriesHolder(itemView: View): ClubBaseHolder(itemView) {

    /**
     * Views are looked up once when the holder is built. The row layout must contain the
     * parentLayout, title1, image and progress ids, or assigning a null lookup to these non-null
     * properties fails at construction.
     */
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var imageView: ClubImage = itemView.findViewById(R.id.image)
    var progress: ProgressBar = itemView.findViewById(R.id.progress)

    fun setDataEmployeeCategory(colorClub: String?, module: EquipmentInventoryMaintenanceCategory, listener: onEIMCategoriesListener) {
        title1.text = module.name

        if (!TextUtils.isEmpty(module.icon)) {
            ImageLoader.getInstance().displayImage(module.icon, imageView, options, ClubSimpleImageLoadingListener(progress))
        }
        else {
            // With no icon URL no image load is started, so the spinner is hidden here directly
            // and the placeholder is shown.
            imageView.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }

        // The click listener is replaced on every bind, so a recycled row always reports the
        // category it currently shows.
        parentLayout.setOnClickListener {
            listener.onCategoryItemSelected(module)
        }

        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Implemented by the screen that owns the list; it receives the category whose row was tapped.
     */
    interface onEIMCategoriesListener {
        fun onCategoryItemSelected(module: EquipmentInventoryMaintenanceCategory)
    }

}

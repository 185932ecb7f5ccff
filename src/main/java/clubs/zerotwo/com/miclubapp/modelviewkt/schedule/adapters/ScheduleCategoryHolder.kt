/*
 * Binds one schedule category to a list row, showing its name, its icon and a click action.
 * setData must run on each bind: it loads the icon through ImageLoader with the
 * ClubSimpleImageLoadingListener that wraps the row's progress bar, or, when there is no icon,
 * shows a placeholder image and hides the progress bar itself. It then replaces the row's click
 * listener, so the row reports the category from the latest bind, and tints the row through
 * Utils.setColor with the club colour.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleCategory
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class ScheduleCategoryHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout : ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1 : TextView = itemView.findViewById(R.id.title1)
    var imageView : ClubImage = itemView.findViewById(R.id.image)
    var progress : ProgressBar = itemView.findViewById(R.id.progress)
    /**
     * colorClub may be null and is passed unchanged to Utils.setColor. A null or empty icon takes
     * the placeholder branch.
     */
    fun setData(colorClub: String? , module: ScheduleCategory, listener: onScheduleCategoryItemClickListener){
        title1.text = module.name
        if (!TextUtils.isEmpty(module.icon))
            ImageLoader.getInstance()
                .displayImage(module.icon, imageView, options,
                    ClubSimpleImageLoadingListener(progress))
        else {
            imageView.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }
        parentLayout.setOnClickListener {
            listener.onCategoryItemSelected(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * The adapter or screen implements this to receive the ScheduleCategory from a tapped row.
     */
    interface onScheduleCategoryItemClickListener {
        fun onCategoryItemSelected(module: ScheduleCategory)
    }

}

/*
 * Binds one public news item into its cell: title, formatted date, introduction and, when a photo
 * address exists, the photo loaded through the universal image loader with a progress indicator.
 * setData must run on each bind, because it also replaces the click listener with the one for the
 * current item.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A news cell of the public section (item_cell_news_public); a tap opens the news' page.
 */
class ClubPublicNewsHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: View = itemView.findViewById(R.id.parentLayout)
    private val imageBlock: View = itemView.findViewById(R.id.imageBlock)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val progress: ProgressBar = itemView.findViewById(R.id.progress)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val date: TextView = itemView.findViewById(R.id.date)
    private val intro: TextView = itemView.findViewById(R.id.intro)

    /**
     * The click carries no item, so the caller must build the item it concerns into the listener
     * it passes.
     */
    interface OnItemListener {
        fun onItemClick()
    }

    /**
     * typeImage "Ajustada" fits the whole picture, any other value crops it to fill the cell.
     */
    fun setData(colorClub: String?, model: ClubPublicNews, typeImage: String, listener: OnItemListener) {
        title.text = model.title
        date.text = Utils.getvisualFormatDate(model.date, Utils.FORMAT_DATE)
        intro.text = model.introduction
        // The check ignores case, so "ajustada" also fits the whole picture.
        image.scaleType = if (typeImage.equals("Ajustada", true)) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        if (!TextUtils.isEmpty(model.photo)) {
            imageBlock.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(model.photo, image, options, ClubSimpleImageLoadingListener(progress))
        } else {
            // Without a photo the whole image block collapses, and the progress indicator is
            // hidden as well, since no load is started for this cell.
            imageBlock.visibility = View.GONE
            progress.visibility = View.GONE
        }
        parentLayout.setOnClickListener { listener.onItemClick() }
    }
}

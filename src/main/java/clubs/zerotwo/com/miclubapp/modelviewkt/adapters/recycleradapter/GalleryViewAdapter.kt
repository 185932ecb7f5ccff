/*
 * Supplies a RecyclerView-backed pager with one page per GalleryImage, in list order, and every
 * page shares the same listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.GalleryInfoHolder
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage

/**
 * The pages of the photo pager, one GalleryInfoHolder per image.
 */
class GalleryViewAdapter(
    private val images: ArrayList<GalleryImage>,
    private val listener: GalleryInfoHolder.OnItemListener
) : RecyclerView.Adapter<GalleryInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryInfoHolder {
        // Each holder gets the parent's inflater, the parent's context and the shared listener;
        // the image itself arrives later, in bind.
        return GalleryInfoHolder(LayoutInflater.from(parent.context), parent, parent.context, listener)
    }

    override fun onBindViewHolder(holder: GalleryInfoHolder, position: Int) {
        holder.bind(images[position])
    }

    override fun getItemCount(): Int = images.size
}

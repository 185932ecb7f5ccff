/*
 * Binds one GalleryImage to a gallery item view inflated from gallery_view_pager_sample_item. The
 * view shows an optional caption, a zoomable picture, a like button with its count, and a download
 * button that can swap to a progress spinner. The adapter calls bind, which stores the item in
 * mInformation and then runs setUserInfo. The click handlers read mInformation only when tapped,
 * so they report whichever item was bound last. Like and download taps are forwarded to the
 * OnItemListener passed in at construction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage

import com.ortiz.touchview.TouchImageView
import com.squareup.picasso.Picasso

class GalleryInfoHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val context: Context,
    private val listener: OnItemListener
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.gallery_view_pager_sample_item, parent, false)) {
    private val parentText: ViewGroup
    private val text: TextView
    private val imageView: TouchImageView
    private val parent: ViewGroup
    private val likeparent: ViewGroup
    private val imageLike: ImageView
    private val countsLike: TextView
    private val downloadParent: LinearLayout
    private val downloadImage: ImageView
    private val progressDownload: ProgressBar

    /**
     * Item currently shown. Each bind replaces it, and the click lambdas read it at tap time, so a
     * recycled holder reports its new item.
     */
    var mInformation: GalleryImage? = null

    init {
        parentText = itemView.findViewById(R.id.parent_text)
        text = itemView.findViewById(R.id.text)
        imageView = itemView.findViewById(R.id.gallery_view_pager_sample_item_image)
        this.parent = itemView.findViewById(R.id.parent_touch)
        likeparent = itemView.findViewById(R.id.likeParent)
        imageLike = itemView.findViewById(R.id.likeImage)
        countsLike = itemView.findViewById(R.id.countLikes)
        downloadParent = itemView.findViewById(R.id.downloadParent)
        downloadImage = itemView.findViewById(R.id.downloadImage)
        progressDownload = itemView.findViewById(R.id.progressDownload)
    }

    fun bind(info: GalleryImage) {
        this.mInformation = info

        setUserInfo()
    }

    /**
     * Views are set in place rather than reset, so each view needs a value on both sides of every
     * branch, or a recycled row keeps the old item's state. The block below runs only for a bound
     * item. The touch and download parts after it also run when mInformation is null, which leaves
     * the download area hidden, shows the default icon and turns the spinner off.
     */
    fun setUserInfo() {
        if (mInformation != null) {
            if(mInformation?.text != null) {
                parentText.visibility = View.VISIBLE
                text.text = mInformation?.text!! + "\n"
            }
            else {
                parentText.visibility = View.GONE
            }

            Picasso.with(context).load(mInformation?.image).into(imageView)

            // The !! here and on likeByMe make both flags required once an item is bound; a null
            // value throws NullPointerException.
            likeparent.visibility = if (mInformation?.allowLike!!) View.VISIBLE else View.GONE
            likeparent.setOnClickListener({
                listener.onLikeUpdate(mInformation)
            })

            // A liked item uses its imageLike URL and an unliked one uses imageUnlike; a null or
            // blank URL falls back to the bundled thumbs-up or thumbs-down drawable.
            if (mInformation?.likeByMe!!) {
                if (mInformation?.imageLike.isNullOrBlank()) {
                    Picasso.with(context).load(R.drawable.thubs_up).into(imageLike)
                } else {
                    Picasso.with(context).load(mInformation?.imageLike).into(imageLike)
                }
            } else {
                if (mInformation?.imageUnlike.isNullOrBlank()) {
                    Picasso.with(context).load(R.drawable.thumbs_down).into(imageLike)
                } else {
                    Picasso.with(context).load(mInformation?.imageUnlike).into(imageLike)
                }
            }

            // A null countLikes leaves the TextView empty.
            countsLike.text = mInformation?.countLikes
        }

        // The listener is reattached on each bind. Returning false passes the event on to
        // TouchImageView's own touch handling, which happens only for DOWN and MOVE inside the
        // branch below; every other event is consumed by returning true.
        imageView.setOnTouchListener { v, event ->
            // While pinching or zoomed in, keep the parent from intercepting the gesture
            if (event.pointerCount >= 2 || v.canScrollHorizontally(1) && imageView.canScrollHorizontally(-1)) {
                // The branch is entered with two or more pointers down, or when the image can
                // still scroll both left and right, meaning it is zoomed and not resting at either
                // edge. At an edge, a one-finger swipe skips it, so the parent may still
                // intercept.
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener false
                    }
                    // Lifting the finger hands interception back, so the next gesture starts with
                    // the parent free to take it.
                    MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
                    else -> {
                    }
                }
            }
            true
        }

        // A null allowDownload counts as false and hides the button.
        downloadParent.visibility = if (mInformation?.allowDownload == true) View.VISIBLE else View.GONE
        // A null or blank downloadImageUrl uses the bundled icon tinted white; otherwise the
        // remote image is loaded into the same view.
        if (mInformation?.downloadImageUrl.isNullOrBlank()) {
            downloadImage.setImageResource(R.drawable.ic_download)
            downloadImage.setColorFilter(context.resources.getColor(R.color.white))
        }
        else {
            Picasso.with(context).load(mInformation?.downloadImageUrl).into(downloadImage)
        }
        downloadParent.setOnClickListener({
            listener.onDownloadImage(mInformation)
        })

        // The spinner replaces the icon only when showLoadingDownload is true; null counts as
        // false.
        setDownloadInProgress(mInformation?.showLoadingDownload == true)
    }

    private fun setDownloadInProgress(inProgress: Boolean) {
        if(inProgress) {
            progressDownload.visibility = View.VISIBLE
            downloadImage.visibility = View.GONE
        }
        else {
            progressDownload.visibility = View.GONE
            downloadImage.visibility = View.VISIBLE
        }
    }

    /**
     * Both callbacks receive the item that was bound when the like or download area was tapped.
     */
    interface OnItemListener {
        fun onLikeUpdate(info: GalleryImage?)
        fun onDownloadImage(info: GalleryImage?)
    }
}

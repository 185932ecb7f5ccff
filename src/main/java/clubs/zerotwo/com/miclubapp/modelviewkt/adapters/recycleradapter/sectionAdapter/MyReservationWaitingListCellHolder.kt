/*
 * Binds one waiting-list reservation into a RecyclerView row. The constructor looks up the row's
 * views once, and setData runs on every bind: it colours the container, loads the icon, fills or
 * hides four text lines and wires the delete button to an OnItemListener. Every view reference is
 * nullable, so setData skips any view the inflated layout does not contain.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class MyReservationWaitingListCellHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * bind data with xml holder
     */
    var parentLayout: ViewGroup?

    var title1: TextView?
    var title2: TextView?
    var title3: TextView?
    var title4: TextView?

    var icon: ImageView?
    var progress: ProgressBar?
    var delete: Button?

    init {
        // The casts are to nullable types, so an id missing from the layout gives null instead of
        // throwing, and setData checks each reference before using it.
        parentLayout = itemView.findViewById<View>(R.id.parent_layout) as ViewGroup?

        title1 = itemView.findViewById<View>(R.id.title1) as TextView?
        title2 = itemView.findViewById<View>(R.id.title2) as TextView?
        title3 = itemView.findViewById<View>(R.id.title3) as TextView?
        title4 = itemView.findViewById<View>(R.id.title4) as TextView?

        icon = itemView.findViewById<View>(R.id.image) as ImageView?
        progress = itemView.findViewById<View>(R.id.progress) as ProgressBar?
        delete = itemView.findViewById<View>(R.id.delete) as Button?
    }

    /**
     * bind data with local Holder
     * @param options: image display options for the icon
     * @param colorClub: the primary color of the club
     * @param cell: the object model to bind
     * @param itemClick: the listener of events
     */
    fun setData(
        options: DisplayImageOptions,
        colorClub: String,
        cell: ClubMyReservationWaitingList,
        itemClick: OnItemListener
    ) {

        Utils.setColor(parentLayout, colorClub)
        // Universal Image Loader loads cell.icon into the icon view with the given options, and
        // the loading listener is handed the progress bar for this row.
        ImageLoader.getInstance().displayImage(
            cell.icon,
            icon,
            options,
            ClubSimpleImageLoadingListener(progress)
        )

        // The delete button is made visible on every bind; nothing in this method hides it again.
        if(delete != null) delete!!.visibility = View.VISIBLE

        // All four lines follow one rule: non-null, non-empty text shows the view with that text,
        // otherwise the view is GONE so it leaves no blank gap. Because holders are recycled, the
        // else branch is what hides a line that an earlier item had shown.
        if (cell.nameService != null && !cell.nameService.isEmpty()) {
            if(title1 != null) {
                title1!!.visibility = View.VISIBLE
                title1!!.text = cell.nameService
            }
        } else {
            if(title1 != null) {
                title1!!.visibility = View.GONE
            }
        }
        if (cell.nameElement != null && !cell.nameElement.isEmpty()) {
            if(title2 != null) {
                title2!!.visibility = View.VISIBLE
                title2!!.text = cell.nameElement
            }
        } else {
            if(title2 != null) {
                title2!!.visibility = View.GONE
            }
        }
        if (cell.hour != null && !cell.hour.isEmpty()) {
            if (title3 != null) {
                title3!!.visibility = View.VISIBLE
                // The hour is passed through Utils.getvisualFormatDate with FORMAT_HOUR instead of
                // being shown as stored.
                title3!!.text = Utils.getvisualFormatDate(cell.hour, Utils.FORMAT_HOUR)
            }
        } else {
            if(title3 != null) {
                title3!!.visibility = View.GONE
            }
        }
        if (cell.extraText != null && !cell.extraText.isEmpty()) {
            if(title4 != null) {
                title4!!.visibility = View.VISIBLE
                title4!!.text = cell.extraText
            }
        } else {
            if(title4 != null) {
                title4!!.visibility = View.GONE
            }
        }
        // setOnClickListener replaces any earlier listener, so a recycled holder always reports
        // the cell bound last; with no delete view the safe call does nothing.
        delete?.setOnClickListener {
            itemClick.onItemDeleted(cell)
        }
    }

    /**
     * Listener interface, its used for events
     */
    interface OnItemListener {
        /**
         * Receives the model whose delete button was tapped.
         */
        fun onItemDeleted(model: ClubMyReservationWaitingList)
    }
}

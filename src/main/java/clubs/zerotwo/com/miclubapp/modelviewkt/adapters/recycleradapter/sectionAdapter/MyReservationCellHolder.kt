/*
 * Binds one reservation to a list row, using either a raffle layout or a regular layout with
 * partner requests, a state label, a confirm button and a countdown. setData fills the views and
 * routes clicks to an OnItemListener. showTimer reposts itself on the main looper every second
 * until the deadline passes. The handler and runnable fields persist across binds, so each rebind
 * cancels the previous countdown before starting its own.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyReservationCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Raffle rows only reach onItemDeleted, because the delete button is shown only for them.
     * Regular rows reach onItemSelected and onItemPartnerSelected. onConfirmState fires from the
     * state button whenever it is visible.
     */
    interface OnItemListener {
        fun onItemSelected(model: ClubMyReservation)
        fun onItemDeleted(model: ClubMyReservation)
        fun onItemPartnerSelected(model: ClubMyReservation)
        fun onConfirmState (model: ClubMyReservation)
    }

    var parentLayout: ViewGroup? = null
    var title1: TextView? = null
    var title2: TextView? = null
    var title3: TextView? = null
    var title4: TextView? = null
    var title5: TextView? = null
    var tag: TextView? = null
    var icon: ImageView? = null
    var arrow: ImageView? = null
    var progress: ProgressBar? = null
    var delete: Button? = null
    var partnerParent: ViewGroup? = null
    var partnerCountParent: ViewGroup? = null
    var partnerStatus: TextView? = null

    /**
     * These four views are read without safe calls, so the row layout is expected to contain their
     * ids.
     */
    lateinit var stateParent: ViewGroup
    lateinit var stateText: TextView
    lateinit var stateTimerText: TextView
    lateinit var stateButton: Button

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)
        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        title3 = itemView.findViewById(R.id.title3)
        title4 = itemView.findViewById(R.id.title4)
        title5 = itemView.findViewById(R.id.title5)
        tag = itemView.findViewById(R.id.tag)
        icon = itemView.findViewById(R.id.image)
        arrow = itemView.findViewById(R.id.arrow)
        progress = itemView.findViewById(R.id.progress)
        delete = itemView.findViewById(R.id.delete)
        partnerParent = itemView.findViewById(R.id.partner)
        partnerCountParent = itemView.findViewById(R.id.countparentPartner)
        partnerStatus = itemView.findViewById(R.id.textStatusPartner)
        stateParent = itemView.findViewById(R.id.stateParent)
        stateText = itemView.findViewById(R.id.textState)
        stateTimerText = itemView.findViewById(R.id.textTimerState)
        stateButton = itemView.findViewById(R.id.confirmState)
    }

    /**
     * Hold the last posted countdown tick so showTimer can remove it. A recycled holder may be
     * rebound to another reservation while a tick is still pending.
     */
    private var timerHandler: Handler? = null
    private var timerRunnable: Runnable? = null

    /**
     * typeReservation 2 selects the raffle layout and any other value selects the regular one.
     * Click listeners are reassigned on every bind, so earlier bindings leave no stale callbacks.
     */
    fun setData(options: DisplayImageOptions, colorClub: String, cell: ClubMyReservation, itemClick: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)
        ImageLoader.getInstance().displayImage(cell.icon, icon, options, ClubSimpleImageLoadingListener(progress))
        title4?.text = cell.nameService
        if (cell.typeReservation == 2){
            title1?.text = cell.elementFormat
            title1?.visibility = View.VISIBLE
            delete?.visibility = View.VISIBLE
            title2?.visibility = View.GONE
            title3?.visibility = View.GONE
            title5?.visibility = View.VISIBLE
            arrow?.visibility = View.GONE
            title5?.text = Utils.getStringText(Utils.getResourceStringContext(R.string.raffle, "Raffle"), cell.labelTagRaffle)
            partnerParent?.visibility = View.GONE
            stateParent.visibility = View.GONE
            // Cancels any countdown left from a previous binding of this recycled holder.
            showTimer(null)
        } else {
            delete?.visibility = View.GONE
            title2?.visibility = View.VISIBLE
            title3?.visibility = View.VISIBLE
            title5?.visibility = View.GONE
            arrow?.visibility = View.VISIBLE
            // Each optional field hides its view when empty, so a recycled row never shows text
            // from an earlier reservation.
            if (cell.groupGuestFormat.isNullOrEmpty()) {
                title1?.visibility = View.GONE
            }else{
                title1?.text = cell.groupGuestFormat
                title1?.visibility = View.VISIBLE
            }
            // The hour is hidden when Utils.checkShowServiceField accepts hideHourInDetails.
            // Otherwise it is shown only if present, reformatted with FORMAT_HOUR.
            if (Utils.checkShowServiceField(cell.hideHourInDetails)) {
                title2?.visibility = View.GONE
            } else {
                if (cell.hour.isNullOrEmpty()) {
                    title2?.visibility = View.GONE
                } else {
                    title2?.text = Utils.getvisualFormatDate(cell.hour, Utils.FORMAT_HOUR)
                    title2?.visibility = View.VISIBLE
                }
            }
            if (cell.nameClubReservationAssociated.isNullOrEmpty()) {
                title3?.visibility = View.GONE
            } else {
                title3?.text = cell.nameClubReservationAssociated
                title3?.visibility = View.VISIBLE
            }
            if (cell.nameElement.isNullOrEmpty()) {
                tag?.visibility = View.GONE
            } else {
                tag?.text = cell.nameElement
                tag?.visibility = View.VISIBLE
            }
            // The partner section needs a non-empty flag that checkShowServiceField accepts. Its
            // count badge appears only when pendingRequests is non-empty.
            if (cell.showPartnerRequests.isNullOrEmpty()) {
                partnerParent?.visibility = View.GONE
            } else {
                if (checkShowServiceField(cell.showPartnerRequests!!)) {
                    partnerParent?.visibility = View.VISIBLE
                    partnerStatus?.text = cell.partnerRequestButton?.text
                    // Color.parseColor throws on a malformed color string. Catching it keeps the
                    // previous text color and lets the rest of the row bind. A missing color falls
                    // back to black.
                    try {
                        if (!cell.partnerRequestButton?.color.isNullOrEmpty()) {
                            partnerStatus?.setTextColor(Color.parseColor(cell.partnerRequestButton?.color))
                        } else {
                            partnerStatus?.setTextColor(Color.parseColor("#000000"))
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    if (!cell.partnerRequestButton?.pendingRequests.isNullOrEmpty()) {
                        partnerCountParent?.visibility = View.VISIBLE
                    } else {
                        partnerCountParent?.visibility = View.GONE
                    }
                } else {
                    partnerParent?.visibility = View.GONE
                }
            }
            stateParent.visibility = View.VISIBLE
            // The label is cleared first and hidden when the reservation has no state.
            stateText.text = ""
            cell.state?.let { state ->
                stateText.visibility = View.VISIBLE
                stateText.text = state.name
                try {
                    if (!cell.state?.color.isNullOrEmpty()) {
                        stateText.setTextColor(Color.parseColor(cell.state?.color))
                    } else {
                        stateText.setTextColor(Color.parseColor("#000000"))
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } ?: run {
                stateText.visibility = View.GONE
            }
            // Button text resets to the default on every bind. It is replaced by labelConfirmState
            // only when confirmation is allowed and a label exists.
            stateButton.text = itemView.context.getString(R.string.confirm_button)
            cell.allowConfirmState?.let { stateConfirm ->
                if (checkShowServiceField(stateConfirm)) {
                    stateButton.visibility = View.VISIBLE
                    if (!cell.labelConfirmState.isNullOrEmpty()) {
                        stateButton.text = cell.labelConfirmState
                    }
                } else {
                    stateButton.visibility = View.GONE
                }
            } ?: run {
                stateButton.visibility = View.GONE
            }
            // This runs after the button's visibility is set. showTimer hides the button once the
            // deadline has passed, and running it earlier would let the visibility step above undo
            // that.
            stateTimerText.text = "00:00:00"
            if (!cell.dateConfirmState.isNullOrEmpty()) {
                stateTimerText.visibility = View.VISIBLE
                showTimer(cell.dateConfirmState)
            } else {
                showTimer(null)
                stateTimerText.visibility = View.GONE
            }
        }
        delete?.setOnClickListener { itemClick.onItemDeleted(cell) }
        // The row and partner areas get listeners for raffle rows too, but the typeReservation
        // check keeps those taps from reaching the callback.
        parentLayout?.setOnClickListener { if (cell.typeReservation != 2) itemClick.onItemSelected(cell) }
        partnerParent?.setOnClickListener { if (cell.typeReservation != 2) itemClick.onItemPartnerSelected(cell) }
        stateButton.setOnClickListener {
            itemClick.onConfirmState(cell)
        }
    }

    // Shows the remaining time until the confirmation deadline, refreshing every second
    private fun showTimer(date: String?) {
        // Removing the pending tick first keeps at most one runnable queued per holder.
        this.timerRunnable?.let {
            this.timerHandler?.removeCallbacks(it)
        }
        if (date.isNullOrEmpty()) {
            stateTimerText.visibility = View.GONE
            return
        }
        try {
            // Expects date, time and an ISO offset such as "-05:00" or "Z". Other shapes raise
            // ParseException, which hides the timer.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.getDefault())
            val dateConfirm = simpleDateFormat.parse(date)
            val now = Date()
            if (dateConfirm != null) {
                // Remaining time is recomputed from the current clock on each tick, so delays in
                // the looper don't accumulate.
                val diff: Long = dateConfirm.time - now.time
                if (diff > 0) {
                    // Example: diff 3,725,000 ms gives ss 3725 % 60 = 5, mm 62 % 60 = 2, hh 1 % 24
                    // = 1, shown as "01:02:05". Hours wrap at 24, so 25 hours left shows
                    // "01:00:00".
                    val ss = diff / 1000 % 60
                    val mm = diff / 60_000 % 60
                    val hh = diff / 3_600_000 % 24
                    val timerText = String.format("%02d:%02d:%02d", hh, mm, ss)
                    stateTimerText.text = timerText
                    stateTimerText.visibility = View.VISIBLE
                    // The runnable calls showTimer with the same string one second later, which
                    // cancels, re-parses and schedules the next tick.
                    this.timerHandler = Handler(Looper.getMainLooper())
                    this.timerRunnable = Runnable {
                        showTimer(date)
                    }
                    this.timerHandler?.postDelayed(this.timerRunnable!!, 1000)
                } else {
                    // Once the deadline has passed, the timer freezes at zero and the confirm
                    // button is hidden. No further tick is posted.
                    stateTimerText.text = "00:00:00"
                    stateButton.visibility = View.GONE
                }
            } else {
                stateTimerText.visibility = View.GONE
            }
        } catch (exception: ParseException) {
            exception.printStackTrace()
            stateTimerText.visibility = View.GONE
        }
    }

}

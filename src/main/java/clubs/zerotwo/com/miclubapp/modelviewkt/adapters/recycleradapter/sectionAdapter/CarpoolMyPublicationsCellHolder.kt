/*
 * Binds one published carpool route into its cell. The cell shows a summary the route builds from
 * the config, a state label with an optional server color, a direction icon, and reuse, delete,
 * chat and attendance buttons whose labels and visibility come from the config and the route.
 * Defaults read from the inflated layout at construction let each bind undo what a previous route
 * set on the recycled cell. Every bind replaces all five click listeners, so they report the route
 * now shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A route the member published (item_carpool_my_publication_cell): its summary and state, with
 * the actions the route allows.
 */
class CarpoolMyPublicationsCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val parentLayout: View = itemView.findViewById(R.id.parentLayout)
    private val directionIcon: ImageView = itemView.findViewById(R.id.directionIcon)
    private val textInfo: TextView = itemView.findViewById(R.id.textInfo)
    private val textState: TextView = itemView.findViewById(R.id.textState)
    private val reuseButton: TextView = itemView.findViewById(R.id.reuseButton)
    private val deleteButton: TextView = itemView.findViewById(R.id.deleteButton)
    private val chatButton: TextView = itemView.findViewById(R.id.chatButton)
    private val attendanceButton: TextView = itemView.findViewById(R.id.attendanceButton)
    /**
     * Captured once from the layout, before any bind changes them, so later binds can return to
     * the layout's look.
     */
    private val defaultStateColors = textState.textColors
    private val defaultChatLabel = chatButton.text.toString()
    private val defaultAttendanceLabel = attendanceButton.text.toString()

    interface OnItemListener {
        fun onItemSelected(model: CarpoolResponse)
        fun onItemReUsedSelected(model: CarpoolResponse)
        fun onItemDeleteSelected(model: CarpoolResponse)
        fun onChatSelected(model: CarpoolResponse)
        fun onMarkAttendanceSelected(model: CarpoolResponse)
    }

    fun setData(colorClub: String?, model: CarpoolResponse, config: CarpoolConfig?, options: DisplayImageOptions?, listener: OnItemListener) {
        textInfo.text = model.getStringFormat(config)
        textState.text = model.nameState
        // The default color is restored first. A missing color, or one that Color.parseColor
        // rejects with IllegalArgumentException, leaves the state in that default.
        textState.setTextColor(defaultStateColors)
        if (!TextUtils.isEmpty(model.colorState)) {
            try {
                textState.setTextColor(Color.parseColor(model.colorState))
            } catch (e: IllegalArgumentException) {
            }
        }
        // The direction match ignores case. Any other direction, null included, takes the
        // from-club icon, and a null config gives no icon.
        val icon = if ("HaciaClub".equals(model.direction, true)) config?.iconToClub else config?.iconFromClub
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, directionIcon, options)
        } else {
            // Cancelling first stops a load started for an earlier route on this recycled
            // ImageView from filling it after it is cleared.
            ImageLoader.getInstance().cancelDisplayTask(directionIcon)
            directionIcon.setImageDrawable(null)
        }
        reuseButton.text = Utils.getStringText(reuseButton.text.toString(), config?.labelReuse)
        deleteButton.text = Utils.getStringText(deleteButton.text.toString(), config?.labelDeleteRoute)
        chatButton.visibility = if (Utils.checkShowServiceField(model.allowChat)) View.VISIBLE else View.GONE
        // The label captured at construction is passed as the fallback, so a previous route's
        // label never carries over.
        chatButton.text = Utils.getStringText(defaultChatLabel, model.labelChat)
        attendanceButton.visibility = if (Utils.checkShowServiceField(model.allowMarkAttendance)) View.VISIBLE else View.GONE
        attendanceButton.text = Utils.getStringText(defaultAttendanceLabel, model.labelMarkAttendance)

        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        reuseButton.setOnClickListener { listener.onItemReUsedSelected(model) }
        deleteButton.setOnClickListener { listener.onItemDeleteSelected(model) }
        chatButton.setOnClickListener { listener.onChatSelected(model) }
        attendanceButton.setOnClickListener { listener.onMarkAttendanceSelected(model) }
    }
}

/*
 * Shows notifications in a RecyclerView and reports user taps to a listener given at construction.
 * Each holder looks up its row views once, and setUp styles the row from its notification: title
 * and message hide when empty, the background follows the read flag, and deleteByOne chooses
 * between a delete icon and a selection checkbox. onBindViewHolder attaches new click handlers on
 * every bind, each capturing the notification at that position. The adapter changes no
 * notification itself; it only forwards taps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.notifications.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotification

class KTNotificationAdapter(
    private var listNotifications: List<KTNotification>,
    val listener: OnClickNotificationListener
) : RecyclerView.Adapter<KTNotificationAdapter.NotificationHolder>() {

    /**
     * Same object as listener; the click handlers go through this reference.
     */
    private val mlistener = listener

    class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: RelativeLayout = itemView.findViewById(R.id.parentLayout)
        val readParent: View = itemView.findViewById(R.id.counttestparent)

        val deleteIcon: ImageView = itemView.findViewById(R.id.imageView)

        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        val title1: TextView = itemView.findViewById(R.id.title1)
        val title2: TextView = itemView.findViewById(R.id.title2)

        // Solo para vistas (no accede a listeners, no altera lógica)
        fun setUp(notification: KTNotification) {
            title1.visibility = if (TextUtils.isEmpty(notification.title)) View.GONE else View.VISIBLE
            title1.text = notification.title

            title2.visibility = if (TextUtils.isEmpty(notification.message)) View.GONE else View.VISIBLE
            title2.text = notification.message

            // Unread notifications use the club background
            if (!notification.read) {
                readParent.background = itemView.resources.getDrawable(R.drawable.background_notification_shape_club)
            } else {
                readParent.background = itemView.resources.getDrawable(R.drawable.bg_notification_read_new)
            }

            // Single deletion shows the delete icon, otherwise the selection checkbox
            deleteIcon.visibility = if (notification.deleteByOne) View.VISIBLE else View.GONE
            checkBox.visibility = if (!notification.deleteByOne) View.VISIBLE else View.GONE

            // With deleteByOne the checkbox is hidden, and its checked state stays as the recycled
            // view last had it.
            if (!notification.deleteByOne) {
                checkBox.isChecked = notification.selected
            }
        }
    }

    /**
     * Inflates the item layout and wraps it in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification_new, parent, false)
        return NotificationHolder(view)
    }

    override fun getItemCount(): Int = listNotifications.size

    /**
     * Binds the notification and forwards clicks to the listener.
     * The row click opens the notification when it is deleted one by one,
     * otherwise it acts like a checkbox click.
     */
    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val notification = listNotifications[position]

        holder.setUp(notification)

        // Handlers are replaced on each bind, so a recycled holder reports only the notification
        // it now shows.
        holder.checkBox.setOnClickListener {
            mlistener.onClickCheckBox(notification)
        }

        holder.deleteIcon.setOnClickListener {
            mlistener.onClickDeleteIcon(notification)
        }

        holder.parentLayout.setOnClickListener {
            if (notification.deleteByOne) {
                mlistener.onClickNotification(notification)
            } else {
                mlistener.onClickCheckBox(notification)
            }
        }
    }

    /**
     * All three callbacks receive the bound notification; in selection mode onClickCheckBox
     * handles both box taps and row taps.
     */
    interface OnClickNotificationListener {
        fun onClickCheckBox(notification: KTNotification)
        fun onClickDeleteIcon(notification: KTNotification)
        fun onClickNotification(notification: KTNotification)
    }
}

/*
 * Binds one of the member's carpool requests: a summary built from the requested travel's points,
 * date and hour, the request's state with an optional server color, and a chat button shown only
 * when the travel allows chat. A tap on the cell and a tap on the chat button both report the
 * request, not the travel.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest

/**
 * A request the member made to travel on a route (item_carpool_my_request_cell).
 */
class CarpoolMyRequestCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val parentLayout: View = itemView.findViewById(R.id.parentLayout)
    private val textInfo: TextView = itemView.findViewById(R.id.textInfo)
    private val textState: TextView = itemView.findViewById(R.id.textState)
    private val chatButton: TextView = itemView.findViewById(R.id.chatButton)
    private val defaultChatLabel: String = chatButton.text.toString()
    private val defaultStateColors = textState.textColors

    interface OnItemListener {
        fun onItemSelected(model: CarpoolMyRequest)
        fun onChatSelected(model: CarpoolMyRequest)
    }

    fun setData(colorClub: String?, model: CarpoolMyRequest, listener: OnItemListener) {
        val travel = model.travel
        val info = StringBuilder()
        travel?.originPoint?.name?.let { info.append(it) }
        // Separators are added only after earlier text. Origin "A", destination "B", date "D" and
        // hour "H" give "A - B" on one line and "D H" on the next, while a lone destination gives
        // just "B".
        travel?.destinyPoint?.name?.let { if (info.isNotEmpty()) info.append(" - "); info.append(it) }
        travel?.visualDate?.let { if (info.isNotEmpty()) info.append("\n"); info.append(it) }
        travel?.visualHour?.let { info.append(" ").append(it) }
        textInfo.text = info.toString()
        textState.text = model.nameState
        textState.setTextColor(defaultStateColors)
        if (!TextUtils.isEmpty(model.colorState)) {
            try {
                textState.setTextColor(Color.parseColor(model.colorState))
            } catch (e: IllegalArgumentException) {
            }
        }
        // With no travel the button is hidden, whatever the flags.
        chatButton.visibility = if (travel != null && Utils.checkShowServiceField(travel.allowChat)) View.VISIBLE else View.GONE
        chatButton.text = Utils.getStringText(defaultChatLabel, travel?.labelChat)
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        chatButton.setOnClickListener { listener.onChatSelected(model) }
    }
}

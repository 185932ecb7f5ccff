/*
 * Binds a list of pending-authorization history records to RecyclerView rows, each showing a name
 * and a styled status line. onCreateViewHolder inflates the row layout. onBindViewHolder passes
 * the record at that position to HistoryHolder.setup and attaches a click handler that hands the
 * same record to the listener given at construction. The club color tints the right-hand image of
 * each row, and the record's own color, when present, paints its status text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthHistory
import clubs.zerotwo.com.miclubapp.utils.Utils

class AuthPermissionHistoryAuthAdapter(private val list: List<AuthPermissionsPendingAuthHistory>, val colorClub: String?, val listener: OnAuthPermissionHistoryAuthListener) :
        RecyclerView.Adapter<AuthPermissionHistoryAuthAdapter.HistoryHolder>() {

    /**
     * Set from listener in init; this is the reference the row click handlers call.
     */
    val mListener: OnAuthPermissionHistoryAuthListener

    init {
        mListener = listener
    }

    /**
     * Implemented by the screen that reacts when a history row is tapped.
     */
    interface OnAuthPermissionHistoryAuthListener {
        fun onAuthItemClick(item: AuthPermissionsPendingAuthHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_auth_permissions_pending_auth_history_cell, parent, false)

        return HistoryHolder(view);
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item: AuthPermissionsPendingAuthHistory = list[position]

        holder.setup(item)
        // The click handler is reattached on every bind, so a recycled row reports the record it
        // shows now, not the one it showed before.
        holder.parentLayout.setOnClickListener {
            mListener.onAuthItemClick(item)
        }
    }

    /**
     * Row views are looked up once in init and reused for every record bound to this holder.
     */
    inner class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: ViewGroup
        private var mainText: TextView
        private var secondaryText: TextView
        private var rightImage: ImageView
        private var extraImage: ImageView

        init {
            parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
            mainText = itemView.findViewById<View>(R.id.mainText) as TextView
            secondaryText = itemView.findViewById<View>(R.id.secondaryText) as TextView
            rightImage = itemView.findViewById<View>(R.id.imageRight) as ImageView
            extraImage = itemView.findViewById<View>(R.id.extraImage) as ImageView
        }

        /**
         * Fills one row with the record's name and a status line built as title, a space, then
         * status, where only the title is bold and only the status is colored.
         */
        fun setup(auth: AuthPermissionsPendingAuthHistory) {
            rightImage.setColorFilter(Color.parseColor(colorClub))

            mainText.setText(auth.name)
            var str: CharSequence

            val title: CharSequence = itemView.resources.getString(R.string.im_status)
            // A null stateText becomes empty, so the line still shows the title followed by a
            // space.
            val status: CharSequence = auth.stateText ?: ""

            var start: Int
            var end: Int

            with(SpannableStringBuilder()) {
                this.append(title)
                .append(" ")
                .append(status)
                .also { str = it }

                // The title is the first thing appended, so start is 0 and the bold span covers
                // exactly the title.
                start = str.indexOf(title.toString())
                end = start + title.length
                setSpan(StyleSpan(Typeface.BOLD), start, end, 0)

                // The status begins after the title and its single space. For a 7-character title
                // it spans from 8 to 8 plus the status length, and an empty status gives an empty
                // color span.
                start = title.length + 1
                end = start + status.length
                // A null or empty colorState falls back to black; any other value is parsed by
                // Color.parseColor, which accepts forms such as "#RRGGBB".
                setSpan(ForegroundColorSpan(if (auth.colorState == null || auth.colorState.isEmpty()) Color.BLACK else Color.parseColor(auth.colorState)), start, end, 0)
            }

            secondaryText.setText(str)
            // The extra image is shown or removed from layout depending on what
            // Utils.checkShowServiceField returns for showCheckState. GONE lets the row reclaim
            // the image's space.
            extraImage.visibility = if (Utils.checkShowServiceField(auth.showCheckState)) View.VISIBLE else View.GONE
        }
    }
}

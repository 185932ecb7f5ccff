/*
 * Renders a fixed list of maintenance history records as rows, each row showing one text built
 * from up to three labeled sections. onCreateViewHolder inflates the history cell, and
 * onBindViewHolder hands the row's record and the club color to HistoryHolder.setup. setup
 * rebuilds the styled text and the click handler from scratch on every bind. The club color tints
 * each row's arrow icon, and a tap on a row passes its record to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse

class EIMHistoryAdapter(
    private var colorClub: String?,
    private var listData: List<EquipmentInventoryMaintenanceHistoryResponse>,
    var listener: EIMHistoryListener
) : RecyclerView.Adapter<EIMHistoryAdapter.HistoryHolder>(){

    interface EIMHistoryListener {
        fun onClickItem(item: EquipmentInventoryMaintenanceHistoryResponse)
    }

    /**
     * Copied from the constructor argument once, so assigning a new value to listener later does
     * not change which listener receives taps.
     */
    private var mListener: EIMHistoryListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        return HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_equipment_inventory_maintenance_history_cell, parent, false))
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        holder.setup(colorClub, listData[position])
    }

    inner class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val mainTitle: TextView = itemView.findViewById(R.id.mainTitle)
        val image: ImageView = itemView.findViewById(R.id.image)

        fun setup(colorClub: String?, item: EquipmentInventoryMaintenanceHistoryResponse){

            image.setImageResource(R.drawable.ic_arrow_right)
            // A null or empty club color falls back to gray; any other value must be a string
            // Color.parseColor accepts, or binding throws.
            image.setColorFilter(if (!colorClub.isNullOrEmpty()) Color.parseColor(colorClub) else Color.GRAY)

            val spannable = SpannableStringBuilder()

            if (!item.name.isNullOrEmpty()){
                val title = itemView.resources.getString(R.string.eim_maintenance_name)
                val description = "${title}:\n${item.name}"
                // append returns the same builder, so indexOf searches all text built so far and
                // takes the first match; with a four-character title at the start, the bold span
                // covers 0 to 4.
                val startIndex = spannable.append(description).indexOf(title)
                val endIndex = startIndex + title.length

                spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
            }

            if (!item.date.isNullOrEmpty()){
                val title = itemView.resources.getString(R.string.eim_maintenance_date)
                // Sections after the first begin with a newline so each label starts on its own
                // line, and a null or empty field drops its whole section.
                val description = "\n${title}:\n${item.date}"
                val startIndex = spannable.append(description).indexOf(title)
                val endIndex = startIndex + title.length

                spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
            }

            if (!item.state.isNullOrEmpty()){
                val title = itemView.resources.getString(R.string.eim_status)
                val description = "\n${title}:\n${item.state}"
                val startIndex = spannable.append(description).indexOf(title)
                val endIndex = startIndex + title.length

                spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)

                if (!TextUtils.isEmpty(item.stateColor)){
                    // The state is the last text appended, so search from the end
                    val colorDescriptionIndex = spannable.lastIndexOf(item.state!!)
                    val colorDescriptionEndIndex = colorDescriptionIndex + item.state!!.length
                    // stateColor must be a string Color.parseColor accepts, or binding throws.
                    val color = Color.parseColor(item.stateColor ?: "#000000")

                    spannable.setSpan(ForegroundColorSpan(color!!), colorDescriptionIndex, colorDescriptionEndIndex, 0)
                }
            }

            mainTitle.text = spannable

            // Set on every bind, so a recycled holder reports the record it currently shows, not
            // an earlier one.
            parentLayout.setOnClickListener { mListener.onClickItem(item) }

        }

    }

    override fun getItemCount(): Int {
        return listData.count()
    }

}

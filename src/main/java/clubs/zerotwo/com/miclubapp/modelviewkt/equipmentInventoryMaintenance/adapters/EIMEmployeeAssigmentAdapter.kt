/*
 * Shows employee equipment assignments as cards, each built from one EIMEmployeeAssigmentRespone.
 * A card has the equipment photo, a title block with name and location, a description block with
 * maintenance name, date and a coloured status, and one action button. The adapter only inflates
 * rows and hands each list element to AssigmentHolder.setData, which rebuilds every view on each
 * bind. Button taps go back to the EIMEmployeeAssigmentListener given at construction. The list is
 * only read by index, so a caller that changes the data must notify the adapter or replace it.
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentRespone

import com.squareup.picasso.Picasso

class EIMEmployeeAssigmentAdapter(private val list: List<EIMEmployeeAssigmentRespone>, private val colorClub: String?, private val listener: EIMEmployeeAssigmentListener) : RecyclerView.Adapter<EIMEmployeeAssigmentAdapter.AssigmentHolder>() {

    /**
     * Callbacks for the two card buttons; for a given item only one of them is visible, chosen by
     * isComplete.
     */
    interface EIMEmployeeAssigmentListener {
        fun onClickEditForm(item: EIMEmployeeAssigmentRespone)
        fun onClickHistory(item: EIMEmployeeAssigmentRespone)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssigmentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_equipment_inventory_maintenance_assigment_cell, parent, false)
        return AssigmentHolder(view)
    }

    /**
     * RecyclerView only passes positions below getItemCount, so list[position] stays in range
     * while the list is unchanged.
     */
    override fun onBindViewHolder(holder: AssigmentHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * Declared inner so that setData can reach the adapter's listener.
     */
    inner class AssigmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: CardView = itemView.findViewById(R.id.parentCard)

        var image: ImageView = itemView.findViewById(R.id.image)

        var mainTitleLabel: TextView = itemView.findViewById(R.id.mainTitleLabel)
        var descriptionLabel: TextView = itemView.findViewById(R.id.descriptionLabel)

        var editFormBtn: LinearLayout = itemView.findViewById(R.id.editFormBtn)
        var editFormBtnText: TextView = itemView.findViewById(R.id.editFormBtnText)
        var historyBtn: LinearLayout = itemView.findViewById(R.id.historyBtn)
        var historyBtnText: TextView = itemView.findViewById(R.id.historyBtnText)

        fun setData(item: EIMEmployeeAssigmentRespone) {

            // Captions are set again on every bind, which keeps recycled cards consistent.
            editFormBtnText.text = itemView.resources.getString(R.string.eim_complete_maintenance)
            historyBtnText.text = itemView.resources.getString(R.string.eim_view_maintenance_history)

            // cancelRequest stops a Picasso load still running for the item previously bound to
            // this recycled view. Without it, that load could finish later and overwrite the
            // placeholder.
            if (item.imageEquipment.isNullOrEmpty()) {
                Picasso.with(itemView.context).cancelRequest(image)
                image.setImageResource(R.drawable.thumbail_empty)
            } else {
                Picasso.with(itemView.context).load(item.imageEquipment).into(image)
            }

            // Example: name "Drill" and a location label resolving to "Location" with value "Hall
            // B" give "Drill\nLocation: Hall B". Bold then covers 0..5 and 6..14.
            val mainTitleSpannable = SpannableStringBuilder()
            if (!item.nameEquipment.isNullOrEmpty()) {
                val nameEquipment = item.nameEquipment
                mainTitleSpannable.append(nameEquipment)
                // The name is the first text in an empty builder, so indexOf returns 0 and the
                // bold span covers exactly the name.
                val name = mainTitleSpannable.indexOf(nameEquipment!!)
                val nameLength = name + nameEquipment.length
                mainTitleSpannable.setSpan(StyleSpan(Typeface.BOLD), name, nameLength, 0)
            }
            // The location block always starts with "\n", so without a name the title opens with
            // an empty line.
            if (!item.locationEquipment.isNullOrEmpty()) {
                val labelLocation = itemView.resources.getString(R.string.eim_location)
                val location = item.locationEquipment
                mainTitleSpannable.append("\n").append(labelLocation).append(": ").append(location)
                val locationLabelInit = mainTitleSpannable.indexOf(labelLocation)
                val locationLabelLength = locationLabelInit + labelLocation.length
                mainTitleSpannable.setSpan(StyleSpan(Typeface.BOLD), locationLabelInit, locationLabelLength, 0)
            }
            mainTitleLabel.text = mainTitleSpannable



            // Description
            val descriptionSpannable = SpannableStringBuilder()
            // Maintenance name and date put the value on its own line after "label:", while status
            // keeps "label: value" on one line. Each block starts with "\n", so the description
            // begins with a line break.
            if (!item.nameMaintenance.isNullOrEmpty()) {
                val maintenanceNameLabel = itemView.resources.getString(R.string.eim_maintenance_name)
                val maintenanceName = item.nameMaintenance
                descriptionSpannable.append("\n").append(maintenanceNameLabel).append(":\n").append(maintenanceName)
                val maintenanceLabelInit = descriptionSpannable.indexOf(maintenanceNameLabel)
                val maintenanceNameLabelLength = maintenanceLabelInit + maintenanceNameLabel.length
                descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), maintenanceLabelInit, maintenanceNameLabelLength, 0)
            }
            if (!item.dateMaintenance.isNullOrEmpty()) {
                val maintenanceDateLabel = itemView.resources.getString(R.string.eim_maintenance_date)
                val maintenanceDate = item.dateMaintenance
                descriptionSpannable.append("\n").append(maintenanceDateLabel).append(":\n").append(maintenanceDate)
                // indexOf returns the first match in the whole description, so the bold span lands
                // on the first occurrence of the date label text.
                val maintenanceDateInit = descriptionSpannable.indexOf(maintenanceDateLabel)
                val maintenanceDateLabelLength = maintenanceDateInit + maintenanceDateLabel.length
                descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), maintenanceDateInit, maintenanceDateLabelLength, 0)
            }
            if (!item.state.isNullOrEmpty()) {
                val statusLabel = itemView.resources.getString(R.string.eim_status)
                val status = item.state
                descriptionSpannable.append("\n").append(statusLabel).append(": ").append(status)
                val statusLabelInit = descriptionSpannable.indexOf(statusLabel)
                val statusLabelLength = statusLabelInit + statusLabel.length
                descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), statusLabelInit, statusLabelLength, 0)
                //status color
                if (!TextUtils.isEmpty(item.stateColor)) {
                    // The colour span covers the last occurrence of the status text in the whole
                    // description, which is the value just appended.
                    val statusIndexOfValue = descriptionSpannable.lastIndexOf(status!!)
                    // Example: for "\nStatus: Done", lastIndexOf("Done") is 9, so the colour span
                    // covers 9..13.
                    val statusLengthValue = statusIndexOfValue + status.length
                    val statusColor = item.stateColor
                    // stateColor is non-empty here. Color.parseColor reads forms such as "#RRGGBB"
                    // or "#AARRGGBB" and throws IllegalArgumentException for text it cannot parse.
                    val color = Color.parseColor(statusColor ?: "#000000")
                    descriptionSpannable.setSpan(ForegroundColorSpan(color), statusIndexOfValue, statusLengthValue, 0)
                }
            }
            descriptionLabel.text = descriptionSpannable

            // isComplete is nullable and only an explicit true counts as complete, so null behaves
            // like false and shows the edit button.
            if (item.isComplete==true) {
                editFormBtn.visibility = View.GONE
                historyBtn.visibility = View.VISIBLE
            } else {
                editFormBtn.visibility = View.VISIBLE
                historyBtn.visibility = View.GONE
            }

            // Both listeners are set on every bind even though one button is hidden. A recycled
            // card therefore always reports the item it currently shows.
            editFormBtn.setOnClickListener {
                listener.onClickEditForm(item)
            }
            historyBtn.setOnClickListener {
                listener.onClickHistory(item)
            }
        }
    }
}

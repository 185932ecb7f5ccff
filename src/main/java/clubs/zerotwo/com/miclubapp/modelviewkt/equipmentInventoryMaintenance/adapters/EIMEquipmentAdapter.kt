/*
 * Lists equipment items as rows showing the name, a block of bold-labelled location, model and
 * coloured status lines, and a photo loaded with Picasso. The adapter inflates the row layout and
 * hands each list element to EquipmentHolder.setData. setData rebuilds the text, the image and the
 * click handler on every bind. A row tap passes that row's element to the EIMEquipmentListener
 * given to the constructor.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse

import com.squareup.picasso.Picasso

class EIMEquipmentAdapter(private val list: List<EquipmentInventoryMaintenanceEquipmentResponse>, private val colorClub: String?, val listener: EIMEquipmentListener) : RecyclerView.Adapter<EIMEquipmentAdapter.EquipmentHolder>() {

    /**
     * Holds the same listener as the constructor parameter; row clicks are sent through this
     * field.
     */
    private var mListener: EIMEquipmentListener = listener

    interface EIMEquipmentListener {
        fun onClickItem(item: EquipmentInventoryMaintenanceEquipmentResponse)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_equipment_inventory_maintenance_equipment_cell, parent, false)
        return EquipmentHolder(view)
    }

    override fun onBindViewHolder(holder: EquipmentHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * Declared inner so that setData can reach mListener.
     */
    inner class EquipmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        val mainTitle: TextView = itemView.findViewById(R.id.mainTitle)
        val subTitle: TextView = itemView.findViewById(R.id.subTitle)

        val image: ImageView = itemView.findViewById(R.id.image)

        fun setData(equipment: EquipmentInventoryMaintenanceEquipmentResponse) {
            mainTitle.text = equipment.name

            // Blocks are appended in the order location, model, status. Only location starts
            // without "\n", so without a location the text opens with a line break.
            val descriptionSpannable = SpannableStringBuilder()

            if (!equipment.location.isNullOrEmpty()) {
                val locationLabel = itemView.resources.getString(R.string.eim_location)
                val location = equipment.location
                descriptionSpannable.append(locationLabel).append(": ").append(location)
                // Location goes first into an empty builder, so its label starts at 0. Example:
                // label "Location" and value "Gym" give "Location: Gym" with bold over 0..8.
                val locationLabelInit = descriptionSpannable.indexOf(locationLabel)
                val locationLabelLength = locationLabelInit + locationLabel.length
                descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), locationLabelInit, locationLabelLength, 0)
            }

            if (!equipment.model.isNullOrEmpty()) {
                val modelLabel = itemView.resources.getString(R.string.eim_model)
                val model = equipment.model
                descriptionSpannable.append("\n").append(modelLabel).append(": ").append(model)
                // indexOf returns the first match in the builder, so the bold span lands on the
                // first occurrence of the model label text.
                val modelLabelInit = descriptionSpannable.indexOf(modelLabel)
                val modelLabelLength = modelLabelInit + modelLabel.length
                descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), modelLabelInit, modelLabelLength, 0)
            }

            if (!equipment.state.isNullOrEmpty()) {
                val statusLabel = itemView.resources.getString(R.string.eim_status)
                val status = equipment.state
                descriptionSpannable.append("\n").append(statusLabel).append(": ").append(status)
                val statusLabelInit = descriptionSpannable.indexOf(statusLabel)
                val statusLabelLength = statusLabelInit + statusLabel.length
                descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), statusLabelInit, statusLabelLength,0)
                //status color
                if (!TextUtils.isEmpty(equipment.stateColor)) {
                    // The colour span is put on the status value, which is the last text appended,
                    // so it never falls inside an earlier line.
                    val statusIndexOfValue = descriptionSpannable.length - status!!.length
                    // Example: "Location: Gym\nStatus: OK" is 24 characters and "OK" is 2, so the
                    // colour span runs from 22 to 24.
                    val statusLengthValue = statusIndexOfValue + status.length
                    val statusColor = equipment.stateColor
                    // stateColor is non-empty here. Color.parseColor throws
                    // IllegalArgumentException when the text is not a colour it can parse.
                    val color = Color.parseColor(if (statusColor != null) statusColor else "#000000")
                    descriptionSpannable.setSpan(ForegroundColorSpan(color), statusIndexOfValue, statusLengthValue,0)
                }
            }

            subTitle.text = descriptionSpannable


            // Cancelling stops an earlier Picasso load for this recycled view, which could
            // otherwise replace the placeholder once it finishes.
            if (equipment.image.isNullOrEmpty()) {
                Picasso.with(itemView.context).cancelRequest(image)
                image.setImageResource(R.drawable.thumbail_empty)
            } else {
                Picasso.with(itemView.context).load(equipment.image).into(image)
            }

            // The click handler is reset on each bind, so the tap reports the equipment currently
            // shown in the row.
            parentLayout.setOnClickListener {
                mListener.onClickItem(equipment)
            }
        }
    }
}

/*
 * Shows a row of selectable tabs and reports taps to the caller. A tab with selected set gets a
 * card filled with the club color and white text, and every other tab gets a white card with
 * club-colored text. The adapter never changes selected itself, so the caller must update the
 * items and refresh the list for a tap to move the highlight.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMOptionTab

class EIMTabOptionAdapter(private var colorClub: String?,
                          private var listData: List<EIMOptionTab>,
                          val listener: EIMTabOptionListener
): RecyclerView.Adapter<EIMTabOptionAdapter.OptionHolder>() {

    interface EIMTabOptionListener  {
        fun onTapSelected(item: EIMOptionTab)
    }

    val mListener: EIMTabOptionListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        return OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_equipment_inventory_maintenance_tab_cell, parent, false))
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.setData(listData[position], colorClub)
    }

    inner class OptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val mainTitle: TextView = itemView.findViewById(R.id.mainTitle)
        val containerCard: CardView = itemView.findViewById(R.id.containerCard)

        fun setData(item: EIMOptionTab, colorClub: String?) {
            mainTitle.text = item.titleStr
            if (item.selected) {
                // Both branches parse colorClub, so it must be a string Color.parseColor accepts
                // even though the parameter is nullable.
                containerCard.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
                mainTitle.setTextColor(Color.WHITE)
            } else {
                containerCard.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                mainTitle.setTextColor(Color.parseColor(colorClub))
            }

            // Replaced on each bind so a recycled holder passes the tab it now shows.
            parentLayout.setOnClickListener { mListener.onTapSelected(item) }
        }

    }

    override fun getItemCount(): Int {
        return listData.count()
    }

}

/*
 * Shows each DynamicRegistersModule as a card with its name and an icon loaded by Picasso, colored
 * with the club color; tapping the card hands that module to OnItemClickListener. The list is
 * given at construction and is read by position in onBindViewHolder and by size in getItemCount,
 * so whoever owns it must keep those two in step.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.squareup.picasso.Picasso

/**
 * The kinds of register as cards (item_dynamic_registers_category_cell); a card picks its kind.
 */
class DynamicRegistersCategoryAdapter(
    private val colorClub: String?,
    private val categories: List<DynamicRegistersModule>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<DynamicRegistersCategoryAdapter.Holder>() {

    /**
     * Implemented by the screen that owns the adapter, which receives the kind of register the
     * member picked.
     */
    interface OnItemClickListener {
        fun onItemClick(module: DynamicRegistersModule)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_registers_category_cell, parent, false))

    /**
     * Everything in the holder is set again on each bind, because RecyclerView reuses holders that
     * still carry an earlier card's icon and click handler.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        holder.name.text = category.name
        // When there is an icon URL Picasso loads it into the ImageView. Otherwise any pending
        // load for that recycled ImageView is cancelled and the image is cleared, so an icon
        // requested for the card's earlier kind can't show up, or arrive late, on a kind that has
        // none.
        if (!category.icon.isNullOrEmpty()) {
            Picasso.with(holder.itemView.context).load(category.icon).into(holder.icon)
        } else {
            Picasso.with(holder.itemView.context).cancelRequest(holder.icon)
            holder.icon.setImageDrawable(null)
        }
        Utils.setColor(holder.parentLayout, colorClub)
        // The lambda captures this bind's category, so the tap reports the module the card
        // currently shows.
        holder.parentLayout.setOnClickListener { listener.onItemClick(category) }
    }

    override fun getItemCount(): Int = categories.size
}

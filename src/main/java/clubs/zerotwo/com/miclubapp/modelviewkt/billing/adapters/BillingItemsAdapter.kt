/*
 * Adapts a fixed list of pay-detail lines to a RecyclerView, inflating one cell per line and
 * copying each line's title and value into the cell's two text views.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.billing.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailItemPay

/**
 * The lines of an invoice's pay detail: title and value.
 */
class BillingItemsAdapter(private val items: List<ClubBillingDetailItemPay>) :
    RecyclerView.Adapter<BillingItemsAdapter.ItemHolder>() {

    /**
     * The cell is inflated against the parent with attachToRoot false, so it takes the
     * RecyclerView's layout params while the RecyclerView itself adds and recycles it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_billing_detail_pay_cell, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = item.value
    }

    /**
     * Looks up both text views once per created cell, so binding a recycled cell only sets text.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val value: TextView = itemView.findViewById(R.id.value)
    }
}

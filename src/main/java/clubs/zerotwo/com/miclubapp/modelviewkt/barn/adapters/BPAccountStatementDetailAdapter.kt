/*
 * Binds a fixed list of statement detail items to rows of one layout. Each holder writes a title
 * line and a date, hour and value line. It then rebuilds an extras container from the item's text
 * fields and comments on every bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerStatementItemDetail

/**
 * The consumptions of an account statement: title and date, value, and the extra text fields each
 * consumption carries.
 */
class BPAccountStatementDetailAdapter(
    private val listItems: List<BarnPartnerStatementItemDetail>,
    private val colorClub: String?,
    private val listener: OnBPAccountStatementDetailListener
) : RecyclerView.Adapter<BPAccountStatementDetailAdapter.BPAccountStatementDetailHolder>() {

    /**
     * Rows have no actions yet; the screen passes an empty implementation.
     */
    interface OnBPAccountStatementDetailListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BPAccountStatementDetailHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_barn_partner_service_detail_cell, parent, false)
        return BPAccountStatementDetailHolder(view)
    }

    override fun getItemCount(): Int = listItems.size

    override fun onBindViewHolder(holder: BPAccountStatementDetailHolder, position: Int) {
        holder.setData(listItems[position])
    }

    class BPAccountStatementDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val secondLabel: TextView = itemView.findViewById(R.id.secondLabel)
        private val parentLinearExtras: LinearLayout = itemView.findViewById(R.id.parentLinearExtras)

        fun setData(item: BarnPartnerStatementItemDetail) {
            // The parts are joined with " - " after nulls are dropped. A title alone gives
            // "Title"; a title and a type give "Title - Type".
            firstLabel.text = listOfNotNull(item.title, item.consumptionType?.name).joinToString(" - ")
            // Two spaces separate the parts that are present. For example, a date, no hour and
            // value "12000" give "date  12000".
            secondLabel.text = listOfNotNull(item.date, item.hour, item.value).joinToString("  ")
            // Holders are recycled, so the previous item's extra views must be removed before this
            // item's views are added.
            parentLinearExtras.removeAllViews()
            item.textFields?.forEach { field ->
                val text = TextView(itemView.context)
                text.text = (field.title ?: "") + ": " + (field.description ?: "")
                parentLinearExtras.addView(text)
            }
            // Comments are added after the text fields as one more line. Null or empty comments
            // add nothing.
            if (!item.comments.isNullOrEmpty()) {
                val text = TextView(itemView.context)
                text.text = item.comments
                parentLinearExtras.addView(text)
            }
            // The container is hidden when neither text fields nor comments added a view, so rows
            // without extras take no space for it.
            parentLinearExtras.visibility = if (parentLinearExtras.childCount > 0) View.VISIBLE else View.GONE
        }
    }
}

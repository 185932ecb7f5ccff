/*
 * Lists a member's token packages as rows showing the package name, the consumer name and a
 * colored state text, and opens a detail callback when a row is tapped. onCreateViewHolder
 * inflates the history cell, and onBindViewHolder passes the item at that position to the holder's
 * setup. setup sets the icons, labels, colors and click handler on every bind, so recycled rows
 * keep no stale state. The list is fixed at construction and only read by this adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfMyTokenHistory

class TGMyTokensAdapter(private val listPackages: List<TokensGolfMyTokenHistory>, var listener: OnTGMyTokensListener) : RecyclerView.Adapter<TGMyTokensAdapter.HistoryHolder>() {

    /**
     * Taps call through this copy of the constructor's listener.
     */
    val mlistener: OnTGMyTokensListener = listener


    interface OnTGMyTokensListener {
        fun onDetailPackageToken(item: TokensGolfMyTokenHistory)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tokens_golf_my_token_history_cell, parent, false)
        return HistoryHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        holder.setup(this.listPackages[position])
    }

    override fun getItemCount(): Int {
        return listPackages.size
    }

    inner class HistoryHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val secondLabel: TextView = itemView.findViewById(R.id.secondLabel)
        private val statusLabel: TextView = itemView.findViewById(R.id.statusLabel)
        private val leftStatusIcon: ImageView = itemView.findViewById(R.id.leftStatusIcon)
        private val rightStatusIcon: ImageView = itemView.findViewById(R.id.rightStatusIcon)
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        fun setup(item: TokensGolfMyTokenHistory) {
            // A null or empty colorState falls back to black. Otherwise it must be a string that
            // Color.parseColor accepts, such as "#21cf02", or the bind throws.
            val color = if(item.colorState.isNullOrEmpty()) Color.BLACK else Color.parseColor(item.colorState)

            // The left icon always gets the unchecked drawable in green, and the right arrow is
            // always gray; only the left icon's visibility depends on the item.
            leftStatusIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_unchecked))
            leftStatusIcon.setColorFilter(Color.parseColor("#21cf02"))
            rightStatusIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_arrow_right))
            rightStatusIcon.setColorFilter(Color.GRAY)

            firstLabel.text = item.namePackage
            secondLabel.text = item.consumerName
            statusLabel.setTextColor(color)
            statusLabel.text = item.state
            // The comparison is exact and case-sensitive, so "activo" hides the left icon like any
            // other state. Both branches set visibility so a recycled row does not keep the
            // previous item's icon.
            if(item.state.equals("Activo")) {
                leftStatusIcon.visibility = View.VISIBLE
            }
            else {
                leftStatusIcon.visibility = View.GONE
            }

            // The whole row is the tap target, and the callback receives the history item bound to
            // it.
            parentLayout.setOnClickListener {
                mlistener.onDetailPackageToken(item)
            }

        }
    }
}

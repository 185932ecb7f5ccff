/*
 * Binds recharge destinations, the DestinyItem values from DigitalWalletRechargeActivity, to rows
 * and forwards taps. The adapter keeps a reference to the list it is given, so a change the
 * listener makes to an item's selected flag appears once the adapter is notified and the row is
 * bound again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletRechargeActivity.Destiny
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletRechargeActivity.DestinyItem

/**
 * The destinations of a recharge or transfer: the member (ME) and each beneficiary. The selected
 * one shows its check in the club colour; a tap is handed to the listener, which marks it.
 */
class DigitalWalletDestinyAdapter(private val list: List<DestinyItem>, private val colorClub: String?,
                                  private val listener: onDestinyItemListener) :
    RecyclerView.Adapter<DigitalWalletDestinyAdapter.DestinyHolder>() {

    interface onDestinyItemListener {
        fun onItemClick(item: DestinyItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinyHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_digital_wallet_destiny_cell, parent, false)
        return DestinyHolder(itemView)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: DestinyHolder, position: Int) {
        val item = list[position]
        // ME rows use the fixed localised label; beneficiary rows use the response name, or empty
        // text when there is none.
        holder.name.text = if (item.type == Destiny.ME) holder.itemView.context.getString(R.string.dw_for_me)
                           else item.response?.name ?: ""
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // a row is selected.
        holder.check.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        // With no club colour the check keeps its default tint; a given colour must be a string
        // that Color.parseColor accepts.
        colorClub?.let { holder.check.setColorFilter(Color.parseColor(it)) }
        // Set on every bind, so a recycled row reports the item it currently shows.
        holder.parentLayout.setOnClickListener { listener.onItemClick(item) }
    }

    class DestinyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val name: TextView = itemView.findViewById(R.id.name)
        val check: ImageView = itemView.findViewById(R.id.check)
    }
}

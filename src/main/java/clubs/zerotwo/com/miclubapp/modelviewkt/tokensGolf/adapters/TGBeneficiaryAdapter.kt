/*
 * Shows token beneficiaries as tappable rows, each with its name and a check or unchecked icon
 * that reflects the item's selected flag. onCreateViewHolder inflates one cell per holder.
 * onBindViewHolder then hands the item at a position to the holder's setup, which rewrites every
 * view it touches and wires a tap to the listener. The adapter keeps no selection state of its own
 * and only displays item.selected, so a caller that changes a selection must update the items and
 * notify the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenBeneficiaryData

class TGBeneficiaryAdapter(var listBeneficiaries: List<TokenBeneficiaryData>, var listener: OnTGBeneficiaryAdapterListener): RecyclerView.Adapter<TGBeneficiaryAdapter.TGBeneficiaryHolder>() {

    /**
     * Clicks read this field when they happen, not when the row was bound. Assigning a new
     * listener therefore redirects taps on rows already on screen too.
     */
    var mListener: OnTGBeneficiaryAdapterListener = listener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TGBeneficiaryHolder {

        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tokens_golf_beneficiary_cell, parent, false)
        return TGBeneficiaryHolder(view)
    }

    override fun onBindViewHolder(holder: TGBeneficiaryHolder, position: Int) {
        holder.setup(this.listBeneficiaries[position])
    }


    override fun getItemCount(): Int {
        return listBeneficiaries.size
    }

    interface OnTGBeneficiaryAdapterListener{
        fun onSelectBeneficiary(beneficiary: TokenBeneficiaryData)
    }

    inner class TGBeneficiaryHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val iconImage: ImageView = itemView.findViewById(R.id.checkIcon)
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        fun setup(item: TokenBeneficiaryData) {
            parentLayout.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY))

            // Both branches set visibility because holders are recycled: a row that last showed a
            // name must hide the label when rebound to an item without one.
            if (item.name.isNullOrEmpty()) {
                firstLabel.visibility = View.GONE
            } else {
                firstLabel.text = item.name
                firstLabel.visibility = View.VISIBLE
            }

            // Both branches set the drawable and the filter, so a recycled row that was unselected
            // loses its gray tint when it is rebound to a selected item.
            if (item.selected) {
                iconImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_check))
                iconImage.clearColorFilter()
            } else {
                iconImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_unchecked))
                iconImage.setColorFilter(Color.GRAY)
            }

            parentLayout.setOnClickListener {
                mListener.onSelectBeneficiary(item)
            }
        }

    }
}

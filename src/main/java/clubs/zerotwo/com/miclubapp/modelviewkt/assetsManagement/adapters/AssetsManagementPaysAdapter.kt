/*
 * Shows a list of asset-management payments in a RecyclerView. onCreateViewHolder inflates
 * item_assets_management_pays into a PaysHolder, and onBindViewHolder has that holder fill its
 * captions and values from the AssetManagementPay at the position. A tap on the row's parentInfo
 * container passes that payment to the OnPayItemClickListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementPay

/**
 *
 *
 * This adapter class creates the views for each pay
 * with its direct listener
 *
 *
 */
class AssetsManagementPaysAdapter(
    private val listPays: List<AssetManagementPay>, val colorClub: String?, val listener:
    OnPayItemClickListener
) : RecyclerView.Adapter<AssetsManagementPaysAdapter.PaysHolder>() {

    /**
     * Starts as the constructor's listener but is a var, and clicks read it only when tapped, so
     * swapping it also changes where taps on already-bound rows go.
     */
    var mListener: OnPayItemClickListener

    init {
        mListener = listener
    }

    /**
     * Interface to manage item click events
     *
     */
    interface OnPayItemClickListener {
        /**
         * This method is called when an item is selected
         *
         * @param pay Object with data
         */
        fun onPayClickListener(pay: AssetManagementPay)
    }

    class PaysHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder with a non-null cast, so the layout must contain
         * every one of these ids with the right type or constructing the holder throws.
         */
        var parentLayout: ViewGroup = itemView.findViewById<View>(R.id.parentInfo) as ViewGroup

        private val dateTitle = itemView.findViewById<View>(R.id.dateTitle) as TextView
        private val date = itemView.findViewById<View>(R.id.date) as TextView

        private val valueTitle = itemView.findViewById<View>(R.id.valueTitle) as TextView
        private val value = itemView.findViewById<View>(R.id.value) as TextView

        private val loanTitle = itemView.findViewById<View>(R.id.loanTitle) as TextView
        private val loan = itemView.findViewById<View>(R.id.loan) as TextView

        private val statusTitle = itemView.findViewById<View>(R.id.statusTitle) as TextView
        private val status = itemView.findViewById<View>(R.id.status) as TextView

        private val extraText = itemView.findViewById<View>(R.id.extraText) as TextView
        private val seeDetailBtnLabel = itemView.findViewById<View>(R.id.seeDetailTitle) as TextView

        /**
         * The captions come from string resources and are set again on every bind, even though
         * they do not depend on pay.
         */
        fun setData(pay: AssetManagementPay, colorClub: String?) {
            dateTitle.text = itemView.resources.getString(R.string.assets_management_date)
            valueTitle.text = itemView.resources.getString(R.string.assets_management_value)
            loanTitle.text = itemView.resources.getString(R.string.assets_management_loan)
            statusTitle.text = itemView.resources.getString(R.string.assets_management_status)

            seeDetailBtnLabel.text = itemView.resources.getString(R.string.detail)
            // Color.parseColor throws on a string it cannot parse, so colorClub and pay.colorState
            // must be colour strings it accepts, such as "#RRGGBB".
            seeDetailBtnLabel.setTextColor(Color.parseColor(colorClub))

            status.setTextColor(Color.parseColor(pay.colorState))

            date.text = pay.date
            value.text = pay.value
            loan.text = pay.loan
            status.text = pay.textState
            this.extraText.text = pay.additionalText
            // A null or empty additional text hides the line entirely, so rows without it take no
            // extra space.
            this.extraText.visibility = if (!pay.additionalText.isNullOrEmpty()
            ) View.VISIBLE else View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaysHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_assets_management_pays, parent, false)
        return PaysHolder(itemView)
    }

    override fun getItemCount() = listPays.size

    /**
     * This adapter method handles the click of each cell
     */
    override fun onBindViewHolder(holder: PaysHolder, position: Int) {
        // The holder keeps no reference to the payment; the click lambda below captures this pay,
        // and rebinding installs a new listener, so a recycled row reports its current payment.
        val pay = listPays[position]
        holder.setData(pay, colorClub)
        val adapter = this
        holder.parentLayout.setOnClickListener(View.OnClickListener {
            adapter.mListener.onPayClickListener(pay)
        })
    }
}

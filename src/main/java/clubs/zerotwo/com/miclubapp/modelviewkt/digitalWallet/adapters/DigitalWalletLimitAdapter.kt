/*
 * Shows one row per beneficiary with its name and an editable money field, and sends row taps to
 * the listener along with that row's item. Typing in the field writes the parsed amount back into
 * the item's valueLimitToSet, so the adapter's list holds the user's edits for the caller to read
 * later. Each holder keeps one MoneyTextWatcher, which it removes and replaces on every bind so
 * that a recycled row writes only to its current item.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryLimitResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.MoneyTextWatcher
import clubs.zerotwo.com.miclubapp.utils.Utils

class DigitalWalletLimitAdapter(private val listData: List<DigitalWalletBeneficiaryLimitResponse>,
                                private val colorClub:String? = null, private val configuration: DigitalWalletConfiguration? = null,
                                var listener: OnDWLimitItemListener) : RecyclerView.Adapter<DigitalWalletLimitAdapter.DWLimitHolder>(){
    /**
     * This is copied once at construction, so assigning a new object to the public listener
     * afterwards does not change who receives clicks.
     */
    private var mListener = listener
    interface OnDWLimitItemListener{
        fun onItemClick(item:DigitalWalletBeneficiaryLimitResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): DWLimitHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DWLimitHolder(layoutInflater.inflate(R.layout.item_digital_wallet_limit_beneficiary_cell, parent, false))
    }


    override fun onBindViewHolder(holder: DWLimitHolder, position: Int) {
        val itemBeneficiary = listData[position]
        holder.setData(itemBeneficiary, colorClub, configuration)
        // The click handler is set again on every bind so that a recycled row reports the item it
        // now shows, not an earlier one.
        holder.parentLayout.setOnClickListener {
            mListener.onItemClick(itemBeneficiary)
        }
    }

    override fun getItemCount() = listData.size

    inner class DWLimitHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout : ViewGroup = itemView.findViewById(R.id.parentLayout)
        var valueEdit : EditText = itemView.findViewById(R.id.valueEdit)
        var destinyName: TextView = itemView.findViewById(R.id.destinyName)
        private var moneyTextWatcher: MoneyTextWatcher? = null

        fun setData(item: DigitalWalletBeneficiaryLimitResponse, colorClub: String? = null, configuration: DigitalWalletConfiguration? = null){
            // Drop the watcher left over from a previous bind of this recycled holder
            moneyTextWatcher?.let {
                valueEdit.removeTextChangedListener(it)
            }
            // The same flag controls both the formatting of the initial text and the watcher's
            // formatting, so the two always agree on decimals.
            val showDecimals = Utils.checkShowServiceField(configuration?.showDecimal)
            // The limit to set is shown: the stored limit (0 when missing) as loaded, or the edit.
            val walletLimit = item.valueLimitToSet

            destinyName.text = item.name
            // The text is set while no watcher is attached, so loading the stored value does not
            // trigger a write-back into the item.
            valueEdit.setText(Utils.getPriceValue(walletLimit, showDecimals))


            // The callback captures this bind's item, so edits reach only the beneficiary
            // currently displayed in this holder.
            val listener = object : MoneyTextWatcher.TextWatcherListener {
                override fun afterTextChanged(editable: Editable?) {
                    try {
                        // The watcher's current value is read as a string and parsed; if it does
                        // not parse as a double, the exception is swallowed and the item keeps its
                        // previous limit.
                        if (moneyTextWatcher != null) {
                            val text = moneyTextWatcher?.valSendCurrent.toString()
                            val value = text.toDouble()
                            item.valueLimitToSet = value
                        }
                    } catch (err: Exception) {
                    }
                }
            }
            // The watcher is stored in a field so the next bind of this holder can detach it
            // before attaching a new one.
            moneyTextWatcher = MoneyTextWatcher(
                valueEdit,
                showDecimals,
                listener
            )
            moneyTextWatcher?.let {
                valueEdit.addTextChangedListener(it)
            }
        }

    }
}

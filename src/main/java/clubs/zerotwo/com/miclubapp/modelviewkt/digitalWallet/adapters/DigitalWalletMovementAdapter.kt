/*
 * Lists wallet movements, showing each one's description, date, an icon chosen by movement type,
 * and a "$"-prefixed amount whose colour depends on its sign. Tapping a row passes that movement
 * to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.utils.Utils

class DigitalWalletMovementAdapter(private val list: List<DigitalWalletMovement>, val allowDecimal: Boolean,
                                   val listener: OnMovementListener) : RecyclerView.Adapter<DigitalWalletMovementAdapter.MovementHolder>(){

    /**
     * Set from listener only at construction, so reassigning it later is the only way to redirect
     * clicks.
     */
    var mListener = listener
    interface OnMovementListener{
        fun onClickMovement(movement: DigitalWalletMovement)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovementHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_digital_wallet_movements_cell, parent, false)
        return MovementHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MovementHolder, position: Int) {
        val movement = list[position]
        holder.setData(movement)
        holder.parentLayout.setOnClickListener {
            mListener.onClickMovement(movement)
        }
    }

    inner class MovementHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var parentLayout : ViewGroup = itemView.findViewById(R.id.parentLayout)
        var movementDate: TextView = itemView.findViewById(R.id.secondaryLabel)
        var movementAmount : TextView = itemView.findViewById(R.id.extraLabel)
        var imageLeft: ImageView = itemView.findViewById(R.id.leftImage)
        var movementDescription: TextView = itemView.findViewById(R.id.mainTitle)

        fun setData(movement: DigitalWalletMovement){
            movementDescription.text = movement.description
            movementDate.text = movement.date
            // The icon is hidden first so that a recycled row does not keep the previous
            // movement's icon; INVISIBLE rather than GONE keeps its space, so text stays aligned.
            imageLeft.visibility = View.INVISIBLE
            // A null type becomes "", which matches neither case below, so the icon stays hidden.
            val txtMovType = with(movement.movementType){
                if(this != null){
                    this
                }else{
                    ""
                }
            }
            // The comparison ignores case, so "CREDITO" and "Credito" also get the income icon.
            if(txtMovType.equals("credito", true)){
                imageLeft.visibility = View.VISIBLE
                imageLeft.setImageDrawable(itemView.resources.getDrawable(R.drawable.dw_income))
            }else if(txtMovType.equals("debito", true)){
                imageLeft.visibility = View.VISIBLE
                imageLeft.setImageDrawable(itemView.resources.getDrawable(R.drawable.dw_egress))
            }

            // A missing value is shown as 0.0 and therefore takes the non-negative colour.
            val value = with(movement.value){
                this ?: 0.0
            }
            val valueString = Utils.getPriceValue(value, allowDecimal)
            // "$" goes before whatever getPriceValue returns, so any minus sign for a negative
            // amount appears after the "$".
            movementAmount.text = TextUtils.concat("$", valueString)
            // Only strictly negative amounts get the first colour; zero gets the same colour as
            // income.
            if(value < 0.0){
                movementAmount.setTextColor(Color.parseColor("#EE274B"))
            }else{
                movementAmount.setTextColor(Color.parseColor("#52CDF3"))
            }
        }
    }
}

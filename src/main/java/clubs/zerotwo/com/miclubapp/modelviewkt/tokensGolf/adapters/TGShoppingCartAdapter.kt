/*
 * Renders shopping-cart entries for token packages. Each row is a single text block with the
 * package name, selected quantity, assigned beneficiary and total price, plus a trash icon that
 * reports the entry for deletion. The adapter holds the money symbol and the decimal flag, so
 * every row formats its price the same way. onBindViewHolder passes the entry at the position to
 * the holder's setup, which builds the styled text and rewires the delete tap.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfPackage
import clubs.zerotwo.com.miclubapp.utils.getPriceValue

class TGShoppingCartAdapter(private var listData: List<TokenGolfPackage>, private var formatMoneySymbol: String, private var allowDecimal: Boolean, val listener: OnTGShoppingCartListener): RecyclerView.Adapter<TGShoppingCartAdapter.ShoppingCartHolder>() {

    var mListener: OnTGShoppingCartListener = listener

    interface OnTGShoppingCartListener {
        fun onDeletePackageToken(item: TokenGolfPackage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingCartHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tokens_golf_shopping_item_cell, parent, false)
        return ShoppingCartHolder(view)
    }

    override fun onBindViewHolder(holder: ShoppingCartHolder, position: Int) {
        holder.setup(this.listData[position])
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    inner class ShoppingCartHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val iconImage: ImageView = itemView.findViewById(R.id.checkIcon)
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        fun setup(item: TokenGolfPackage) {

            // The whole cell is one SpannableStringBuilder with blank lines between sections. Only
            // the package name and each section's label are bold, never their values.
            val builder = SpannableStringBuilder()

            val nameResponsable = item.tokenResponse?.name ?: ""
            builder.append(nameResponsable)
            // Each bold span is placed by searching the builder for the text just appended. The
            // package name is appended first, so its span runs from 0 to its length, for example 0
            // to 8 for an eight-character name.
            var indexStart = builder.indexOf(nameResponsable)
            var indexeEnd = indexStart + nameResponsable.length
            builder.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexeEnd, 0)

            builder.append("\n\n")

            val labelQuantity = itemView.resources.getString(R.string.quantity)
            val quantityText = item.countSelected.toString()
            builder.append(labelQuantity).append(": ").append(quantityText)
            indexStart = builder.indexOf(labelQuantity)
            indexeEnd = indexStart + labelQuantity.length
            builder.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexeEnd, 0)

            builder.append("\n\n")

            val labelBeniciary = itemView.resources.getString(R.string.tg_assigned_to)
            val valueBeneficiary: String = item.beneficiarySelected?.name ?: ""

            // The beneficiary name goes on its own line after the label. With no beneficiary
            // selected, the label still shows, followed by an empty line.
            builder.append(labelBeniciary).append(":\n").append(valueBeneficiary)
            indexStart = builder.indexOf(labelBeniciary)
            indexeEnd = indexStart + labelBeniciary.length
            builder.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexeEnd, 0)

            builder.append("\n\n")

            val labelValue = itemView.resources.getString(R.string.tg_value)
            val valuText = item.calculateTotalValue().toString()
            // The total comes from calculateTotalValue as a string and is formatted by
            // getPriceValue with allowDecimal. The money symbol is then prefixed with no space
            // between them.
            val finalValue = formatMoneySymbol + getPriceValue(valuText, allowDecimal)

            builder.append(labelValue).append(":\n").append(finalValue)
            indexStart = builder.indexOf(labelValue)
            indexeEnd = indexStart + labelValue.length
            builder.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexeEnd, 0)

            firstLabel.text = builder
            iconImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_trash_red))
            // Only the trash icon triggers the delete callback, not the whole row, and the
            // callback receives the bound entry.
            iconImage.setOnClickListener {
                mListener.onDeletePackageToken(item)
            }
        }
    }
}

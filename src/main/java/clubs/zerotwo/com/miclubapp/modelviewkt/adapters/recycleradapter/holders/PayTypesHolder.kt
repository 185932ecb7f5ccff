/*
 * Fills one payment-option row from a PayType and forwards taps to an OnItemListener. setData
 * first shows the type's name and hides the delete button. It then splits on whether the type is a
 * Wompi method. Wompi types pick a logo and label by wompiPaymentType from the optional
 * PayWompiImages and PayWompiText, falling back to bundled drawables and string resources; other
 * types load module.image. Listeners and the club color are applied last on every call, and the
 * holder keeps no reference to the item between calls.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiImages
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiText

import com.squareup.picasso.Picasso

class PayTypesHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup
    /**
     * Container around the logo; it is hidden when a Wompi type is shown in font mode.
     */
    private val parentimageView: ViewGroup
    private val text: TextView
    private val imageView: ImageView
    /**
     * The delete and edit controls become visible only for Wompi types with isFontPayWompi set.
     */
    private val deletePayType: ViewGroup
    private val editPayType: ViewGroup

    init {
        this.parentLayout = itemView.findViewById(R.id.parentText)
        this.parentimageView = itemView.findViewById(R.id.imageView2)
        this.text = itemView.findViewById(R.id.title1)
        this.imageView = itemView.findViewById(R.id.image)
        this.deletePayType = itemView.findViewById(R.id.deletePayType)
        this.editPayType = itemView.findViewById(R.id.editPayType)
    }

    /**
     * Call this on every bind. Each visibility and the label are reassigned here, so recycled
     * state does not leak, except the logo, which stays untouched for a Wompi type with an
     * unrecognized wompiPaymentType.
     */
    fun setData(
            context: Context,
            images: PayWompiImages?,
            labelsWompi: PayWompiText?,
            colorClub: String?,
            module: PayType,
            listener: OnItemListener) {
        // Default label. The Wompi branches replace it, and font mode puts it back.
        text.setText(module.name)
        deletePayType.visibility = View.GONE

        // Wompi handling needs isWompiPayType to be non-null and accepted by
        // checkShowServiceField; anything else takes the plain branch at the end.
        if (module.isWompiPayType != null && checkShowServiceField(module.isWompiPayType)) {
            // Each known type follows one pattern: load the logo URL from images, and if that call
            // throws, show the matching bundled drawable; use the label from labelsWompi unless it
            // is null or empty, else the string resource. A null images object gives an empty URL,
            // and a null labelsWompi gives the resource text. An unlisted type keeps the name
            // label and the old logo.
            when (module.wompiPaymentType) {
                "CARD" -> {
                    // Picasso reports download failures asynchronously, so only exceptions raised
                    // by the load call itself reach this catch.
                    try {
                        val img = images?.creditCard ?: ""
                        Picasso.with(context).load(img).into(imageView)
                    } catch (e: Exception) {
                        imageView.setImageResource(R.drawable.ic_wompi_card)
                    }
                    try {
                        val label = labelsWompi?.creditCard
                        if (label.isNullOrEmpty()) {
                            text.setText(context.getText(R.string.wompi_card_paymentn_method))
                        } else {
                            text.setText(label)
                        }
                    } catch (e: Exception) {
                        text.setText(context.getText(R.string.wompi_card_paymentn_method))
                    }
                }
                "BANCOLOMBIA_TRANSFER" -> {
                    try {
                        val img = images?.bancolombia ?: ""
                        Picasso.with(context).load(img).into(imageView)
                    } catch (e: Exception) {
                        imageView.setImageResource(R.drawable.ic_wompi_bancolombia)
                    }
                    try {
                        val label = labelsWompi?.bancolombia
                        if (label.isNullOrEmpty()) {
                            text.setText(context.getText(R.string.wompi_bancolombia_transfer_paymentn_method))
                        } else {
                            text.setText(label)
                        }
                    } catch (e: Exception) {
                        text.setText(context.getText(R.string.wompi_bancolombia_transfer_paymentn_method))
                    }
                }
                "NEQUI" -> {
                    try {
                        val img = images?.nequi ?: ""
                        Picasso.with(context).load(img).into(imageView)
                    } catch (e: Exception) {
                        imageView.setImageResource(R.drawable.ic_wompi_nequi)
                    }
                    try {
                        val label = labelsWompi?.nequi
                        if (label.isNullOrEmpty()) {
                            text.setText(context.getText(R.string.wompi_nequi_payment_method))
                        } else {
                            text.setText(label)
                        }
                    } catch (e: Exception) {
                        text.setText(context.getText(R.string.wompi_nequi_payment_method))
                    }
                }
                "PSE" -> {
                    try {
                        val img = images?.pse ?: ""
                        Picasso.with(context).load(img).into(imageView)
                    } catch (e: Exception) {
                        imageView.setImageResource(R.drawable.ic_wompi_pse)
                    }
                    try {
                        val label = labelsWompi?.pse
                        if (label.isNullOrEmpty()) {
                            text.setText(context.getText(R.string.wompi_pse_payment_method))
                        } else {
                            text.setText(label)
                        }
                    } catch (e: Exception) {
                        text.setText(context.getText(R.string.wompi_pse_payment_method))
                    }
                }
            }

            // Font mode hides the logo, shows edit and delete, and restores module.name,
            // overriding the Wompi label chosen above.
            if (module.isFontPayWompi) {
                parentimageView.visibility = View.GONE
                deletePayType.visibility = View.VISIBLE
                editPayType.visibility = View.VISIBLE
                text.text = module.name
            } else {
                parentimageView.visibility = View.VISIBLE
                deletePayType.visibility = View.GONE
                editPayType.visibility = View.GONE
            }
        } else {
            // Non-Wompi types always show the logo container and never the edit button; delete is
            // already hidden from the top of the method.
            parentimageView.visibility = View.VISIBLE
            editPayType.visibility = View.GONE
            try {
                // A null image becomes an empty path. If the load call throws, the empty-thumbnail
                // drawable is shown.
                Picasso.with(context).load(module.image ?: "").into(imageView)
            } catch (e: Exception) {
                imageView.setImageResource(R.drawable.thumbail_empty)
            }
        }
        // Listeners are replaced on each call so they capture this row's module; PayType is passed
        // where ClubListable is expected.
        parentLayout.setOnClickListener { view -> listener.onItemSelected(module) }
        deletePayType.setOnClickListener { view -> listener.ondDeletePayType(module) }
        editPayType.setOnClickListener { view -> listener.onEditPayType(module) }
        // The club color is applied to the whole row through Utils.setColor after all other setup.
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Row taps go to onItemSelected, and the edit and delete buttons go to the other two methods;
     * all three receive the PayType given to setData.
     */
    interface OnItemListener {
        fun onItemSelected(module: ClubListable)
        fun onEditPayType(module: ClubListable)
        fun ondDeletePayType(module: ClubListable)
    }
}

/*
 * Binds one saved Wompi payment source to a recycled row. setData fills the name and type and
 * wires edit and delete to the listener. It shows share only when the source allows it, then
 * rebuilds the nested rows of automatic payments. Every action is reported through OnItemListener
 * together with the source, and payment actions also carry the payment, so the screen decides what
 * each tap does.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.KTPayWompiFont
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPayment
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A saved Wompi payment source (item_recurrent_payment_cell): its name and type with edit, delete
 * and, when the source allows it, share; below it, one row per automatic payment charged to it,
 * each with edit and delete.
 */
class PayWompiFontTypeHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Callbacks for the row's actions. The payment callbacks also receive the source the payment
     * is charged to.
     */
    interface OnItemListener {
        fun onDeleteFont(font: KTPayWompiFont)
        fun onEditFont(font: KTPayWompiFont)
        fun onShareFont(font: KTPayWompiFont)
        fun onDeleteRecurrentPayment(font: KTPayWompiFont, payment: RecurrentPayment)
        fun onEditRecurrentPayment(font: KTPayWompiFont, payment: RecurrentPayment)
    }

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val editPayType: View = itemView.findViewById(R.id.editPayType)
    private val deletePayType: View = itemView.findViewById(R.id.deletePayType)
    private val share: TextView = itemView.findViewById(R.id.share)
    /**
     * The layout's own share label is captured once when the holder is created, so a source
     * without a custom label gets that text back instead of the label of the source this holder
     * showed before.
     */
    private val defaultShareText: CharSequence = share.text
    private val parentServices: LinearLayout = itemView.findViewById(R.id.parent_services)

    fun setData(colorClub: String?, font: KTPayWompiFont, listener: OnItemListener) {
        title1.text = font.name
        title2.text = font.type
        editPayType.setOnClickListener { listener.onEditFont(font) }
        deletePayType.setOnClickListener { listener.onDeleteFont(font) }

        // A null allowShare counts as not allowed, which keeps the share button hidden.
        val allowShare = font.allowShare?.checkShowServiceField() ?: false
        share.visibility = if (allowShare) View.VISIBLE else View.GONE
        share.text = if (!font.labelButtonShare.isNullOrEmpty()) font.labelButtonShare else defaultShareText
        // The click listener is set even while the button is hidden; it only fires when the button
        // is visible.
        share.setOnClickListener { listener.onShareFont(font) }

        // Holders are reused, so the nested rows of the previously bound source are removed before
        // this source's rows are added; otherwise they would pile up.
        parentServices.removeAllViews()
        val payments = font.automaticPays ?: listOf()
        // The description above the nested rows appears only when the source has at least one
        // automatic payment. A null list is treated as empty.
        description.visibility = if (payments.isEmpty()) View.GONE else View.VISIBLE
        val inflater = LayoutInflater.from(itemView.context)
        for (payment in payments) {
            // Each row is inflated without attaching it, so the parent's layout params apply, and
            // it is then added explicitly.
            val row = inflater.inflate(R.layout.item_recurrent_payment_service_cell, parentServices, false)
            row.findViewById<TextView>(R.id.name).text = payment.name
            row.findViewById<View>(R.id.edit).setOnClickListener { listener.onEditRecurrentPayment(font, payment) }
            row.findViewById<View>(R.id.delete).setOnClickListener { listener.onDeleteRecurrentPayment(font, payment) }
            parentServices.addView(row)
        }

        // The club colour is applied last, after all nested rows have been added.
        Utils.setColor(parentLayout, colorClub)
    }
}

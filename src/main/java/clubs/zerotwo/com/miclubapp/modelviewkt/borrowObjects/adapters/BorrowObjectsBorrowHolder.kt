/*
 * Binds one borrowed-object row: setData fills the views looked up in the constructor from a
 * BorrowObjectsBorrowItem, choosing visibility and labels from the BorrowObjectsConfiguration
 * according to whether the row sits in the pending or the delivered tab. The status text decides
 * its own colour and which quantity is shown, and a tap on the row hands the bound item to the
 * OnItemClickListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsBorrowHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Each view is looked up once when the holder is created; the casts throw if the layout lacks
     * the id or holds a different view type there.
     */
    var parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
    var nameObject = itemView.findViewById<View>(R.id.name) as TextView
    var placeParent = itemView.findViewById<View>(R.id.parentDelivery) as LinearLayout
    var place = itemView.findViewById<View>(R.id.deliveryPlace) as TextView
    var date = itemView.findViewById<View>(R.id.date) as TextView
    var status = itemView.findViewById<View>(R.id.status) as TextView
    var quantity = itemView.findViewById<View>(R.id.quantity) as TextView
    var borrowPlace = itemView.findViewById<View>(R.id.borrowPlace) as TextView

    /**
     * Every view's visibility and text is assigned on every call, so a recycled holder keeps
     * nothing from its previous item; config may be null, in which case each flag is computed from
     * a null value.
     */
    fun setData(
        colorClub: String?,
        module: BorrowObjectsBorrowItem,
        config: BorrowObjectsConfiguration?,
        isPendingState: Boolean,
        listener: OnItemClickListener
    ) {
        // Obtener estados de campos según el estado de la pestaña
        val shouldHidePlace: Boolean
        val shouldShowDate: Boolean
        val shouldShowBorrowPlace: Boolean
        
        // The three flags come from different config keys per tab, and only the delivered tab
        // forces the borrow place off without reading config.
        if (isPendingState) {
            // Pestaña de pendientes
            shouldHidePlace = Utils.checkShowServiceField(config?.hidePendingPlace)
            shouldShowDate = Utils.checkShowServiceField(config?.showPendingDate)
            shouldShowBorrowPlace = Utils.checkShowServiceField(config?.showPendingBorrowPlace)
        } else {
            // Pestaña de entregados
            shouldHidePlace = Utils.checkShowServiceField(config?.hideDeliveredPlace)
            shouldShowDate = Utils.checkShowServiceField(config?.showDeliveredDate)
            shouldShowBorrowPlace = false // Para entregadas, no mostrar lugar de préstamo
        }

        nameObject.text = module.name

        // When config hides the place the row is gone; otherwise the second assignment overrides
        // the first and shows it only when deliveryPlace has text, so a null or empty place never
        // leaves an empty row.
        placeParent.visibility = if (shouldHidePlace) View.GONE else View.VISIBLE
        if (!shouldHidePlace) {
            placeParent.visibility = if (!module.deliveryPlace.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        place.text = module.deliveryPlace

        // The status text is the result of Utils.getStringText with "Pendiente" as its first
        // argument. A case-insensitive match to "Pendiente" turns it red and shows borrowQuantity;
        // any other status turns it green and shows deliveredQuantity.
        val status = Utils.getStringText("Pendiente", module.status)
        if (status.equals("Pendiente", ignoreCase = true)) {
            this.status.setTextColor(Color.RED)
            quantity.text = Utils.getStringText("0", module.borrowQuantity)
        } else {
            this.status.setTextColor(Color.GREEN)
            quantity.text = Utils.getStringText("0", module.deliveredQuantity)
        }
        this.status.text = status


        // Same two-step rule as the place row: config must allow the date and dateStr must be
        // non-empty.
        date.visibility = if (shouldShowDate) View.VISIBLE else View.GONE
        if (shouldShowDate) {
            date.visibility = if (!TextUtils.isEmpty(module.dateStr)) View.VISIBLE else View.GONE
        }
        
        // Obtener etiqueta de fecha según el estado de la pestaña
        val dateLabel = if (isPendingState) {
            if (!TextUtils.isEmpty(config?.pendingDateLabel)) {
                config?.pendingDateLabel ?: itemView.resources.getString(R.string.date)
            } else {
                itemView.resources.getString(R.string.date)
            }
        } else {
            if (!TextUtils.isEmpty(config?.deliveredDateLabel)) {
                config?.deliveredDateLabel ?: itemView.resources.getString(R.string.date)
            } else {
                itemView.resources.getString(R.string.date)
            }
        }
        val spanDate = SpannableStringBuilder()
        spanDate.append(dateLabel).append(": ").append(module.dateStr ?: "")
        // The label is appended first, so indexOf finds it at 0; for a five-character label the
        // bold span covers 0 to 5, leaving ": " and the date plain.
        val indexStartDate = spanDate.indexOf(dateLabel)
        val indexEndDate = indexStartDate + dateLabel.length
        spanDate.setSpan(StyleSpan(Typeface.BOLD), indexStartDate, indexEndDate, 0)
        date.text = spanDate

        // Lugar de Préstamo - usar etiqueta personalizada si existe
        borrowPlace.visibility = if (shouldShowBorrowPlace) View.VISIBLE else View.GONE
        if (shouldShowBorrowPlace) {
            borrowPlace.visibility = if (!TextUtils.isEmpty(module.borrowPlace)) View.VISIBLE else View.GONE
        }
        // Only the pending tab may use a custom borrow-place label; the delivered tab always gets
        // R.string.borrow_place, though its view is already gone there.
        val borrowPlaceLabel = if (isPendingState && !TextUtils.isEmpty(config?.pendingBorrowPlaceLabel)) {
            config?.pendingBorrowPlaceLabel ?: itemView.resources.getString(R.string.borrow_place)
        } else {
            itemView.resources.getString(R.string.borrow_place)
        }
        val spanBorrow = SpannableStringBuilder()
        spanBorrow.append(borrowPlaceLabel).append(": ").append(module.borrowPlace ?: "")
        val indexStart = spanBorrow.indexOf(borrowPlaceLabel)
        val indexEnd = indexStart + borrowPlaceLabel.length
        spanBorrow.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexEnd, 0)
        borrowPlace.text = spanBorrow

        // The click hands over the item bound on this call and replaces any listener set by an
        // earlier bind.
        parentLayout.setOnClickListener { listener.onClickItem(module) }
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Callback for row taps, invoked with the bound item each time parentLayout is clicked.
     */
    interface OnItemClickListener {
        fun onClickItem(module: BorrowObjectsBorrowItem)
    }
}

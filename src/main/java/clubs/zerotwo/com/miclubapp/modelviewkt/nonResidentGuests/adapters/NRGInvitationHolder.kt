/*
 * Binds one non-resident guest invitation to a list card: setData tints the card with the club
 * colour, shows the QR button and its companion layout only when the item has a URL, and fills the
 * two titles with the guest's name and ID number. Taps on the card, delete button and QR button
 * each go to an OnNRGInvitationListener with the bound item.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestInvitationSectionable
import clubs.zerotwo.com.miclubapp.utils.setColor

class NRGInvitationHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: CardView = itemView.findViewById(R.id.parentCard)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var title2: TextView = itemView.findViewById(R.id.title2)
    var deleteBtn: ImageButton = itemView.findViewById(R.id.deleteBtn)
    var seeQRBtn: Button = itemView.findViewById(R.id.seeQRBtn)
    var linearLayout3d: LinearLayout = itemView.findViewById(R.id.linearLayout3d)

    /**
     * Each callback receives the item that was passed to the latest setData call on this holder.
     */
    interface OnNRGInvitationListener {
        fun onItemSelected(
            item: NonResidentGuestInvitationSectionable
        )
        fun onClickDeleteButton(
            item: NonResidentGuestInvitationSectionable
        )
        fun onClickSeeQRButton(
            item: NonResidentGuestInvitationSectionable
        )
    }

    fun setData(colorClub: String?, item: NonResidentGuestInvitationSectionable, listener: OnNRGInvitationListener) {
        // A null club colour is passed on as an empty string.
        parentLayout.setColor(colorClub.orEmpty())

        if (item.url.isNullOrEmpty()) {
            seeQRBtn.visibility = View.GONE
            linearLayout3d.visibility = View.GONE
        } else {
            seeQRBtn.visibility = View.VISIBLE
            linearLayout3d.visibility = View.VISIBLE
        }

        title1.text = item.name
        title2.text = item.idNumber

        // Listeners are reassigned on every bind, so a recycled row reports the item it currently
        // shows.
        parentLayout.setOnClickListener { listener.onItemSelected(item) }

        deleteBtn.setOnClickListener { listener.onClickDeleteButton(item) }

        seeQRBtn.setOnClickListener { listener.onClickSeeQRButton(item) }
    }

}

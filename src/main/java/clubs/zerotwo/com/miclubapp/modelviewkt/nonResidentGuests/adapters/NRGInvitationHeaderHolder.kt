package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.adapters

import android.view.View
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader

/**
 * The title of a group of invitations (a category of the member's invitations).
 */
class NRGInvitationHeaderHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title2)

    fun setData(header: GenericHeader) {
        title.text = header.title
    }
}

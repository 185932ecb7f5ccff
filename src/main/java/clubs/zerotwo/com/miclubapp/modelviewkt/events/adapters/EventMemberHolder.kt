/*
 * Binds one EventMember to a recycled search-result row and forwards taps to the caller's lambda,
 * tagged with which part was tapped. The holder keeps no state of its own. Selection and favourite
 * status are read from the member on each setData call, so the caller must change the member and
 * rebind the row to show a new state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EnumLMemberActionCallBack
import com.squareup.picasso.Picasso

/**
 * A member row of the event guest search (item_event_reservation_member_guest_cell): selecting
 * the row picks the member, the star toggles it as favourite.
 */
class EventMemberHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val photo: ImageView = itemView.findViewById(R.id.photo)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val check: ImageView = itemView.findViewById(R.id.check)
    private val favorite: ImageView = itemView.findViewById(R.id.favorite)

    fun setData(colorClub: String?, member: EventMember, callback: (EventMember, EnumLMemberActionCallBack) -> Unit) {
        name.text = member.name
        if (!TextUtils.isEmpty(member.photo)) {
            // Cancels any pending load into this recycled ImageView before setting the
            // placeholder. Without this, a late load for the member the row showed earlier could
            // overwrite the placeholder.
            Picasso.with(itemView.context).load(member.photo).into(photo)
        } else {
            Picasso.with(itemView.context).cancelRequest(photo)
            photo.setImageResource(R.drawable.thumbail_empty)
        }
        check.setImageResource(if (member.selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        // Favourites show the star fully opaque, and the others show it at 30% alpha.
        favorite.alpha = if (member.isFavorite) 1f else 0.3f
        // Listeners are replaced on every bind, so they capture the current member rather than the
        // one this row showed before.
        parentLayout.setOnClickListener { callback(member, EnumLMemberActionCallBack.SELECT_MEMBER) }
        favorite.setOnClickListener { callback(member, EnumLMemberActionCallBack.CHECk_FAVORITE) }
    }
}

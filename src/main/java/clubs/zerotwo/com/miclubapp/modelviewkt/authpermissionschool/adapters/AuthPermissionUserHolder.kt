/*
 * Holds one selectable user row. setData fills in the name and extra text, shows a checked or
 * unchecked icon from the user's selected flag, loads the user picture with Picasso and applies
 * the club color to the row. Only the check area reports taps, through OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class AuthPermissionUserHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
    var icon = itemView.findViewById<View>(R.id.user_icon) as ImageView
    var checked = itemView.findViewById<View>(R.id.check) as ImageView
    var checkAction = itemView.findViewById<View>(R.id.checkAction) as ViewGroup
    var userName = itemView.findViewById<View>(R.id.user_name) as TextView
    var userText = itemView.findViewById<View>(R.id.user_text) as TextView


    /**
     * Implemented by the caller that reacts when a user's check area is tapped.
     */
    interface OnItemListener {
        fun didClickUser(module: AuthPermissionsSchoolUser)
    }

    fun setData(context: Context, colorClub: String?, module: AuthPermissionsSchoolUser, listener: OnItemListener) {
        userName.text = module.name
        userText.text = module.additionalText

        // Only the check area is clickable, not the whole row, and the listener receives the bound
        // user object.
        checkAction.setOnClickListener {
            listener.didClickUser(module)
        }

        checked.setImageResource(if (module.selected) R.drawable.ic_check else R.drawable.ic_unchecked)



        // On a recycled row, cancelling the pending load and clearing the drawable stops an
        // earlier user's picture from showing, or from arriving late, for a user with no icon.
        if (!module.icon.isNullOrEmpty()) {
            Picasso.with(context).load(module.icon).into(icon)
        } else {
            Picasso.with(context).cancelRequest(icon)
            icon.setImageDrawable(null)
        }

        Utils.setColor(parentLayout, colorClub)


    }

}

/*
 * Binds one of the member's requests to a row: its name, text and state go into three text views,
 * and a tap on the row hands that request to the given listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolMyRequest

/**
 * A row of the member's requests (item_auth_permissons_request_cell).
 */
class AuthPermissonsMyRequestHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val text: TextView = itemView.findViewById(R.id.text)
    private val state: TextView = itemView.findViewById(R.id.state)

    /**
     * Called with the bound request when its row is tapped.
     */
    interface OnClickItemListener {
        fun onClickItem(module: AuthPermissionsSchoolMyRequest)
    }

    /**
     * Sets a new click listener on every bind, so a reused row always reports the request it now
     * shows.
     */
    fun setData(colorClub: String?, module: AuthPermissionsSchoolMyRequest, listener: OnClickItemListener) {
        name.text = module.name
        text.text = module.text
        state.text = module.state
        parentLayout.setOnClickListener { listener.onClickItem(module) }
    }
}

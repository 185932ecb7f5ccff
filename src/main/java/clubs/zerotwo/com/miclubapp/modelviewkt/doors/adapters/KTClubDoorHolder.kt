/*
 * Binds one door to a row of the door list, colors the row with the club color, and wires the
 * row's button to a callback that receives that door.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.doors.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubDoor
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A door row: its name, its description and the button that opens it.
 */
class KTClubDoorHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)
    private val openButton: Button = itemView.findViewById(R.id.button1)

    /**
     * Called on every bind, and it replaces the button's click listener each time, so a recycled
     * row opens the door it now shows and not the one it showed before.
     */
    fun setData(colorClub: String?, door: KTClubDoor, onOpen: (KTClubDoor) -> Unit) {
        Utils.setColor(parentLayout, colorClub)
        title1.text = door.name
        title2.text = door.description
        // A null or empty description hides the second line, so the row shows only the door's
        // name.
        title2.visibility = if (door.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        openButton.setOnClickListener { onOpen(door) }
    }
}

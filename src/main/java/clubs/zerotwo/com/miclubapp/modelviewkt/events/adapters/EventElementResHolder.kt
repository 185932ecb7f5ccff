/*
 * Binds one reservable event element into a reused list row: its name, an optional tag filter
 * label, a capacity and availability line, a selection check and background, and up to three
 * tappable areas. setData is the only entry point and must run on every bind, since it sets or
 * resets the visibility of each optional view from the element it receives. Taps go to the
 * OnItemListener passed in, which receives the same EventResElement for the detail,
 * registered-list and waiting-list actions.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventResElement
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class EventElementResHolder (itemView: View) : ClubBaseHolder(itemView) {

    val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    val title1: TextView = itemView.findViewById(R.id.title1)
    val title2: TextView = itemView.findViewById(R.id.title2)
    val showRegistereds: ViewGroup = itemView.findViewById(R.id.show_registers)
    val selected : ImageView = itemView.findViewById(R.id.selected)
    val avalaibleTextButton: TextView = itemView.findViewById(R.id.avalaibleTextButton)
    val parentBG: ViewGroup = itemView.findViewById(R.id.parent_bg)
    val filterTextView: TextView = itemView.findViewById(R.id.filter_text)
    val waitingListButton : ViewGroup = itemView.findViewById(R.id.waitingListButton)
    val waitingListTextButton : TextView = itemView.findViewById(R.id.waitingListTextButton)

    fun setData(context: Context, colorClub : String?, module: EventResElement, listener: OnItemListener, hideMax:Boolean, hideAvalaibality:Boolean) {
        title1.text = module.dataOriginElement.name
        // Reset on every bind because the holder is reused; only the unavailable branch below
        // turns it back on.
        waitingListButton.visibility = View.GONE
        if(module.isFilteredForTag){
            filterTextView.visibility = View.VISIBLE
            filterTextView.text = module.filterTag
        }else{
            filterTextView.visibility = View.GONE
            filterTextView.text = ""
        }

        // Built from up to two segments. With capacity 10, occupiedCapacity 3 and neither flag
        // set, the result is the first label followed by :10, a space, then the available label
        // followed by :7; with only hideMax set, the text begins with a space.
        var text= ""
        if(!hideMax){
            text = "${context.getString(R.string.event_ocupieds)}:${module.dataOriginElement.capacity}"
        }
        if(!hideAvalaibality){
            text = "$text ${context.getString(R.string.event_avalaibles)}:${module.dataOriginElement.capacity - module.dataOriginElement.occupiedCapacity}"
        }
        // The text is still assigned when both flags are set, leaving it empty behind a gone view.
        if(hideMax && hideAvalaibality){
            title2.visibility = View.GONE
        }else{
            title2.visibility = View.VISIBLE
        }
        title2.text = text
        // Falls back to the bundled string when the element supplies no label of its own.
        avalaibleTextButton.text = module.dataOriginElement.textButtonSeeOccupiedElements ?:  context.getString(R.string.event_reservations_show_registers)
        if(module.dataOriginElement.allowSeeOccupiedElements.checkShowServiceField()){
            showRegistereds.visibility = View.VISIBLE
        }else{
            showRegistereds.visibility = View.GONE
        }
        if(module.dataOriginElement.avalaible.checkShowServiceField()) {
            parentLayout.alpha = 1f
        }else{
            // Unavailable elements are dimmed and may offer a waiting list
            parentLayout.alpha = 0.5f
            if(module.dataOriginElement.allowWaitingList.checkShowServiceField()){
                waitingListButton.visibility = View.VISIBLE
                waitingListTextButton.text = Utils.getStringText(
                    itemView.resources.getString(R.string.waiting_list_title),
                    module.dataOriginElement.waitingListButtonLabel
                )
            }else{
                waitingListButton.visibility = View.GONE
            }
        }
        // Availability is checked again at tap time, so a tap on a dimmed row does nothing; the
        // registered and waiting-list buttons have no such check.
        parentLayout.setOnClickListener {
            if(module.dataOriginElement.avalaible.checkShowServiceField()) {

                listener.onDetailItemSelected(module)
            }
        }
        showRegistereds.setOnClickListener {
            listener.onRegisteredItemSelected(module)
        }
        waitingListButton.setOnClickListener {
            listener.onWaitingListItemSelected(module)
        }
        // Both the icon and the background follow module.selected, so a rebind after the selection
        // changes updates them together.
        selected.setImageResource(
            if (module.selected) R.drawable.ic_check else R.drawable.ic_unchecked
        )
        parentBG.setBackgroundResource(
            if (module.selected) R.drawable.gamegolf_bordered_green_selected_bg else R.drawable.gamegolf_white_bordered_bg
        )


        // Runs after every other step of the bind and receives the club color as given, possibly
        // null.
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Callbacks supplied by the host; each receives the element captured in the click lambdas when
     * the row was bound.
     */
    interface OnItemListener{
        fun onDetailItemSelected(module: EventResElement)
        fun onRegisteredItemSelected(module: EventResElement)
        fun onWaitingListItemSelected(module: EventResElement)
    }
}

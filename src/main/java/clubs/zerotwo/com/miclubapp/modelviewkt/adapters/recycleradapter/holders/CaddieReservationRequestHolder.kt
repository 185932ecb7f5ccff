/*
 * Binds one caddie reservation request to a list row: the state text, the date and hour, a service
 * line, a coloured state stripe, and cancel and pay buttons. setData fills the texts and wires the
 * three listeners first. It then chooses the stripe colour and which buttons to show from the
 * state string. Matching ignores case, and empty or unknown states fall back to the club colour
 * with both buttons hidden.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest

class CaddieReservationRequestHolder(itemViewKT: View) : ClubBaseHolder(itemViewKT) {

    private val parentLayout: ViewGroup = itemViewKT.findViewById(R.id.parentLayout)
    private val parentText: ViewGroup = itemViewKT.findViewById(R.id.parentText)
    private val text: TextView = itemViewKT.findViewById(R.id.title1)
    private val text2: TextView = itemViewKT.findViewById(R.id.title2)
    private val text3: TextView = itemViewKT.findViewById(R.id.title3)

    private val cancel: Button = itemViewKT.findViewById(R.id.cancel)
    private val pay: Button = itemViewKT.findViewById(R.id.pay)
    private val colorState: ViewGroup = itemViewKT.findViewById(R.id.colorState)


    fun setData(colorClub: String?, module: CaddiesReservationRequest, listener: OnItemListener?) {

        Utils.setColor(parentLayout, colorClub)
        text.text = module.stateText
        // The club name gets its own line only when it is non-empty; for example, nameClub "X",
        // nameService "S" and nameElement "E" give "X\nS - E ", ending in a space.
        text3.text = ((if(module.nameClub?.isNotEmpty() == true) module.nameClub + "\n" else "") + module.nameService + " - " + module.nameElement + " ")
        // Date and hour are joined by two spaces.
        text2.text = (module.date + "  " + module.hour)

        parentText.setOnClickListener { listener?.onElementSelected(module) }
        cancel.setOnClickListener { listener?.onCancelSelected(module) }
        // All listeners are set before any visibility is chosen, so a hidden button still holds
        // its listener but cannot be tapped.
        pay.setOnClickListener { listener?.onPaySelected(module) }
        // A null or empty state stops here, after the listeners are set, with both buttons hidden
        // and the stripe in the club colour.
        if (module.state == null || module.state!!.isEmpty()) {
            // colorClub must be a string that Color.parseColor accepts, such as "#RRGGBB", or
            // parseColor throws; the same holds for every branch below that uses it.
            colorState.setBackgroundColor(Color.parseColor(colorClub))
            cancel.visibility = View.GONE
            pay.visibility = View.GONE
            return
        }

        // The comparison ignores case, so "confirmada" also matches; this state gets a fixed
        // stripe colour and shows only the cancel button.
        if (module.state.equals("Confirmada", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor("#37FF00"))
            cancel.visibility = View.VISIBLE
            pay.visibility = View.GONE
        } else if (module.state.equals("EsperandoCaddie", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor(colorClub))
            cancel.visibility = View.VISIBLE
            pay.visibility = View.GONE
        } else if (module.state.equals("PendientePago", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor("#FF0000"))
            cancel.visibility = View.VISIBLE
            pay.visibility = View.VISIBLE
        } else if (module.state.equals("RevisandoPago", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor("#FF7800"))
            pay.visibility = View.GONE
            cancel.visibility = View.GONE
        } else {
            colorState.setBackgroundColor(Color.parseColor(colorClub))
            cancel.visibility = View.GONE
            pay.visibility = View.GONE
        }
    }


    interface OnItemListener {
        fun onElementSelected(module: CaddiesReservationRequest)
        fun onCancelSelected(module: CaddiesReservationRequest)
        fun onPaySelected(module: CaddiesReservationRequest)
    }
}

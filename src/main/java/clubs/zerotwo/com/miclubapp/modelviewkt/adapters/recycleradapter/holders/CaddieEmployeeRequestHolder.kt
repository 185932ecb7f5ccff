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

/**
 * Binds one caddie request row; the state string picks the stripe colour and which of accept,
 * decline and cancel are shown.
 */
class CaddieEmployeeRequestHolder(itemViewF: View) : ClubBaseHolder(itemViewF) {

    private val parentLayout: ViewGroup = itemViewF.findViewById(R.id.parentLayout)
    private val parentText: ViewGroup = itemViewF.findViewById(R.id.parentText)
    private val text: TextView = itemViewF.findViewById(R.id.title1)
    private val text2: TextView = itemViewF.findViewById(R.id.title2)
    private val text3: TextView = itemViewF.findViewById(R.id.title3)

    private val acept: Button = itemViewF.findViewById(R.id.acept)
    private val decline: Button = itemViewF.findViewById(R.id.decline)
    private val cancel: Button = itemViewF.findViewById(R.id.cancel)
    private val colorState: ViewGroup = itemViewF.findViewById(R.id.colorState)


    fun setData(colorClub: String?, module: CaddiesReservationRequest, listener: OnItemListener?) {

        Utils.setColor(parentLayout, colorClub)

        text.text = module.stateText
        // Example: club "North", service "Golf", element "Caddie 3" gives "North\nGolf - Caddie 3
        // "; a null or empty club drops the first line.
        text3.text = ((if(module.nameClub?.isNotEmpty() == true) module.nameClub + "\n" else "") + module.nameService + " - " + module.nameElement + " ")
        text2.text = (module.date + "  " + module.hour)

        // Listeners are set before the state check, so taps still reach the listener when the
        // state is empty; a null listener ignores them.
        parentText.setOnClickListener { listener?.onElementSelected(module) }
        cancel.setOnClickListener { listener?.onCancelSelected(module) }
        acept.setOnClickListener { listener?.onAceptSelected(module) }
        decline.setOnClickListener { listener?.onDeclineSelected(module) }

        decline.setTextColor(Color.parseColor("#FF0000"))
        // A null or empty state returns here, leaving stripe colour and button visibility as they
        // already were.
        if (module.state == null || module.state!!.isEmpty()) {
            return
        }

        // State names match ignoring case; any other state uses the club colour and hides every
        // button.
        if (module.state.equals("Confirmada", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor("#37FF00"))
            cancel.visibility = View.VISIBLE
            acept.visibility = View.GONE
            decline.visibility = View.GONE
            cancel.visibility = View.VISIBLE
        } else if (module.state.equals("EsperandoCaddie", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor("#FF0000"))
            acept.visibility = View.VISIBLE
            decline.visibility = View.VISIBLE
            cancel.visibility = View.GONE
        } else if (module.state.equals("RevisandoPago", ignoreCase = true)) {
            colorState.setBackgroundColor(Color.parseColor("#FF7800"))
            acept.visibility = View.GONE
            decline.visibility = View.GONE
            cancel.visibility = View.GONE
        } else {
            colorState.setBackgroundColor(Color.parseColor(colorClub))
            acept.visibility = View.GONE
            decline.visibility = View.GONE
            cancel.visibility = View.GONE
        }
    }


    interface OnItemListener {
        fun onAceptSelected(module: CaddiesReservationRequest)
        fun onElementSelected(module: CaddiesReservationRequest)
        fun onDeclineSelected(module: CaddiesReservationRequest)
        fun onCancelSelected(module: CaddiesReservationRequest)
    }
}

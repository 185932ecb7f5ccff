/*
 * Builds an AlertDialog for one event reservation element, showing its capacity, free places and
 * occupied-element text, with an optional stepper for picking a count. newInstance stores the
 * element, count limit, listener and hide flags in companion fields and puts only the club colour
 * into the arguments, so it must run before the dialog is created. A later call replaces those
 * values for every instance. Accept passes the chosen count to the listener, cancel notifies it,
 * and both dismiss. onDestroy clears the shared listener unless the activity is recreating for a
 * configuration change.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventResElement
import clubs.zerotwo.com.miclubapp.utils.Utils

class SubelementReservationSelectionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing "colorClub" key makes getString return null and the !! throw, while a null
        // arguments bundle gives a null colour.
        val colorClub = arguments?.let { it.getString("colorClub")!! }
        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialogRounded)
        val inflater = activity.layoutInflater
        val v = inflater.inflate(R.layout.dialog_subelement_event_reservation, null)

        val parentLayout: ViewGroup = v.findViewById(R.id.parentLayout)
        val nameElement: TextView = v.findViewById(R.id.nameElement)
        val cancel: Button = v.findViewById(R.id.cancel)
        val accept: Button = v.findViewById(R.id.accept)
        val capacity: TextView = v.findViewById(R.id.capacity)
        val avalability: TextView = v.findViewById(R.id.avalability)
        val separatorInscribed: ImageView = v.findViewById(R.id.separatorInscribed)
        val parentInscribed: ViewGroup = v.findViewById(R.id.parentInscribed)
        val titleInscribed: TextView = v.findViewById(R.id.titleInscribed)
        val inscribeds: TextView = v.findViewById(R.id.inscribeds)

        val quantity: TextView = v.findViewById(R.id.quantity)
        val remove: ViewGroup = v.findViewById(R.id.remove)
        val add: ViewGroup = v.findViewById(R.id.add)

        val parentQuantity: ViewGroup = v.findViewById(R.id.parent_quantity)
        val parentQuantitySeparator: ImageView = v.findViewById(R.id.parent_quantity_separator)
        val capacityParent: ViewGroup = v.findViewById(R.id.capacity_parent)

        // Both counters are locals captured by the click listeners below, so the chosen count
        // restarts at 0 each time a dialog is built.
        var countGuestElementSelected = 0
        var avalaibleCapacity = 0

        // With the stepper hidden the count can't change, so accept always reports 0.
        if(allowShowStepper){
            parentQuantity.visibility = View.VISIBLE
            parentQuantitySeparator.visibility = View.VISIBLE
        } else {
            parentQuantity.visibility = View.GONE
            parentQuantitySeparator.visibility = View.GONE
        }

        cancel.setOnClickListener {
            mlistener?.onCancelButton()
            this@SubelementReservationSelectionDialogFragment.dismiss()
        }

        accept.setOnClickListener {
            mlistener?.onAcceptButton(countGuestElementSelected)
            this@SubelementReservationSelectionDialogFragment.dismiss()
        }


        event?.let {
            nameElement.text = it.dataOriginElement?.name
            try {
                // Free places are capacity minus occupied, so 10 and 7 give 3. If any of these
                // values is null, the !! throws, the catch skips the rest of this block and
                // avalaibleCapacity stays 0, which stops the add button from ever raising the
                // count.
                avalaibleCapacity = it.dataOriginElement!!.capacity!! - it.dataOriginElement!!.occupiedCapacity!!

                if (hideMax) {
                    capacity.visibility = View.GONE
                } else {
                    capacity.visibility = View.VISIBLE
                }
                if (hideAvalaibality) {
                    avalability.visibility = View.GONE
                } else {
                    avalability.visibility = View.VISIBLE
                }

                val capacityText = getString(R.string.event_capacity)
                // The max line uses the raw capacity, not the free places computed above.
                capacity.text = capacityText + ": " + it.dataOriginElement?.capacity

                val avalaibilityText = getString(R.string.event_avalaible)
                avalability.text = "$avalaibilityText:$avalaibleCapacity"

                // The whole capacity row is hidden only when both lines are hidden, so it never
                // shows as an empty row.
                if (hideAvalaibality && hideMax) {
                    capacityParent.visibility = View.GONE
                } else {
                    capacityParent.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val descriptionTextOccupiedElements: String? = it.dataOriginElement?.descriptionTextOccupiedElements
            // TextUtils.isEmpty treats null and "" alike, hiding the occupied section and its
            // separator in both cases.
            if (TextUtils.isEmpty(descriptionTextOccupiedElements)) {
                parentInscribed.visibility = View.GONE
                separatorInscribed.visibility = View.GONE
            } else {
                parentInscribed.visibility = View.VISIBLE
                separatorInscribed.visibility = View.VISIBLE
            }

            titleInscribed.text = it.dataOriginElement?.titleTextOccupiedElements
            inscribeds.text = it.dataOriginElement?.descriptionTextOccupiedElements

            add.setOnClickListener {
                // The count rises only while it stays below both the free places and the limit
                // given to newInstance. With 3 free places and a limit of 2, it stops at 2.
                if (countGuestElementSelected < avalaibleCapacity && countGuestElementSelected < countGuestToSelect) {
                    countGuestElementSelected++
                    quantity.text = countGuestElementSelected.toString()
                }
            }
            remove.setOnClickListener {
                // The count never goes below 0.
                if (countGuestElementSelected > 0) {
                    countGuestElementSelected--
                    quantity.text = countGuestElementSelected.toString()
                }
            }
        }

        // The club colour is applied to the root layout after all children are set up.
        Utils.setColor(parentLayout, colorClub)
        builder.setView(v)

        val dialog = builder.create()

        // The dialog is shown here and also returned to the fragment framework.
        dialog.show()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null activity also makes this condition true, so the listener is cleared then as well.
        if (activity?.isChangingConfigurations != true) {
            mlistener = null
        }
    }

    /**
     * The host implements this to receive the final count on accept, or just the cancel notice.
     */
    interface SubelementReservationSelectionDialogListener {
        fun onAcceptButton(countSelected: Int)
        fun onCancelButton()
    }

    companion object {
        private var mlistener: SubelementReservationSelectionDialogListener? = null
        private var event: EventResElement? = null
        private var countGuestToSelect: Int = 0
        private var hideAvalaibality = false
        private var hideMax = false
        private var allowShowStepper = true

        /**
         * Only colorClub goes into the arguments bundle. The other parameters overwrite the shared
         * companion fields, and allowShowStepper defaults to true.
         */
        fun newInstance(colorClub: String,element: EventResElement, count: Int, listener: SubelementReservationSelectionDialogListener,hideMax: Boolean,hideAvalaibality: Boolean,allowShowStepper: Boolean = true): SubelementReservationSelectionDialogFragment {
            val frag = SubelementReservationSelectionDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            frag.arguments = args
            mlistener = listener
            Companion.event = element
            countGuestToSelect = count
            Companion.allowShowStepper = allowShowStepper
            Companion.hideMax = hideMax
            Companion.hideAvalaibality = hideAvalaibality
            return frag
        }
    }
}

/*
 * Opens a DatePickerDialog whose allowed range and starting day come from optional millisecond
 * bounds stored in its arguments. It reports the chosen day to the listener given to newInstance.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import java.util.Calendar
import java.util.Date

/**
 * Date picker limited to the days from startDate to endDate; a null bound leaves that side open.
 * It opens on startDate, or on today when there is none.
 */
class KTDatePickerFragmentRange : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        // containsKey tells an absent bound from a stored one, because getLong returns 0 for a
        // missing key.
        val start = if (args.containsKey("startDate")) args.getLong("startDate") else null
        val end = if (args.containsKey("endDate")) args.getLong("endDate") else null

        val c = Calendar.getInstance()
        if (start != null) c.timeInMillis = start

        // Month values follow Calendar, so the listener gets 0 for January and 11 for December.
        val dialog = DatePickerDialog(activity, { _, year, month, day ->
            mListener?.onDateSelected(year, month, day)
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))

        if (start != null) dialog.datePicker.minDate = start
        if (end != null) dialog.datePicker.maxDate = end
        return dialog
    }

    private var mListener: DateDialogFragmentListener? = null

    companion object {

        fun newInstance(listener: DateDialogFragmentListener?, startDate: Date?, endDate: Date?): KTDatePickerFragmentRange {
            return KTDatePickerFragmentRange().apply {
                mListener = listener
                arguments = Bundle().apply {
                    // A null date is not stored at all, and that absence is what leaves that side
                    // of the range open.
                    startDate?.let { putLong("startDate", it.time) }
                    endDate?.let { putLong("endDate", it.time) }
                }
            }
        }
    }
}

/*
 * Checks a picked exit date against the guest's entry date before storing it, as dd/MM/yyyy, on
 * NonResidentGuestMainFragment and refreshing its views. A rejected pick only shows a long toast
 * and keeps the previous exit date.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.text.format.DateFormat
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * The guest's exit date picked in NonResidentGuestMainFragment, kept as dd/MM/yyyy. It must not
 * come before the entry date, unless the module hides the exit date field.
 */
class ExitDateListener(fragment: NonResidentGuestMainFragment) : DateDialogFragmentListener {

    /**
     * A weak reference, so a pick that arrives after the fragment is gone does nothing.
     */
    private val fragmentRef = WeakReference(fragment)

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val fragment = fragmentRef.get() ?: return
        val c = Calendar.getInstance()
        c.set(year, month, day)
        val date = c.time
        // With no entry date, the pick is accepted only when the entry date field is hidden.
        var correctExit = fragment.entryDate?.let { fragment.isDateAfter(it, date) }
            ?: Utils.checkShowServiceField(fragment.configuration?.hideFieldDateEntryGuest)
        // A hidden exit date field accepts any date.
        if (Utils.checkShowServiceField(fragment.configuration?.hideFieldDateExitGuest)) {
            correctExit = true
        }
        if (correctExit) {
            fragment.exitDateStr = DateFormat.format("dd/MM/yyyy", date).toString()
            fragment.updateVisuals()
        } else {
            fragment.showMessageToastLong(fragment.getString(R.string.fragment_add_guest_wrong_exit_date))
        }
    }
}

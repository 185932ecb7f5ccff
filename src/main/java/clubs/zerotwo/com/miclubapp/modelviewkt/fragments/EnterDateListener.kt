package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.text.format.DateFormat
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * The guest's entry date picked in NonResidentGuestMainFragment, kept as dd/MM/yyyy. A new entry
 * date drops the exit date, so an exit chosen earlier cannot end up before it.
 */
class EnterDateListener(fragment: NonResidentGuestMainFragment) : DateDialogFragmentListener {

    private val fragmentRef = WeakReference(fragment)

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val fragment = fragmentRef.get() ?: return
        val c = Calendar.getInstance()
        c.set(year, month, day)
        fragment.entryDate = c.time
        fragment.entryDateStr = DateFormat.format("dd/MM/yyyy", c.time).toString()
        fragment.exitDateStr = null
        fragment.updateVisuals()
    }
}

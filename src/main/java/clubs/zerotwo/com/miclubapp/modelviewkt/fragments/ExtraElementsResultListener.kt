package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import java.lang.ref.WeakReference

/**
 * Closing the result of adding extra elements to a reservation loads the schedule again, so the
 * row shows them.
 */
class ExtraElementsResultListener(fragment: ClubKTScheduleFragment) : AlertMessageDialogFragmentListener {

    private val fragmentRef = WeakReference(fragment)

    override fun doButtonPositive() {
        fragmentRef.get()?.getSchedule()
    }

    override fun doButtonNegative() {}
}

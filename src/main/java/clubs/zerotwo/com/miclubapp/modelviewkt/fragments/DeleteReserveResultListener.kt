package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * After a reservation of the schedule was deleted, OK reloads the schedule.
 */
class DeleteReserveResultListener(private val fragment: ClubKTScheduleFragment) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        fragment.getSchedule()
    }

    override fun doButtonNegative() {}
}

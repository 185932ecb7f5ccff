package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import java.lang.ref.WeakReference

/**
 * The text typed for a reservation of the schedule. For a deletion it is the comment sent with it
 * (an empty one is refused when the comment is mandatory); otherwise it is the text of the extra
 * elements added to the reservation.
 */
class InputTextResultListener(
    private val forDeleteReservation: Boolean,
    private val mandatoryCommentForDelete: Boolean,
    fragment: ClubKTScheduleFragment,
    private val module: KTClubScheduleSection
) : AlertInputDialogFragmentListener {

    private val fragmentRef = WeakReference(fragment)

    override fun doButtonPositive(text: String?) {
        val fragment = fragmentRef.get() ?: return
        if (forDeleteReservation) {
            if (mandatoryCommentForDelete && text.isNullOrEmpty()) {
                fragment.showMessageToastLong(fragment.getString(R.string.empty_field))
                return
            }
            fragment.deleteReserve(module.idReservation, module.idMember, text)
        } else {
            fragment.sHourSelected = module
            fragment.setExtraElements(text)
        }
    }

    override fun doButtonIntern() {}
}

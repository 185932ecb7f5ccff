package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import java.lang.ref.WeakReference

/**
 * The member confirmed deleting a reservation of the schedule. When the module asks for a comment
 * (showComment), it is asked for first, with messageHint as the prompt and required when
 * forceComment; otherwise the reservation is deleted at once.
 */
class DeleteCommentListener(
    private val showComment: Boolean,
    fragment: ClubKTScheduleFragment,
    private val messageHint: String,
    private val module: KTClubScheduleSection,
    private val forceComment: Boolean
) : AlertMessageDialogFragmentListener {

    private val fragmentRef = WeakReference(fragment)

    override fun doButtonPositive() {
        val fragment = fragmentRef.get() ?: return
        if (showComment) {
            fragment.showInputTextDialog(messageHint, module, true, forceComment)
        } else {
            fragment.deleteReserve(module.idReservation, module.idMember, null)
        }
    }

    override fun doButtonNegative() {}
}

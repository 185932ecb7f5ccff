/*
 * Handles the actions of a schedule row for ClubKTScheduleFragment, reading and writing that
 * fragment's state and calling its dialogs and activities.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubScheduleAssistanParticipantsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters.ScheduleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection

/**
 * What a row of the schedule does: a free hour opens the reservations to book it; "present" opens
 * the attendance of its reservations; "extra object" assigns an extra element (from a list, or as
 * text); "delete" deletes the reservation.
 */
class ScheduleItemListener(private val fragment: ClubKTScheduleFragment) : ScheduleHolder.OnItemListener {

    override fun onItemSelected(section: KTClubScheduleSection) {
        if (section.isActionListableAvailable()) {
            // Only a row whose listable action is available reaches the fragment's listener, with
            // its reservation id or an empty one.
            fragment.mListener?.onElementSelected(section.idReservation ?: "")
        }
    }

    override fun onPresentSelected(section: KTClubScheduleSection) {
        val context = fragment.moduleContext ?: return
        // A row with its own reservation gives one entry; otherwise there is one entry per
        // registered user who has a reservation, and users without one are left out.
        val hours = mutableListOf<KTClubScheduleSection>()
        if (!TextUtils.isEmpty(section.idReservation)) {
            hours.add(KTClubScheduleSection(section.idMember, section.idReservation))
        } else {
            section.usersRegistered.forEach {
                if (!TextUtils.isEmpty(it.idReservation)) {
                    hours.add(KTClubScheduleSection(it.idMember, it.idReservation))
                }
            }
        }
        // The row and its reservations reach the attendance screen through the module context, so
        // they are set before it starts.
        context.selectedSchedule = section
        context.scheduleHoursList = hours
        val intent = Intent(fragment.activity, KTClubScheduleAssistanParticipantsActivity::class.java)
        fragment.startActivityForResult(intent, fragment.REQUEST_PARTICIPANTS)
    }

    override fun onExtraElementSelected(section: KTClubScheduleSection) {
        // Kept on the fragment so the text dialog's or the list screen's result applies to this
        // row.
        fragment.sHourSelected = section
        if (section.elementType == KTClubScheduleSection.ElementType.TEXT) {
            fragment.showInputTextDialog(section.labelIntroExtraObject ?: "", section, false, false)
        } else {
            fragment.showListSelectorActivity(section.extraElements, fragment.REQUEST_EXTRA_ELEMENTS,
                    section.labelIntroExtraObject ?: "")
        }
    }

    override fun onDeleteSelected(section: KTClubScheduleSection) {
        fragment.verifyToDeleteReserve(section)
    }
}

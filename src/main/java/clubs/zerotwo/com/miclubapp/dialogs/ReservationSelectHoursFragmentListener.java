package clubs.zerotwo.com.miclubapp.dialogs;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

/**
 * Answers of the start/end hours dialog of a reservation day.
 */
public interface ReservationSelectHoursFragmentListener {
    void doButtonPositive(ClubResDateHours initialHour, ClubResDateHours endHour, String date);

    void errorDialogSelection();

    void doInitialHourShow();

    void doEndHourShow();
}

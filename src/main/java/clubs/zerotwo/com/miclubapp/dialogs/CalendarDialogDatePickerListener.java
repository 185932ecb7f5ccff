package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the date picked in the calendar dialog (month zero-based, as Calendar gives it).
 */
public interface CalendarDialogDatePickerListener {
    void onSelectedDate(int year, int month, int day);
}

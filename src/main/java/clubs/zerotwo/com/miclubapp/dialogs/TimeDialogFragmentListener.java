/*
 * One callback carrying the hour and minute picked in a time dialog.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * hour is 0 to 23.
 */
public interface TimeDialogFragmentListener {
    void onHourSelected(int hour, int minute);
}

package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * month is zero-based, as in Calendar (0 is January).
 */
public interface DateDialogFragmentListener {
    void onDateSelected(int year, int month, int day);
}

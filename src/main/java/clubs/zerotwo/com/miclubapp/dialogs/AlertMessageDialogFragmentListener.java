package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the button pressed in an AlertMessageDialogFragment or AlertHtmlTextDialogFragment.
 */
public interface AlertMessageDialogFragmentListener {
    void doButtonPositive();

    void doButtonNegative();
}

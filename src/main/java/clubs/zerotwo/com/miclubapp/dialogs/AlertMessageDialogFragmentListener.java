package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the button pressed in an AlertMessageDialogFragment or AlertHtmlTextDialogFragment. A
 * button whose method is not implemented only closes the dialog.
 */
public interface AlertMessageDialogFragmentListener {
    default void doButtonPositive() {
    }

    default void doButtonNegative() {
    }
}

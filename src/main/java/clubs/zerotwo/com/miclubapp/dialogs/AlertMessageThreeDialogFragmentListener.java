package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the button pressed in an AlertMessageThreeDialogFragment.
 */
public interface AlertMessageThreeDialogFragmentListener {
    void doButtonPositive();

    void doButtonNegative();

    void doButtonNeutral();
}

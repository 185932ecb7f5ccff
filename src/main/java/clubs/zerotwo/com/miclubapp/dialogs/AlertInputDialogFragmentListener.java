package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * doButtonPositive receives the text typed in the field; doButtonIntern is the optional extra
 * button of AlertInputDialogFragment.
 */
public interface AlertInputDialogFragmentListener {
    void doButtonPositive(String text);

    void doButtonIntern();
}

package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Both buttons of AlertInputTextAreaDialogFragment receive the text typed in the area.
 */
public interface AlertInputTextAreaDialogFragmentListener {
    void doButtonPositive(String text);

    void doButtonNegative(String text);

    void doButtonIntern();
}

package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * doButtonPositive receives the code typed in PayCodeInputDialogFragment; doButtonCancel its
 * cancel button.
 */
public interface PayCodeInputDialogFragmentListener {
    void doButtonPositive(String code);

    void doButtonCancel();
}

package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives whether the member found a frequent question's answer useful ("S" or "N").
 */
public interface AlertFaqDialogFragmentListener {
    void likeAnswer(String likeAnswer);
}

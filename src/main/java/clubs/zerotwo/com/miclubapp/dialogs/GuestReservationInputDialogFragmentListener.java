package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Answers of the external guest dialog: the data typed (name, document, mail, birth date), a
 * required field left empty, or the birth date field tapped.
 */
public interface GuestReservationInputDialogFragmentListener {
    void doButtonPositive(String name, String cc, String email, String birthDate);

    void doButtonNegativeFields();

    void doBirthDateShow();
}

package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the choice made in AlertInputCheckingLaborDialogFragment: the observations and the
 * chosen work site id ("" when none), a cancel, or a confirm without the mandatory work site.
 */
public interface AlertInputCheckingLaborFragmentListener {
    void doButtonPositive(String observations, String idWorkPlace);

    void doButtonNegative();

    void showErrorSelectWorkingPlace();
}

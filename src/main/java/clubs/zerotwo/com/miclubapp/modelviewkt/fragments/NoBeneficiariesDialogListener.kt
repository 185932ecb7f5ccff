package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closing the message that the member has no beneficiaries does nothing else.
 */
class NoBeneficiariesDialogListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}

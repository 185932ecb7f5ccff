package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closing the message that the beneficiaries could not be loaded does nothing else.
 */
class BeneficiariesErrorDialogListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}

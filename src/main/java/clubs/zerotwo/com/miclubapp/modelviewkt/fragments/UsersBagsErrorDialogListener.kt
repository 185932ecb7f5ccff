package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message shown when the bags could not be listed.
 */
class UsersBagsErrorDialogListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}

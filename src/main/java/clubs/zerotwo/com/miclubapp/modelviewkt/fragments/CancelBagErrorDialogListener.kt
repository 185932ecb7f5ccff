package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message shown when a bag request could not be cancelled.
 */
class CancelBagErrorDialogListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}

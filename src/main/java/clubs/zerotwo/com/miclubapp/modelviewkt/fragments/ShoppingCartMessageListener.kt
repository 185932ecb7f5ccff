package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment

/**
 * Closes the message about a guest sent to the shopping cart: when the guest was added, the
 * cart's badge is brought up to date.
 */
class ShoppingCartMessageListener(private val success: Boolean, private val fragment: NonResidentGuestMainFragment) :
    AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {

    override fun doButtonPositive() {
        if (success) fragment.updateShoppingCartVisuals()
    }

    override fun doButtonNegative() {}
}

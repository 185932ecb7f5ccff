package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField

/**
 * State the non-resident guest screens share: the module's configuration, the shopping cart, the
 * previous guests last listed, the one picked for a re-invitation (with its fields and dates), and
 * the message to show once a payment ends.
 */
class NonResidentGuestModuleContext private constructor() {

    @set:JvmName("setConfigurationValue")
    var configuration: NonResidentGuestConfiguration? = null
    var shoppingCartGuests: MutableList<NonResidentShoppingCartGuest> = mutableListOf()
    var previousGuests: List<NonResidentGuestPreviousGuestResponse>? = null
    var selectedPreviousGuest: NonResidentGuestPreviousGuestResponse? = null
    var previousGuestFields: MutableList<KTField>? = null
    var selectedEnterDateStr: String? = null
    var selectedExitDateStr: String? = null
    @set:JvmName("setMessagePayConfirmValue")
    var messagePayConfirm: String? = null

    /**
     * The callers that set these call the setters by name (Kotlin and Java alike).
     */
    fun setConfiguration(configuration: NonResidentGuestConfiguration?) {
        this.configuration = configuration
    }

    fun setMessagePayConfirm(message: String?) {
        this.messagePayConfirm = message
    }

    fun addGuestToShoppingCart(guest: NonResidentShoppingCartGuest) {
        shoppingCartGuests.add(guest)
    }

    fun removeGuestFromShoppingCart(guest: NonResidentShoppingCartGuest) {
        shoppingCartGuests.remove(guest)
    }

    fun clearShoppingCart() {
        shoppingCartGuests.clear()
    }

    companion object {
        private var instance: NonResidentGuestModuleContext? = null

        @JvmStatic
        fun getInstance(): NonResidentGuestModuleContext {
            if (instance == null) {
                instance = NonResidentGuestModuleContext()
            }
            return instance!!
        }
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

/**
 * State of the pay forms module shared by its screens and the pay flow: the module opened from
 * the drawer, its title, and the confirmation message shown when the payment ends.
 */
class PayFormContext protected constructor() {

    companion object {
        private var instance: PayFormContext? = null

        fun getInstance(): PayFormContext? {
            if (instance == null) {
                instance = PayFormContext()
            }
            return instance
        }
    }

    var idModuleSelected: String? = null
    var title: String? = null
    var messageConfirm: String? = null

    /**
     * Called when the module is opened from the drawer.
     */
    fun setupFragment(position: Int, title: String) {
        this.idModuleSelected = position.toString()
        this.title = title
    }
}

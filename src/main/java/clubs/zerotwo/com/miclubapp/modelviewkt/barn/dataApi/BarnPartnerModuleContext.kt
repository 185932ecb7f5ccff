package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

/**
 * The barn partner module state shared by its screens: the configuration, the horse picked and the
 * account statement picked.
 */
class BarnPartnerModuleContext protected constructor() {

    var configuration: BarnPartnerConfiguration? = null
    var selectedHorse: BarnHorse? = null
    var accountStatementSelected: BarnPartnerAccountStatement? = null

    companion object {
        private var instance: BarnPartnerModuleContext? = null

        fun getInstance(): BarnPartnerModuleContext {
            if (instance == null) {
                instance = BarnPartnerModuleContext()
            }
            return instance!!
        }
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import clubs.zerotwo.com.miclubapp.ClubServicesConstants

/**
 * State of the bags module opened from the drawer or a submodule: which module (bags 126 or
 * bags 2, 160) with its title and server actions, the configuration loaded and whether the bags
 * shown are the member's own.
 */
class BagsModuleContext private constructor() {

    var idModuleSelected: Int = 0
    var title: String? = null
    var storeAction: KTBagServerAction? = null
    var config: KTBagsConfiguration? = null

    /** The bag whose request or inventory is open. */
    var bagSelected: KTBagUser? = null

    private var isMemberSelected = true

    fun setIsMemberSelected(isMemberSelected: Boolean) {
        this.isMemberSelected = isMemberSelected
    }

    /**
     * Starts the module idModule: the actions of bags 2 (160) carry a trailing 2.
     */
    fun setupStoreFragment(idModule: Int, title: String?) {
        idModuleSelected = idModule
        this.title = title
        config = null
        isMemberSelected = true
        val suffix = if (idModule == MODULE_BAGS_2) "2" else ""
        storeAction = KTBagServerAction(
                "getconfiguraciontalegas$suffix",
                "gettalegas$suffix",
                if (idModule == MODULE_BAGS_2) ClubServicesConstants.SERVER_SET_CANCEL_BAGS_2 else ClubServicesConstants.SERVER_SET_CANCEL_BAGS,
                "gethistorialtalegas$suffix",
                "getlugarestalegas$suffix",
                "setsolicitudtalega$suffix")
    }

    companion object {
        const val MODULE_BAGS_2 = 160

        private var instance: BagsModuleContext? = null

        fun getInstance(): BagsModuleContext {
            if (instance == null) {
                instance = BagsModuleContext()
            }
            return instance!!
        }
    }
}

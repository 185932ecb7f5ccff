package clubs.zerotwo.com.miclubapp.modelviewkt.utils

import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule

/**
 * Picks the Google Analytics tag of an opened module.
 */
class AnalyticsKTGoogle {

    /**
     * The tag of the drawer module, else of the home module; null when neither has one.
     */
    fun getAnalyticTacFromModule(drawerModule: ClubAppModule?, homeModule: ClubAppModule?): String? {
        return drawerModule?.analitycsGooTag?.takeIf { it.isNotEmpty() }
                ?: homeModule?.analitycsGooTag?.takeIf { it.isNotEmpty() }
    }
}

/*
 * Holds the access module's shared search selection in one object for the whole process: the first
 * getInstance call creates it, and later calls return that same object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi

/**
 * Class to share context in access module.
 */

class KTAccessModuleContext protected constructor() {
    /**
     * Stays null until a partner is set, and again after clearModuleContext, so readers must
     * handle null.
     */
    private var searchablePartnerResult: AccessSearchPartnerResponse? = null

    companion object {
        private var instance: KTAccessModuleContext? = null

        fun getInstance(): KTAccessModuleContext {
            if (instance == null) {
                instance = KTAccessModuleContext()
            }
            return instance!!
        }
    }

    fun setSearchablePartnerResult(partner: AccessSearchPartnerResponse) {
        searchablePartnerResult = partner
    }

    fun getSearchablePartnerResult(): AccessSearchPartnerResponse? {
        return searchablePartnerResult
    }

    fun clearModuleContext() {
        searchablePartnerResult = null
    }
}

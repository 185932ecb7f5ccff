package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import android.app.Activity

/**
 * The barn employee module state shared by its screens: the configuration and what the employee
 * picked (horse, partner, consumption type, product). The search screens of a flow register here
 * so that dismissAll closes the whole flow once a register is done.
 */
class BarnEmployeeModuleContext protected constructor() {

    var configuration: BarnEmployeeConfiguration? = null
    var selectedHorse: BarnHorse? = null
    var selectedPartner: BarnEmployeePartnerResponse? = null
    var selectedType: BarnServiceType? = null
    var selectedProduct: BarnProduct? = null

    private val flowActivities = mutableListOf<Activity>()

    companion object {
        private var instance: BarnEmployeeModuleContext? = null

        fun getInstance(): BarnEmployeeModuleContext {
            if (instance == null) {
                instance = BarnEmployeeModuleContext()
            }
            return instance!!
        }
    }

    fun addFlowActivity(activity: Activity) {
        flowActivities.add(activity)
    }

    fun removeFlowActivity(activity: Activity) {
        flowActivities.remove(activity)
    }

    /**
     * Closes the screens of the flow that led to the register and forgets the horse picked.
     */
    fun dismissAll() {
        flowActivities.toList().forEach { it.finish() }
        flowActivities.clear()
        selectedHorse = null
        selectedProduct = null
        selectedType = null
    }
}

/*
 * Holds state for the employee maintenance register flow in one lazily created shared object: four
 * step configurations, the chosen items, pre-loaded assignment detail, the flow type and a push
 * detail id. All are plain mutable properties, so each value stays until something overwrites it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity

/**
 * The protected constructor keeps outside code from creating instances, so getInstance is the way
 * to reach the object.
 */
class EquipmentInventoryMaintenanceEmployeeModuleContext protected constructor() {

    companion object {
        private var instance: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
        /**
         * The first call builds the object and later calls return that same one; nothing here
         * resets it.
         */
        fun getInstance():EquipmentInventoryMaintenanceEmployeeModuleContext {
            if (instance == null) {
                instance = EquipmentInventoryMaintenanceEmployeeModuleContext()
            }
            // The non-null assertion holds because the branch above assigns instance whenever it
            // is null.
            return instance!!
        }
    }

    // region Config Data Intems

    var configStep1: EIMRegisterGeneralInfoConfig? = null
    var configStep2: EIMActivitiesPerformedConfig? = null
    var configStep3: EIMMaterialsPartsConfig? = null
    var configStep4: EIMObservationsAndRecommendationsConfig? = null

    // endregion

    // region Data Items

    /**
     * Items data
     */
    var selectedCategory: EquipmentInventoryMaintenanceCategory? = null
        /**
         * Outside writes go through setSelectedCategoty, which makes the same plain assignment.
         */
        private set
    var selectedEquipment: EquipmentInventoryMaintenanceEquipmentResponse? = null
    var selectedAssigment: EIMEmployeeAssigmentRespone? = null

    var inventoryItem: EIMInventoryItem? = null
    var maintenanceItem: EIMMaintenanceItem? = null

    /**
     * The currently selected history
     */
    var selectedHistory: EquipmentInventoryMaintenanceHistoryResponse? = null

    fun setSelectedCategoty(category: EquipmentInventoryMaintenanceCategory?) {
        selectedCategory = category
    }

    // endregion

    // region Pre-charge

    var preChargeData: EIMEmployeeAssigmentDetailResponse? = null

    // endregion

    // region Flows

    var currentFlow: EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType = EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE

    // endregion

    // region Push Employee Config

    var idDetailEmployeeCategoryForPushElement: String? = null
    /**
     * Clears only the push detail id; every other field keeps its value.
     */
    fun cleanPushEmployeeData() {
        idDetailEmployeeCategoryForPushElement = null
    }

    // endregion
}

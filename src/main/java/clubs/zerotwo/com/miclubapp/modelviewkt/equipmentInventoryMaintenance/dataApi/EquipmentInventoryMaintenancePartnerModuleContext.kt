/*
 * Holds, for the whole process, the category, equipment and push-detail id chosen in the partner
 * maintenance module, so screens can share them through getInstance.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

class EquipmentInventoryMaintenancePartnerModuleContext protected constructor() {
    var selectedCategory: EquipmentInventoryMaintenanceCategory? = null

    var idDetailPartnerCategoryForPushElement: String? = null
    var selectedEquipment: EquipmentInventoryMaintenanceEquipmentResponse? = null

    /**
     * Resets only the push id, while the selected category and equipment keep their values.
     */
    fun cleanPushPartnerData(){
        idDetailPartnerCategoryForPushElement = null
    }

    companion object {
        private var instance: EquipmentInventoryMaintenancePartnerModuleContext? = null

        fun getInstance(): EquipmentInventoryMaintenancePartnerModuleContext {
            if (instance == null) {
                instance = EquipmentInventoryMaintenancePartnerModuleContext()
            }
            return instance!!
        }
    }
}

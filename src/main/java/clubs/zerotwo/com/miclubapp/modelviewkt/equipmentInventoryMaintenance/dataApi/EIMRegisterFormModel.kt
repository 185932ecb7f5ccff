/*
 * Holds the register form's state in four sections, each built from its default constructor, plus
 * a mutable, nullable register id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

data class EIMRegisterFormModel(
    var idRegister: String? = null,
    val generalInfo: GeneralInfo = GeneralInfo(),
    val maintenanceInfo: MaintenanceInfo = MaintenanceInfo(),
    val inventoryInfo: InventoryInfo = InventoryInfo(),
    val attachmentsInfo: FinalInfo = FinalInfo()
)

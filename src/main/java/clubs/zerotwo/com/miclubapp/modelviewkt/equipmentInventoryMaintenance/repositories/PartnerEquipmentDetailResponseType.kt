/*
 * Keeps KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse> as a runtime type.
 * Gson can then deserialize the equipment detail into its real class.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentDetailResponse
import com.google.gson.reflect.TypeToken

class PartnerEquipmentDetailResponseType : TypeToken<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>() {
}

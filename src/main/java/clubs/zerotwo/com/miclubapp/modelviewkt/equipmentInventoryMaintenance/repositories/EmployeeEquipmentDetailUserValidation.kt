/*
 * Gson type token that keeps the full generic type KTServerResponse of
 * EquipmentInventoryMaintenanceEquipmentDetailResponse available at runtime, so Gson can build the
 * nested payload.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentDetailResponse

import com.google.gson.reflect.TypeToken

class EmployeeEquipmentDetailUserValidation : TypeToken<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>() {
}

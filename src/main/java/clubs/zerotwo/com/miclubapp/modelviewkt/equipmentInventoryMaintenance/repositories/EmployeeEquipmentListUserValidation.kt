/*
 * Gson type token that keeps the generic type of a KTServerResponse holding a list of
 * EquipmentInventoryMaintenanceEquipmentResponse, so each element is built as that class.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse

import com.google.gson.reflect.TypeToken

class EmployeeEquipmentListUserValidation : TypeToken<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>() {
}

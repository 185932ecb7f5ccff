/*
 * Captures KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>> as a runtime type.
 * This lets Gson build the list elements as that class instead of untyped maps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse
import com.google.gson.reflect.TypeToken

class EmployeeHistoryMaintenanceResponseType : TypeToken<KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>>() {
}

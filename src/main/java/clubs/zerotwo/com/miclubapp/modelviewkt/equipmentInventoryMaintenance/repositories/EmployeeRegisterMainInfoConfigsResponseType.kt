/*
 * Holds KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse> as a runtime
 * type. Gson needs it because a class literal alone would lose the type argument.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceRegisterMainConfigResponse
import com.google.gson.reflect.TypeToken

class EmployeeRegisterMainInfoConfigsResponseType : TypeToken<KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse>>() {
}

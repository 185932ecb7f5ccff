/*
 * Captures KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>, so Gson builds each list
 * element as a category rather than a map.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import com.google.gson.reflect.TypeToken

class PartnerCategoryListResponseType : TypeToken<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>() {
}

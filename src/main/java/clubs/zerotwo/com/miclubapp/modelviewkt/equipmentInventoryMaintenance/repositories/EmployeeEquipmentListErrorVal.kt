/*
 * Gson type token describing a KTServerResponse whose payload is read as Any.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class EmployeeEquipmentListErrorVal : TypeToken<KTServerResponse<Any>>() {
}

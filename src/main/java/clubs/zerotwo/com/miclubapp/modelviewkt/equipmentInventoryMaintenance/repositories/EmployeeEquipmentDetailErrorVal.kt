/*
 * Gson type token for a KTServerResponse whose payload is left untyped as Any.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class EmployeeEquipmentDetailErrorVal : TypeToken<KTServerResponse<Any>>() {
}

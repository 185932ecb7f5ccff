/*
 * Keeps the generic type KTServerResponse<Any> at runtime, so Gson can read only the message from
 * a history body that failed the typed parse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class EmployeeHistoryMaintenanceErrorType: TypeToken<KTServerResponse<Any>>(){
}

/*
 * Captures the generic type KTServerResponse<Any> so Gson can deserialize into it despite type
 * erasure.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class ErrorValTypeToken:TypeToken<KTServerResponse<Any>>() {
}

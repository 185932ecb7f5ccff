/*
 * Maps the raw Retrofit reply of a history incidence detail request onto a KTServerResponse that
 * wraps an EquipmentMaintenanceHistoryIncidenceDetailItem, delivered through the wrapped
 * ResultCallBack. Status 200 bodies are parsed into that type first. If that fails, they are
 * parsed generically to salvage the server's message. All other outcomes become failures with
 * fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceDetailItem
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryIncidenceItemDetailCallback(
    private val callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Worked cases: with no reply, onFailure reports "Error", and a 403 gives "Error getting
        // user". A 200 that fits the detail type is delivered as parsed. A 200 that does not fit
        // gives the server's message or, if even that parse fails, "server Error".
        when(response.code()){
            200 ->{
                // The body can only be read once, so it is kept for the error parse
                var bodyString: String? = null
                // This is set only by a successful typed parse; it stays null when the fallback
                // has already reported, which keeps the final delivery from running.
                var parsed: KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>? = null
                try {
                    val type = object : TypeToken<KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>>() {}.type
                    bodyString = response.body()?.string()
                    val response =
                        Gson().fromJson(bodyString, type) as KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>
                    parsed = response
                }catch (e:Exception){
                    try {
                        val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val error =
                            Gson().fromJson(
                                bodyString,
                                type
                            ) as KTServerResponse<Any>
                        callback.onResult(KTServerResponse(false, error.message))
                    }catch (error:Exception){
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
                parsed?.let { callback.onResult(it) }
            }
            else -> {
                val serverError = response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error getting user"))
            }
        }

    }
}

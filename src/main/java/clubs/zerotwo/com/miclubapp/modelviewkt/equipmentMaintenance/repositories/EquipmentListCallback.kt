/*
 * Reads the raw Retrofit reply of an equipment-list request as a KTServerResponse that holds a
 * list of EquipmentMaintenanceItem, and hands the outcome to the wrapped ResultCallBack. Replies
 * with status 200 are parsed into that type and delivered as parsed. When that parse fails, a
 * looser second parse pulls out the server's message. Transport failures and every other status
 * are reported with fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EquipmentListCallback(
    private val callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceItem>>>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when(response.code()){
            200 ->{
                // The body can only be read once, so it is kept for the error parse
                var bodyString: String? = null
                var parsed: KTServerResponse<List<EquipmentMaintenanceItem>>? = null
                try {
                    val type = object : TypeToken<KTServerResponse<List<EquipmentMaintenanceItem>>>() {}.type
                    // If reading the body throws, bodyString stays null, so the fallback cannot
                    // recover a message and the caller gets "server Error".
                    bodyString = response.body()?.string()
                    val response =
                        Gson().fromJson(bodyString, type) as KTServerResponse<List<EquipmentMaintenanceItem>>
                    parsed = response
                }catch (e:Exception){
                    try {
                        val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val error =
                            Gson().fromJson(
                                bodyString,
                                type
                            ) as KTServerResponse<Any>
                        // Whatever success flag the server sent, the fallback always reports false
                        // and keeps only the server's message.
                        callback.onResult(KTServerResponse(false, error.message))
                    }catch (error:Exception){
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
                parsed?.let { callback.onResult(it) }
            }
            else -> {
                val serverError = response.errorBody()?.string()
                // For example, a 404 or 500 reply lands here, and the caller sees only the fixed
                // "Error getting user" message.
                callback.onResult(KTServerResponse(false, "Error getting user"))
            }
        }

    }
}

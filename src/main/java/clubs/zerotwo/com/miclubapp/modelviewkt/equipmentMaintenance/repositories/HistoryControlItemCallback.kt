/*
 * Handles the raw Retrofit reply of a history control item request by parsing it into a
 * KTServerResponse that wraps an EquipmentMaintenanceHistoryControlItem for the wrapped
 * ResultCallBack. A 200 body that fits the type is passed on. A 200 body that doesn't fit is
 * parsed again to extract the server's message as a failure. Transport failures and other statuses
 * produce fixed failure messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryControlItem
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryControlItemCallback(
    private val callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceHistoryControlItem>>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when(response.code()){
            // A 200 reply counts as success only if its JSON fits the typed shape. Whatever flag
            // the server set inside it is passed through unchanged.
            200 ->{
                // The body can only be read once, so it is kept for the error parse
                var bodyString: String? = null
                var parsed: KTServerResponse<EquipmentMaintenanceHistoryControlItem>? = null
                try {
                    val type = object : TypeToken<KTServerResponse<EquipmentMaintenanceHistoryControlItem>>() {}.type
                    bodyString = response.body()?.string()
                    val response =
                        Gson().fromJson(bodyString, type) as KTServerResponse<EquipmentMaintenanceHistoryControlItem>
                    parsed = response
                }catch (e:Exception){
                    try {
                        // Binding the data field to Any lets a body whose data does not fit the
                        // history control item shape still be read for its message.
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

/*
 * Converts the raw Retrofit reply of a configuration request into a KTServerResponse that wraps an
 * EquipmentMaintenanceConfiguration, and reports it through the wrapped ResultCallBack. Failed
 * calls, non-200 statuses and bodies that don't fit the configuration type are reported as
 * failures. Their messages are fixed or taken from the body, while a fitting 200 body is forwarded
 * unchanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigurationCallback(
    private val callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceConfiguration>>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when(response.code()){
            200 ->{
                // The body can only be read once, so it is kept for the error parse
                var bodyString: String? = null
                // This stays null whenever the typed parse throws, so the delivery after the try
                // runs only when the fallback has not already reported a result.
                var parsed: KTServerResponse<EquipmentMaintenanceConfiguration>? = null
                try {
                    val type = object : TypeToken<KTServerResponse<EquipmentMaintenanceConfiguration>>() {}.type
                    bodyString = response.body()?.string()
                    // Inside the try this local hides the Retrofit response parameter. A missing
                    // body leaves the text null, Gson returns null for it, and the cast to the
                    // non-null type throws. That case goes to the fallback, which fails the same
                    // way and ends as "server Error".
                    val response =
                        Gson().fromJson(bodyString, type) as KTServerResponse<EquipmentMaintenanceConfiguration>
                    parsed = response
                }catch (e:Exception){
                    // The fallback reparses the same saved text without binding the data field to
                    // the configuration type. If that throws too, "server Error" is sent.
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

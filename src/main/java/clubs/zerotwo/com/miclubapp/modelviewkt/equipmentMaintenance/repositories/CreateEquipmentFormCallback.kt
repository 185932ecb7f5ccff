/*
 * Parses the raw Retrofit reply of the equipment create-form request into a KTServerResponse that
 * wraps an EquipmentMaintenanceCreateForm, and reports it through the wrapped ResultCallBack. A
 * transport failure or a non-200 status gives a failure with a fixed message. A 200 body that does
 * not fit the form type is parsed again only to recover the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCreateForm
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateEquipmentFormCallback(
    private val callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceCreateForm>>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when(response.code()){
            200 ->{
                // The body can only be read once, so it is kept for the error parse
                var bodyString: String? = null
                var parsed: KTServerResponse<EquipmentMaintenanceCreateForm>? = null
                try {
                    // Example: if the data field holds a string where the form object is expected,
                    // Gson throws. The catch below then reparses the saved text only to take the
                    // server's message, which is reported with a false flag.
                    val type = object : TypeToken<KTServerResponse<EquipmentMaintenanceCreateForm>>() {}.type
                    bodyString = response.body()?.string()
                    val response =
                        Gson().fromJson(bodyString, type) as KTServerResponse<EquipmentMaintenanceCreateForm>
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
                // Delivery sits outside the try, so an exception thrown by the caller's handler is
                // not mistaken for a parse failure.
                parsed?.let { callback.onResult(it) }
            }
            else -> {
                val serverError = response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error getting user"))
            }
        }

    }
}

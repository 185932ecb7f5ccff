/*
 * Delivers the register main configuration to a ResultCallBack as a KTServerResponse of
 * EquipmentInventoryMaintenanceRegisterMainConfigResponse. Network failures and non-200 statuses
 * map to fixed failure messages. A 200 body is read to a string once and parsed with Gson through
 * EmployeeRegisterMainInfoConfigsResponseType. A failed typed parse is retried with
 * EmployeeRegisterMainInfoConfigsErrorType to extract only the server message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceRegisterMainConfigResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeRegisterMainInfoConfigsCallback(private val callback: ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse>>):
    Callback<ResponseBody> {


    /**
     * Any transport exception is reduced to the same "Error" text, and the Throwable is not passed
     * on.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any status other than 200 skips parsing entirely and reports "Error getting user".
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val result: KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse>
            try {
                // The TypeToken keeps the generic argument that a plain class literal would lose,
                // so the config object is deserialized into its real type.
                val type = EmployeeRegisterMainInfoConfigsResponseType()
                    .type
                bodyString = response.body()?.string()
                result =
                    Gson().fromJson(bodyString, type)
            } catch (e: Exception) {
                try {
                    val type = EmployeeRegisterMainInfoConfigsErrorType()
                        .type
                    // A single object payload that fails the typed parse can still be read here,
                    // because the data is typed as Any.
                    val result: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, result.message))
                    return
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                    return
                }
            }
            // A successful parse is forwarded without changing its success flag or message.
            callback.onResult(result)
            return
        }
        response.errorBody()?.string()

        callback.onResult(KTServerResponse(false, "Error getting user"))
    }


}

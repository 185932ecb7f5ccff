/*
 * Wraps a ResultCallBack so that a Retrofit response becomes a KTServerResponse holding a list of
 * EquipmentInventoryMaintenanceCategory. The flow is a typed Gson parse of a 200 body, then a
 * fallback parse that keeps only the message, then a fixed "server Error" if both throw. A network
 * failure gives "Error", and any non-200 status gives "Error getting user".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerCategoryListCallback(private val callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>):
    Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only 200 counts. A 201 with a valid body would still be reported as a failure.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val result: KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>
            try {
                // PartnerCategoryListResponseType carries the full nested generic type for Gson at
                // runtime.
                val type = PartnerCategoryListResponseType()
                    .type
                bodyString = response.body()?.string()
                result =
                    Gson().fromJson(bodyString, type)
            } catch (e: Exception) {
                try {
                    // The fallback reads the same string with Any as the data type, so only the
                    // message survives, and it is reported with success false.
                    val type = PartnerCategoryListErrorType()
                        .type
                    val result: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, result.message))
                    return
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                    return
                }
            }
            // The typed result goes to the caller exactly as parsed.
            callback.onResult(result)
            return
        }
        response.errorBody()?.string()

        callback.onResult(KTServerResponse(false, "Error getting user"))
    }


}

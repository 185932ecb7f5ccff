/*
 * Adapts a Retrofit raw-body callback into a ResultCallBack that carries a list of
 * EquipmentInventoryMaintenanceHistoryResponse. onFailure and a non-200 status both report success
 * false with a fixed text. A 200 body is read once into a string and parsed with
 * EmployeeHistoryMaintenanceResponseType. If that parse throws, the same string is parsed with
 * EmployeeHistoryMaintenanceErrorType so the server's message can still be passed on.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeHistoryMaintenanceCallback(private val callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>>):
    Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Status 200 is the only success code checked. A 204 or a 500, for example, both end in
        // "Error getting user".
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val result: KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>
            try {
                // The type is built before the body is read, and the read sits inside the try, so
                // an exception while reading is also caught below.
                val type = EmployeeHistoryMaintenanceResponseType()
                    .type
                bodyString = response.body()?.string()
                result =
                    Gson().fromJson(bodyString, type)
            } catch (e: Exception) {
                try {
                    // This looser parse ignores the payload's shape and keeps only message,
                    // reported with success set to false.
                    val type = EmployeeHistoryMaintenanceErrorType()
                        .type
                    val result: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, result.message))
                    return
                } catch (e: Exception) {
                    // Reached when even the loose parse throws, for example when the body is not
                    // JSON at all.
                    callback.onResult(KTServerResponse(false, "server Error"))
                    return
                }
            }
            // The first parse's result is passed on as is, including whatever success value the
            // server sent.
            callback.onResult(result)
            return
        }
        response.errorBody()?.string()

        callback.onResult(KTServerResponse(false, "Error getting user"))
    }


}

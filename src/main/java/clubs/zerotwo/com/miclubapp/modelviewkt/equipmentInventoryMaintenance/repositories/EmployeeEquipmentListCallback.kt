/*
 * Turns a raw Retrofit response into a KTServerResponse holding a list of
 * EquipmentInventoryMaintenanceEquipmentResponse, then hands it to the wrapped ResultCallBack. A
 * transport failure or a non-200 status becomes a fixed failure message. A 200 body is parsed by
 * Gson into the full typed shape first. If that throws, the same string is parsed again into a
 * looser shape, only to recover the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeEquipmentListCallback(private val callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>):
    Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 takes the parse path. Any other code, such as 201 or 404, falls through
        // to the fixed failure below.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val result: KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>
            try {
                // The TypeToken subclass keeps the nested generic type at runtime, so Gson can
                // build the list elements rather than untyped maps.
                val type = EmployeeEquipmentListUserValidation().type
                bodyString = response.body()?.string()
                result =
                    Gson().fromJson(bodyString, type)
            } catch (e: Exception) {
                try {
                    // Any as the data type lets a body whose payload does not fit the list still
                    // yield its message, while the success flag is forced to false.
                    val type = EmployeeEquipmentListErrorVal().type
                    val result: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, result.message))
                    return
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                    return
                }
            }
            // The result is forwarded unchanged, so the server's own success flag and message
            // reach the caller as sent.
            callback.onResult(result)
            return
        }
        response.errorBody()?.string()

        callback.onResult(KTServerResponse(false, "Error getting user"))
    }


}

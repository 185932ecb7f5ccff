/*
 * Maps the Retrofit reply for an equipment detail request into a KTServerResponse of
 * EquipmentInventoryMaintenanceEquipmentDetailResponse for the wrapped ResultCallBack. Unlike the
 * anonymous tokens in similar callbacks, its Gson type information comes from named classes.
 * EmployeeEquipmentDetailUserValidation describes the full envelope, and
 * EmployeeEquipmentDetailErrorVal describes the message-only fallback. Transport failures, non-200
 * statuses and doubly unparseable bodies each yield false with a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeEquipmentDetailCallback (back: ResultCallBack<in KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>): Callback<ResponseBody> {
    private val callback = back as ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can be read only once, so it is kept for the fallback parse
            var json: String? = null
            val account: KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>
            try {
                // A new token instance is made per response; its type carries the full generic
                // envelope for Gson.
                val token = EmployeeEquipmentDetailUserValidation()
                val type = token.type
                json = response.body()?.string()
                account = Gson().fromJson<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>(json, type)
            }catch (e: Exception){
                // Fall back to reading only the server message
                try {
                    // The payload is typed as Any, so only the envelope fields matter and message
                    // can be forwarded.
                    val errorVal = EmployeeEquipmentDetailErrorVal()
                    val type = errorVal.type
                    val account: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(json, type)
                    callback.onResult(KTServerResponse(false, account.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
                return
            }
            // Reached only when the typed parse finished; the parsed envelope is passed on as the
            // server sent it.
            callback.onResult(account)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}

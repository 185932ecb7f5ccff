/*
 * Receives the reply to a request for EquipmentInventoryMaintenanceCategory items and reports it
 * through a ResultCallBack as a KTServerResponse with a list payload. onFailure and non-200
 * replies produce responses built from false and a fixed text. A 200 body is read once into a
 * string and parsed with a generic TypeToken. On any exception it is reparsed as an untyped
 * envelope to salvage its message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeCategoryListCallback(back : ResultCallBack<in KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>): Callback<ResponseBody>{
    private val callback = back as ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can be read only once, so it is kept for the fallback parse
            var json: String? = null
            val account: KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>
            try {
                val type = object : TypeToken<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>() {

                }.type
                // Reading the body consumes its stream, so the text is kept in json for the catch
                // block; an exception from this read, like a parse error, lands in the same
                // fallback.
                json = response.body()?.string()
                account = Gson().fromJson<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>(json, type)
            }catch (e: Exception){
                // Fall back to reading only the server message
                try {
                    val type = object : TypeToken<KTServerResponse<Any>>() {

                    }.type
                    val account: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(json, type)
                    // Example: a body whose list field holds an object instead of an array fails
                    // the typed parse but still yields its message here.
                    callback.onResult(KTServerResponse(false, account.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
                return
            }
            callback.onResult(account)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}

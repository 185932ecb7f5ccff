/*
 * Turns the raw reply of a Retrofit call into a KTServerResponse holding a list of equipment and
 * passes it to the stored ResultCallBack. The parsing order matches the detail callback: a 200
 * body is parsed as the typed list first, and then as KTServerResponse<Any> to recover the
 * message. If the reply's data part is not a list of equipment objects, the first parse throws and
 * the caller still gets the server's message. A body that is not JSON at all ends with "server
 * Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EquipmentInventoryMaintenanceRepositoryGetPartnerEquipmentListCallback : Callback<ResponseBody>
{
    private var callback : ResultCallBack<in KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>

    constructor( callback : ResultCallBack<in KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>){
        this.callback = callback
    }
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Any failure gives the same text, whatever the throwable says.
        this.callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, ipnResponse: Response<ResponseBody>) {
        if (ipnResponse.code() == 200){
            // The body can only be read once, so it is kept for the fallback parse
            var bodyString: String? = null
            val response: KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>
            try {
                // Without this TypeToken, erasure would make Gson fill the list with maps instead
                // of EquipmentInventoryMaintenanceEquipmentResponse items.
                val type = object : TypeToken<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>() {

                }.type
                bodyString = ipnResponse.body()!!.string()
                response = Gson().fromJson(bodyString, type)
            }catch (e: Exception){
                // Not the expected payload: try to read the server's error message instead
                try {
                    val errorMessage = object : TypeToken<KTServerResponse<Any>>() {
                    }.type
                    val response : KTServerResponse<Any> = Gson().fromJson(bodyString, errorMessage)
                    callback.onResult(KTServerResponse(false,response.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                return
            }
            callback.onResult(response)
        }else{
            // The error body is consumed and its contents dropped. Only status 200 is ever parsed.
            ipnResponse.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

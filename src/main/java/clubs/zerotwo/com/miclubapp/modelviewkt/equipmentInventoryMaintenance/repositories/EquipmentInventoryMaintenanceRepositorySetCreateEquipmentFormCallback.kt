/*
 * Parses the reply to a request that sends an equipment registration form, and delivers it to the
 * stored ResultCallBack. Unlike the two read callbacks, this one has no second parse. Any
 * exception while reading or parsing a 200 body, including a missing body, gives "server Error".
 * Non-200 replies give "Error setting user", and transport failures give "Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EquipmentInventoryMaintenanceRepositorySetCreateEquipmentFormCallback : Callback<ResponseBody>
{
    private var callback :  ResultCallBack< in KTServerResponse<EIMRegisterFormResponse>>

    constructor( callback : ResultCallBack< in KTServerResponse<EIMRegisterFormResponse>>){
        this.callback = callback
    }
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, ipnResponse: Response<ResponseBody>) {
        if (ipnResponse.code() == 200){
            val response: KTServerResponse<EIMRegisterFormResponse>
            try {
                // The TypeToken keeps the generic EIMRegisterFormResponse argument, so Gson builds
                // that type.
                val type = object : TypeToken<KTServerResponse<EIMRegisterFormResponse>>() {

                }.type
                response = Gson().fromJson(ipnResponse.body()!!.string(), type)
            }catch (e: Exception){
                // The server's own message is not recovered here, because the body was read inside
                // the failed expression.
                callback.onResult(KTServerResponse(false,"server Error"))
                return
            }
            callback.onResult(response)
        }else{
            // Read only to consume it. The caller never sees the server's error text.
            ipnResponse.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error setting user"))
        }
    }
}

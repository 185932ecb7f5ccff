/*
 * Turns a raw Retrofit body into a KTServerResponse holding a list of EIMEmployeeAssigmentRespone
 * and passes it to the wrapped ResultCallBack. Network failures and non-200 statuses become
 * fixed-message responses built with false. A 200 body goes through a typed Gson parse. If that
 * throws, it goes through an untyped parse whose only use is to forward the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentRespone
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeAssigmentsListCallback(back: ResultCallBack<in KTServerResponse<List<EIMEmployeeAssigmentRespone>>>): Callback<ResponseBody> {
    private val callback = back as ResultCallBack<KTServerResponse<List<EIMEmployeeAssigmentRespone>>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can be read only once, so it is kept for the fallback parse
            var json: String? = null
            val account: KTServerResponse<List<EIMEmployeeAssigmentRespone>>
            try {
                val type = object : TypeToken<KTServerResponse<List<EIMEmployeeAssigmentRespone>>>() {

                }.type
                json = response.body()?.string()
                account = Gson().fromJson<KTServerResponse<List<EIMEmployeeAssigmentRespone>>>(json, type)
            }catch (e: Exception){
                // Fall back to reading only the server message
                try {
                    val type = object : TypeToken<KTServerResponse<Any>>() {

                    }.type
                    // Using Any as the payload type lets this parse accept data whose shape broke
                    // the typed parse; if reading the body itself threw, json is still null here.
                    val account: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(json, type)
                    callback.onResult(KTServerResponse(false, account.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
                // Without this return, account would be read below while unassigned, which Kotlin
                // rejects.
                return
            }
            callback.onResult(account)
        }else{
            // The error body is read and its text discarded; only the fixed message is reported.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}

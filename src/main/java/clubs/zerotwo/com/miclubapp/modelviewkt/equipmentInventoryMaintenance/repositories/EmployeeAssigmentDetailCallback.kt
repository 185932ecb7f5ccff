/*
 * Handles the Retrofit result of a request whose raw body is parsed by hand with Gson into a
 * KTServerResponse holding an EIMEmployeeAssigmentDetailResponse. Retrofit calls either onFailure
 * or onResponse, and each path reports to the wrapped callback. A status-200 body is parsed as the
 * full typed envelope. If that fails, the body is parsed again with an untyped payload so the
 * server's message still reaches the caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeAssigmentDetailCallback(back: ResultCallBack<in KTServerResponse<EIMEmployeeAssigmentDetailResponse>>): Callback<ResponseBody> {
    /**
     * The cast drops the `in` projection so onResult can take the concrete envelope type.
     */
    private val callback = back as ResultCallBack<KTServerResponse<EIMEmployeeAssigmentDetailResponse>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only 200 is parsed; any other status, even 201 or 204, takes the else branch and reports
        // "Error getting user".
        if (response.code() == 200){
            // The body can be read only once, so it is kept for the fallback parse
            var json: String? = null
            val account: KTServerResponse<EIMEmployeeAssigmentDetailResponse>
            try {
                // The anonymous subclass keeps the full generic type at runtime, which Gson needs
                // to build the nested payload as that class rather than as generic maps.
                val token = object : TypeToken<KTServerResponse<EIMEmployeeAssigmentDetailResponse>>() {

                }
                val type = token.type
                json = response.body()?.string()
                account = Gson().fromJson<KTServerResponse<EIMEmployeeAssigmentDetailResponse>>(json, type)
            }catch (e: Exception){
                // Fall back to reading only the server message
                try {
                    val errorVal = object : TypeToken<KTServerResponse<Any>>() {

                    }
                    val type = errorVal.type
                    val account: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(json, type)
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

/*
 * Handles a Retrofit response the same way SetCheckingLaborCallback does. Only a 200 body is
 * parsed into KTServerResponse<Any> and passed on. A parse failure becomes "server Error", any
 * other code becomes "Error setting user" and a failed call becomes "Error", each delivered once
 * to the ResultCallBack.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetCheckingLaborExtraCallback(back: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<Any>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                // Guards against a second callback: after onResult has started, its exceptions
                // propagate instead of producing "server Error".
                var delivered = false
                try {
                    val gson = Gson()
                    val type = object : TypeToken<KTServerResponse<Any>?>() {}.type
                    var result: KTServerResponse<Any>
                    result = gson.fromJson<KTServerResponse<Any>>(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(result)
                } catch (ex: Exception) {
                    if (delivered) throw ex
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
            else -> {
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error setting user"))
            }
        }
    }
}

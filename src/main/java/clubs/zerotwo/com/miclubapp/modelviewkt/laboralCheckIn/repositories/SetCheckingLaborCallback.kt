/*
 * Parses the body of a call into a KTServerResponse with an untyped payload and passes it to the
 * given ResultCallBack once per response. It sends the parsed object on code 200, "server Error"
 * when that parse fails, "Error setting user" for any other code such as 201 or 500, and "Error"
 * when the call itself fails.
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

class SetCheckingLaborCallback(back: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {

    private val callback: ResultCallBack<KTServerResponse<Any>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                // Keeps an exception thrown by onResult from being reported again as "server
                // Error"; such an exception is rethrown instead.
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

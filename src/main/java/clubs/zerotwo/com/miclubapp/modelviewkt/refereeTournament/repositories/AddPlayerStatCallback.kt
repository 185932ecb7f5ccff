/*
 * Turns the outcome of a Retrofit call into one KTServerResponse for the wrapped ResultCallBack. A
 * status 200 body is parsed with Gson; transport failures, other status codes and unparseable
 * bodies become a response holding false and a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddPlayerStatCallback(val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseCode: Int = response.code()
        // Any status other than 200, even another 2xx code, goes to the else branch.
        if (responseCode == 200) {
            var delivered = false
            try {
                var type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val resp: KTServerResponse<Any> =
                    Gson().fromJson(response.body()?.string(), type)
                // Set before the handoff so that an exception thrown by the callback itself is
                // rethrown by the catch below rather than answered with a second, failed result.
                delivered = true
                callback.onResult(resp)
            } catch (e: Exception) {
                if (delivered) throw e
                callback.onResult(KTServerResponse(false, "server Error"))
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}

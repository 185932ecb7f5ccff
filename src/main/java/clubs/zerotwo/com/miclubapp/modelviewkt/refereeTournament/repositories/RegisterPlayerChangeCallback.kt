/*
 * Hands the wrapped ResultCallBack one KTServerResponse per Retrofit call outcome. A status 200
 * body goes through Gson; transport failures, other status codes and unparseable bodies produce a
 * response holding false and a fixed message.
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

class RegisterPlayerChangeCallback(val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseCode: Int = response.code()
        // Only an exact 200 is parsed; other codes, even other 2xx ones, take the else branch.
        if (responseCode == 200) {
            var delivered = false
            try {
                var type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val resp: KTServerResponse<Any> =
                    Gson().fromJson(response.body()?.string(), type)
                // Raised before the handoff so an exception coming out of the callback is rethrown
                // by the catch rather than turned into a second, failed result.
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

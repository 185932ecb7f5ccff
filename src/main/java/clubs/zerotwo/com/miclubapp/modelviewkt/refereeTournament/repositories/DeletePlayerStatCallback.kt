/*
 * Maps a Retrofit call's outcome to a single KTServerResponse for the wrapped ResultCallBack. Gson
 * parses a status 200 body; transport failures, other status codes and bodies that fail to parse
 * become a response holding false and a fixed message.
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

class DeletePlayerStatCallback(val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseCode: Int = response.code()
        // Only status 200 is parsed; every other code, including other 2xx codes, takes the else
        // branch.
        if (responseCode == 200) {
            var delivered = false
            try {
                var type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val resp: KTServerResponse<Any> =
                    Gson().fromJson(response.body()?.string(), type)
                // Marks the handoff so that if the callback throws, the catch rethrows instead of
                // sending the callback a second, failed result.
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

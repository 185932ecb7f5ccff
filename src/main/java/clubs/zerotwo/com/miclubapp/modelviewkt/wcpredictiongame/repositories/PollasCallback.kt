/*
 * Wraps a ResultCallBack so a Retrofit call for the pollas data reports a KTServerResponse of
 * WCPredictionGameCatResponse. Transport failures and non-200 codes get fixed texts. A 200 body is
 * parsed at most twice: first as the typed response, then, on failure, as KTServerResponse<Any> to
 * recover the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCatResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PollasCallback(private val callback: ResultCallBack<KTServerResponse<WCPredictionGameCatResponse>>) :
    Callback<ResponseBody> {
    /**
     * The Throwable is dropped, so callers only ever see the generic text.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val classType = object : TypeToken<KTServerResponse<WCPredictionGameCatResponse>>() {}.type
                bodyString = response.body()?.string()
                val response = Gson().fromJson<KTServerResponse<WCPredictionGameCatResponse>>(bodyString, classType)
                delivered = true
                callback.onResult(response)
            } catch (e: Exception)
            {
                // Rethrows failures raised by the caller's own onResult, since a result was
                // already delivered and a second callback would contradict it.
                if (delivered) throw e
                try {
                    val classType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // Parsing the data as Any accepts any JSON shape, so a body whose data field
                    // broke the typed parse can still yield its message.
                    val response = Gson().fromJson<KTServerResponse<Any>>(bodyString, classType)
                    callback.onResult(KTServerResponse(false, response.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "Server error in WC pollas"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC pollas"))
        }
    }

}

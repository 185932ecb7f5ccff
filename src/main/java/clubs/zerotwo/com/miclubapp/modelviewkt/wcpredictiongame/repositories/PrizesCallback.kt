/*
 * Bridges a Retrofit Callback<ResponseBody> for the prizes request to a ResultCallBack of
 * KTServerResponse<WCPredictionGamePrizesResponse>. The typed parse and the fallback message parse
 * share bodyString, which is read once inside the first try. The delivered flag decides whether a
 * caught exception is handled as a bad body or rethrown as the caller's own.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrizesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrizesCallback(private val callback: ResultCallBack<KTServerResponse<WCPredictionGamePrizesResponse>>) :
    Callback<ResponseBody> {
    /**
     * Any transport error, such as a timeout, ends here with the generic text and no detail.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Status 200 only. For example, a 500 with a JSON error body still gets the fixed text,
        // because its body is never read.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val classType = object : TypeToken<KTServerResponse<WCPredictionGamePrizesResponse>>() {}.type
                bodyString = response.body()?.string()
                val response = Gson().fromJson<KTServerResponse<WCPredictionGamePrizesResponse>>(
                    bodyString,
                    classType
                )
                delivered = true
                callback.onResult(response)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val classType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val response = Gson().fromJson<KTServerResponse<Any>>(bodyString, classType)
                    callback.onResult(KTServerResponse(false, response.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "Server error in WC prizes"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC prizes"))
        }
    }

}

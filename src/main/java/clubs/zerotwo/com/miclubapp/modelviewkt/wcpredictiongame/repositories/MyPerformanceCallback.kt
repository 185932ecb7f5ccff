/*
 * Adapts a raw Retrofit callback for the performance request into a typed KTServerResponse for the
 * wrapped ResultCallBack. A 200 body is parsed as WCPredictionGamePerformanceResponse. If that
 * parse fails, the same text is parsed again as KTServerResponse<Any> only to lift its message,
 * with a fixed text as the last resort.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePerformanceResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyPerformanceCallback(private val callback: ResultCallBack<KTServerResponse<WCPredictionGamePerformanceResponse>>) :
        Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 is parsed. Any other status, even 201, gets the fixed error text, and
        // the body is never read.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            // Set just before delivery, so an exception thrown by the caller's onResult is
            // rethrown instead of being answered with a second, error result.
            var delivered = false
            try {
                val classType = object : TypeToken<KTServerResponse<WCPredictionGamePerformanceResponse>>() {}.type
                bodyString = response.body()?.string()
                val response = Gson().fromJson<KTServerResponse<WCPredictionGamePerformanceResponse>>(bodyString, classType)
                delivered = true
                callback.onResult(response)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val classType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // If reading the body threw, bodyString is still null. Gson then returns null,
                    // and the .message access throws, which lands in the fixed text below.
                    val response = Gson().fromJson<KTServerResponse<Any>>(bodyString, classType)
                    callback.onResult(KTServerResponse(false, response.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "Server error in WC performance"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC performance"))
        }
    }

}

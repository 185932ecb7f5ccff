/*
 * Turns the raw body of a Retrofit call into a KTServerResponse holding a
 * WCPredictionGameRankingResponse and hands it to a ResultCallBack. A network failure, a non-200
 * code or a body that fails to parse each becomes a failed KTServerResponse with a message. The
 * listener then gets one result for that call. Gson reads the body through a TypeToken, which
 * keeps the generic payload type at runtime.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRankingResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RankingResponseCallback(back: ResultCallBack<KTServerResponse<WCPredictionGameRankingResponse>>) : Callback<ResponseBody> {
    private var callback: ResultCallBack<KTServerResponse<WCPredictionGameRankingResponse>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            // Set just before the listener runs. If the listener itself throws, the catch rethrows
            // that exception instead of sending a second, failed result.
            var delivered = false
            try {
                val model = object : TypeToken<KTServerResponse<WCPredictionGameRankingResponse>>(){}.getType()
                json = response.body()?.string()
                val result: KTServerResponse<WCPredictionGameRankingResponse> = Gson().fromJson(json, model)
                delivered = true
                callback?.onResult(result)
            }catch (e: java.lang.Exception){
                if (delivered) throw e
                try {
                    val model = object : TypeToken<KTServerResponse<Any>>(){}.getType()
                    val error: KTServerResponse<*> = Gson().fromJson(json, model) as KTServerResponse<*>
                    // Even on a 200 reply, a body that doesn't match the ranking shape is reported
                    // as a failure that carries the server's own message field.
                    callback?.onResult(KTServerResponse(success = false, message = error.message))
                }catch (e: Exception){
                    callback?.onResult(KTServerResponse(success = false, message = "Server error in WC ranking"))
                }
            }
        } else {
            callback?.onResult(KTServerResponse(success = false, message = "Error in WC ranking"))
        }
    }
}

/*
 * Converts a Retrofit raw-body reply into a KTServerResponse holding a list of
 * WCPredictionGameRoundsResult for a ResultCallBack. On a 200 it tries the full shape first, then
 * a loose shape just to recover the server's message, then a fixed text. Failures and other codes
 * give a failed response.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRoundsResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoundsResultsResponseCallback (back: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResult>>>) : Callback<ResponseBody> {
    /**
     * Every path below reads this field with a safe call, so the class itself never sends a result
     * when it is null.
     */
    private var callback: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResult>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            var delivered = false
            try {
                val model = object : TypeToken<KTServerResponse<List<WCPredictionGameRoundsResult>>>(){}.getType()
                // A missing body yields null here. That null then goes through Gson and the
                // fallback path instead of the listener.
                json = response.body()?.string()
                val result: KTServerResponse<List<WCPredictionGameRoundsResult>> = Gson().fromJson(json, model)
                delivered = true
                callback?.onResult(result)
            }catch (e: java.lang.Exception){
                if (delivered) throw e
                try {
                    val model = object : TypeToken<KTServerResponse<Any>>(){}.getType()
                    val error: KTServerResponse<*> = Gson().fromJson(json, model) as KTServerResponse<*>
                    callback?.onResult(KTServerResponse(success = false, message = error.message))
                }catch (e: Exception){
                    // Reached when even the loose parse throws, for example on text that is not
                    // JSON.
                    callback?.onResult(KTServerResponse(success = false, message = "Server error in WC rounds result"))
                }
            }
        } else {
            callback?.onResult(KTServerResponse(success = false, message = "Error in WC rounds result"))
        }
    }
}

/*
 * Parses the body of a Retrofit call as a KTServerResponse holding a list of
 * WCPredictionGameRoundsResponse and forwards it to a ResultCallBack. Transport errors, non-200
 * codes and unreadable bodies are each turned into a failed response with a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRoundsResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoundsResponseCallback(back: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResponse>>>) : Callback<ResponseBody> {
    private var callback: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResponse>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body text is kept outside the try because an OkHttp body can be consumed only
            // once. The fallback parse below has to reuse this string.
            var json: String? = null
            var delivered = false
            try {
                val model = object : TypeToken<KTServerResponse<List<WCPredictionGameRoundsResponse>>>(){}.getType()
                json = response.body()?.string()
                val result: KTServerResponse<List<WCPredictionGameRoundsResponse>> = Gson().fromJson(json, model)
                delivered = true
                callback?.onResult(result)
            }catch (e: java.lang.Exception){
                if (delivered) throw e
                try {
                    val model = object : TypeToken<KTServerResponse<Any>>(){}.getType()
                    // The payload is typed as Any, so Gson turns whatever data is there into plain
                    // maps, lists or primitives, and only message is read. If this parse fails
                    // too, the inner catch sends a fixed message.
                    val error: KTServerResponse<*> = Gson().fromJson(json, model) as KTServerResponse<*>
                    callback?.onResult(KTServerResponse(success = false, message = error.message))
                }catch (e: Exception){
                    callback?.onResult(KTServerResponse(success = false, message = "Server error in WC rounds"))
                }
            }
        } else {
            // Any code other than exactly 200 ends here, including other 2xx codes, and the body
            // is never read.
            callback?.onResult(KTServerResponse(success = false, message = "Error in WC rounds"))
        }
    }
}

/*
 * Wraps a ResultCallBack so that a Retrofit call with a raw body yields a KTServerResponse holding
 * WCResultsTableResult. A successful 200 body is parsed and passed on as is. Network errors, other
 * codes and bad bodies each produce a failed response with a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCResultsTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TableResultResponseCallback (back: ResultCallBack<KTServerResponse<WCResultsTableResult>>) : Callback<ResponseBody> {
    private var callback: ResultCallBack<KTServerResponse<WCResultsTableResult>>? = back

    /**
     * Runs when the request itself fails, such as on a connection error. The Throwable is not
     * passed on, only a generic message.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            var delivered = false
            try {
                val model = object : TypeToken<KTServerResponse<WCResultsTableResult>>(){}.getType()
                json = response.body()?.string()
                val result: KTServerResponse<WCResultsTableResult> = Gson().fromJson(json, model)
                delivered = true
                callback?.onResult(result)
            }catch (e: java.lang.Exception){
                // Keeps exceptions thrown by the listener out of the fallback. Otherwise one reply
                // could produce both a result and a failure.
                if (delivered) throw e
                try {
                    val model = object : TypeToken<KTServerResponse<Any>>(){}.getType()
                    val error: KTServerResponse<*> = Gson().fromJson(json, model) as KTServerResponse<*>
                    // The server's message is copied into a new failed response. Any success flag
                    // or data in that body is dropped.
                    callback?.onResult(KTServerResponse(success = false, message = error.message))
                }catch (e: Exception){
                    callback?.onResult(KTServerResponse(success = false, message = "Server error in WC TABLE RESULT"))
                }
            }
        } else {
            callback?.onResult(KTServerResponse(success = false, message = "Error in WC TABLE RESULT"))
        }
    }

}

/*
 * Delivers the rules and instructions reply of a Retrofit call to a ResultCallBack as a
 * KTServerResponse holding WCPredictionGameRulesInstructions. Any outcome other than a 200 whose
 * body parses into that shape is sent as a failed response with a message. That message comes from
 * the body when it can be read, and is a fixed text otherwise.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRulesInstructions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RulesInstructionsResponseCallback(back: ResultCallBack<KTServerResponse<WCPredictionGameRulesInstructions>>) : Callback<ResponseBody> {
    private var callback: ResultCallBack<KTServerResponse<WCPredictionGameRulesInstructions>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            var delivered = false
            try {
                // An anonymous TypeToken subclass records the full generic type, including the
                // payload class, so Gson can build the nested object instead of a raw map.
                val model = object : TypeToken<KTServerResponse<WCPredictionGameRulesInstructions>>(){}.getType()
                json = response.body()?.string()
                val result: KTServerResponse<WCPredictionGameRulesInstructions> = Gson().fromJson(json, model)
                delivered = true
                callback?.onResult(result)
            }catch (e: java.lang.Exception){
                if (delivered) throw e
                try {
                    val model = object : TypeToken<KTServerResponse<Any>>(){}.getType()
                    // Second attempt, on the same string, that only looks for the response
                    // envelope so its message can still reach the listener.
                    val error: KTServerResponse<*> = Gson().fromJson(json, model) as KTServerResponse<*>
                    callback?.onResult(KTServerResponse(success = false, message = error.message))
                }catch (e: Exception){
                    callback?.onResult(KTServerResponse(success = false, message = "Server error in WC rules instructions"))
                }
            }
        } else {
            // A non-200 reply carries no server message here; only this fixed text is passed on.
            callback?.onResult(KTServerResponse(success = false, message = "Error in WC rules instruction"))
        }
    }
}

/*
 * Adapts the Retrofit reply for the prediction game configuration into a KTServerResponse for the
 * ResultCallBack given at construction. A 200 reply goes through a typed parse, then a loose parse
 * for the message only, then a fixed error text. Transport failures and every other status code
 * end in a failed response. The callback receives a single result on each of these paths.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigurationCallback(callback: ResultCallBack<KTServerResponse<WCPredictionGameConfiguration>>) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<WCPredictionGameConfiguration>> =
        callback

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only an exact 200 counts as success. A 201 or 204 goes to the else branch, the same as a
        // 4xx or 5xx.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the fallback parse
            var bodyString: String? = null
            var delivered = false
            try {
                bodyString = response.body()?.string()
                val resultType: Type =
                    object : TypeToken<KTServerResponse<WCPredictionGameConfiguration>>() {}.type
                val resultResponse: KTServerResponse<WCPredictionGameConfiguration> =
                    Gson().fromJson(bodyString, resultType)
                // This is set just before delivery, so only read or parse errors reach the
                // fallback, never errors raised inside the caller's onResult.
                delivered = true
                callback.onResult(resultResponse)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val resultType: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // Any accepts whatever shape the data has, so a reply whose data does not
                    // match WCPredictionGameConfiguration can still yield its message.
                    val resultResponse: KTServerResponse<Any> =   Gson().fromJson(bodyString, resultType)
                    callback.onResult(KTServerResponse(false, resultResponse.message))
                }catch (e:Exception){
                    // This is reached when even the loose parse fails, for example when the body
                    // is not a JSON object.
                    callback.onResult(KTServerResponse(false, "server Error in WC Prediction Game configuration"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, " Error in WC Prediction Game configuration"))
        }
    }
}

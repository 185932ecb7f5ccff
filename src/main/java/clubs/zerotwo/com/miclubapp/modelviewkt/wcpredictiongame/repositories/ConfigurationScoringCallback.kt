/*
 * Converts the Retrofit reply for the scoring configuration into a KTServerResponse of
 * WCPredictionGameConfigurationScoring for the stored ResultCallBack. Status 200 is parsed in up
 * to three stages: the full type, then Any to salvage the server message, then a fixed error text.
 * Transport failures and other status codes give a failed response at once.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfigurationScoring
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigurationScoringCallback(callback: ResultCallBack<KTServerResponse<WCPredictionGameConfigurationScoring>>) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<WCPredictionGameConfigurationScoring>> =
        callback

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any status other than 200 skips parsing entirely, even if the body holds a JSON message.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the fallback parse
            var bodyString: String? = null
            var delivered = false
            try {
                bodyString = response.body()?.string()
                val resultType: Type =
                    object : TypeToken<KTServerResponse<WCPredictionGameConfigurationScoring>>() {}.type
                val resultResponse: KTServerResponse<WCPredictionGameConfigurationScoring> =
                    Gson().fromJson(bodyString, resultType)
                // If the caller's onResult throws after this flag is set, the catch block rethrows
                // instead of sending a second, failed result.
                delivered = true
                callback.onResult(resultResponse)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val resultType: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val resultResponse: KTServerResponse<Any> =   Gson().fromJson(bodyString, resultType)
                    // If the data cannot be read as WCPredictionGameConfigurationScoring but the
                    // envelope can, the server's message is forwarded with success set to false.
                    callback.onResult(KTServerResponse(false, resultResponse.message))
                }catch (e:Exception){
                    // This is the last resort, used when the body cannot be read even as a generic
                    // envelope.
                    callback.onResult(KTServerResponse(false, "server Error in WC Prediction Game scoring configuration"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, " Error in WC Prediction Game scoring configuration"))
        }
    }
}

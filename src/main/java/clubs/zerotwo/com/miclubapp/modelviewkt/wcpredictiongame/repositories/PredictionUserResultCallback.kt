/*
 * Feeds a ResultCallBack with the reply to a Retrofit call, typed as
 * KTServerResponse<WCPredictionGameExtraPredictionResult>. onFailure and non-200 replies map to
 * fixed texts. onResponse reads the body once into bodyString and parses it as the typed response.
 * On a parse error it parses the kept text again as KTServerResponse<Any> to pass on the server's
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPredictionResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PredictionUserResultCallback(private val callback: ResultCallBack<KTServerResponse<WCPredictionGameExtraPredictionResult>>) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 204, or any code other than 200, falls to the else branch with the fixed message.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val classType = object : TypeToken<KTServerResponse<WCPredictionGameExtraPredictionResult>>() {}.type
                bodyString = response.body()?.string()
                val response = Gson().fromJson<KTServerResponse<WCPredictionGameExtraPredictionResult>>(
                    bodyString,
                    classType
                )
                delivered = true
                callback.onResult(response)
            } catch (e: Exception)
            {
                // Only exceptions from reading or parsing reach the fallback. One thrown after
                // delivered is set came from the caller and is rethrown.
                if (delivered) throw e
                try {
                    val classType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val response = Gson().fromJson<KTServerResponse<Any>>(bodyString, classType)
                    // The typed data is dropped, and only the server's message travels on, with a
                    // false flag.
                    callback.onResult(KTServerResponse(false, response.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "Server error in WC RESULT PREDICTION data"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC  RESULT PREDICTION data"))
        }
    }

}

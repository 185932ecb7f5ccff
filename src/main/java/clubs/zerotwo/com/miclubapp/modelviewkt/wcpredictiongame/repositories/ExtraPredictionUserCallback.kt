/*
 * Maps the Retrofit reply for a user's extra prediction into a KTServerResponse of
 * WCPredictionGameExtraPrediction for the ResultCallBack passed in. A 200 body is parsed as the
 * full type first. If that throws, the body is parsed as an envelope with Any data to recover the
 * message, and if that also fails a fixed server error is used. Transport failures and non-200
 * codes report a failed response directly.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPrediction
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtraPredictionUserCallback(callback: ResultCallBack<KTServerResponse<WCPredictionGameExtraPrediction>>) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<WCPredictionGameExtraPrediction>> =
        callback

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the fallback parse
            var bodyString: String? = null
            var delivered = false
            try {
                bodyString = response.body()?.string()
                val resultType: Type = object : TypeToken<KTServerResponse<WCPredictionGameExtraPrediction>>() {}.type
                val resultResponse: KTServerResponse<WCPredictionGameExtraPrediction> = Gson().fromJson(bodyString, resultType)
                // This marks that the result has been handed over. After this point an exception
                // from onResult must not trigger the error fallbacks below.
                delivered = true
                callback.onResult(resultResponse)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val resultType: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val resultResponse: KTServerResponse<Any> = Gson().fromJson(bodyString, resultType)
                    // The loose parse keeps the server's explanation when the data does not match
                    // the expected type. Success is always false on this path.
                    callback.onResult(KTServerResponse(false, resultResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "Server error in WC EXTRA PREDICTION data"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC EXTRA PREDICTION data"))
        }
    }
}

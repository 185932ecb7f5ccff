/*
 * Converts the Retrofit reply for World Cup matches grouped by date into a KTServerResponse
 * holding a list, and forwards it to the stored ResultCallBack. A 200 body is parsed as the list
 * type first, and on failure it is parsed as an envelope with Any data to pass on the message, or
 * else a fixed error. Network failures and other status codes report a failed response.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMatchesByDate
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchesCallback(callback: ResultCallBack<KTServerResponse<List<WCPredictionGameMatchesByDate>>>) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<List<WCPredictionGameMatchesByDate>>> =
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
                val resultType: Type =
                    object : TypeToken<KTServerResponse<List<WCPredictionGameMatchesByDate>>>() {}.type
                val resultResponse: KTServerResponse<List<WCPredictionGameMatchesByDate>> =
                    Gson().fromJson(bodyString, resultType)
                // If onResult throws after a good parse, that exception is rethrown rather than
                // replaced by an error result.
                delivered = true
                callback.onResult(resultResponse)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val resultType: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // For example, if the server sends an object where the list is expected, the
                    // typed parse throws. This parse then succeeds, and its message is forwarded
                    // with success set to false.
                    val resultResponse: KTServerResponse<Any> =   Gson().fromJson(bodyString, resultType)
                    callback.onResult(KTServerResponse(false, resultResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "Server error in WC matches"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC matches"))
        }
    }
}

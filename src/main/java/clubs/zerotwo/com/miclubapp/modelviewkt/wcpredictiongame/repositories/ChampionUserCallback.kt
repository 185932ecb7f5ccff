/*
 * Turns the raw Retrofit reply for champion user data into a KTServerResponse and passes it to the
 * ResultCallBack given at construction. Only status 200 is parsed; transport failures and other
 * status codes become a failed response with a fixed message. A 200 body is parsed with the full
 * generic type, and if that throws, it is parsed again with Any as the data type so the server's
 * own message can still be reported.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChampionUserCallback(callback: ResultCallBack<KTServerResponse<WCPredictionGameChampionUserData>>) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<WCPredictionGameChampionUserData>> =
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
                val resultType: Type = object : TypeToken<KTServerResponse<WCPredictionGameChampionUserData>>() {}.type
                val resultResponse: KTServerResponse<WCPredictionGameChampionUserData> = Gson().fromJson(bodyString, resultType)
                delivered = true
                callback.onResult(resultResponse)
            } catch (e: Exception) {
                // If the caller's onResult throws after a good parse, that exception is passed on,
                // so the callback is never also handed a failed result.
                if (delivered) throw e
                try {
                    val resultType: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val resultResponse: KTServerResponse<Any> = Gson().fromJson(bodyString, resultType)
                    // This runs when the data part does not fit WCPredictionGameChampionUserData.
                    // The server's message is kept, but success is forced to false.
                    callback.onResult(KTServerResponse(false, resultResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "Server error in WC CHAMPION user data"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC CHAMPION user data"))
        }
    }
}

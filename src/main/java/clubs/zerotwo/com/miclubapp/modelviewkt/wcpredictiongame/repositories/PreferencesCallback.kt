/*
 * Converts the raw Retrofit reply for the preferences request into a
 * KTServerResponse<WCPredictionGamePreferencesResponse> for the wrapped ResultCallBack. Success
 * needs status 200 and a body that the typed Gson parse accepts. Otherwise the caller gets a false
 * response. Its message comes from the server when the body still parses as KTServerResponse<Any>,
 * or else from a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePreferencesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesCallback(private val callback: ResultCallBack<KTServerResponse<WCPredictionGamePreferencesResponse>>) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                // The anonymous TypeToken subclass keeps the generic argument, which Gson needs to
                // build the nested preferences type instead of raw maps.
                val classType = object : TypeToken<KTServerResponse<WCPredictionGamePreferencesResponse>>() {}.type
                bodyString = response.body()?.string()
                val response = Gson().fromJson<KTServerResponse<WCPredictionGamePreferencesResponse>>(
                    bodyString,
                    classType
                )
                delivered = true
                callback.onResult(response)
            } catch (e: Exception) {
                // Without this check, a failing onResult would trigger a second, false result for
                // the same call.
                if (delivered) throw e
                try {
                    val classType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val response = Gson().fromJson<KTServerResponse<Any>>(bodyString, classType)
                    callback.onResult(KTServerResponse(false, response.message))
                } catch (e: Exception) {
                    // Reached when the kept text is null or isn't JSON, for example an HTML page
                    // served with status 200.
                    callback.onResult(KTServerResponse(false, "Server error in WC preferences"))
                }
            }
        } else {
            callback.onResult(KTServerResponse(false, "Error in WC preferences"))
        }
    }

}

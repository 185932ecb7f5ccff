/*
 * Turns the raw Retrofit response into a KTServerResponse and hands it to the given
 * ResultCallBack. An HTTP 200 body is parsed with Gson. A non-200 status, a parse failure or a
 * transport failure each produce a failed response with a fixed message instead.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockConsumptionPreferencesCallback(private val callback: ResultCallBack<KTServerResponse<Any?>>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // Only status 200 is parsed. Every other code, including other 2xx codes, goes to the else
        // branch and gets the same fixed failure message.
        if (response.code() == HttpURLConnection.HTTP_OK) { //Se procesa la respuesta
            val parsed: KTServerResponse<Any?> = try {
                val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                val gsonInstance = Gson()
                val userPreferences: KTServerResponse<Any?> = gsonInstance.fromJson(response.body()?.string(), type)
                userPreferences
            } catch (e: Exception) {
                callback.onResult(KTServerResponse(false, "server Error"))
                return
            }
            callback.onResult(parsed)
        } else {
            val error = response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
}

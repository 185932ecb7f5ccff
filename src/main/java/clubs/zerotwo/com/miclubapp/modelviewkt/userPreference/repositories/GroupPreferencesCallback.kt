/*
 * Adapts a Retrofit ResponseBody call into one KTServerResponse delivered to the wrapped
 * ResultCallBack. A 200 body is decoded by Gson with an untyped payload. Anything that fails
 * becomes a failed response with a fixed message: another status, unreadable JSON or a network
 * error.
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

class GroupPreferencesCallback(private val callback: ResultCallBack<KTServerResponse<Any?>>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.code() == HttpURLConnection.HTTP_OK) { //Se procesa la respuesta
            // The try is used as an expression whose value is the parsed response. The catch
            // reports "server Error" and returns, so the success call below is skipped.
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

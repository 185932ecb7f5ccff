/*
 * Parses the weather configuration reply into a typed KTServerResponse<WeatherConfiguration> and
 * forwards it to the ResultCallBack. If the typed parse fails, the same body text is parsed again
 * with an untyped payload so the server's message can still reach the caller. Only when that also
 * fails is a generic "server Error" sent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.Repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherConfigurationCallback(private val callback: ResultCallBack<KTServerResponse<WeatherConfiguration>>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.code() == HttpURLConnection.HTTP_OK) {

            //Se procesa la respuesta
            var bodyString: String? = null
            val userPreferences: KTServerResponse<WeatherConfiguration>
            try {
                val type = object : TypeToken<KTServerResponse<WeatherConfiguration>>() {}.type
                val gsonInstance = Gson()
                // The text is kept in bodyString because an OkHttp body can be read only once, and
                // the fallback parse below needs it.
                bodyString = response.body()?.string()
                userPreferences = gsonInstance.fromJson(bodyString, type)
            } catch (e: Exception) {
                try {
                    val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                    val gsonInstance = Gson()
                    // Here the payload is ignored. Only the message is forwarded, inside a failed
                    // response.
                    val errorResponse: KTServerResponse<Any?> = gsonInstance.fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, errorResponse.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
                // The fallback has already reported the failure, so returning keeps the success
                // call below from running.
                return
            }
            // onResult runs outside the try, so an exception it throws does not enter the catch.
            callback.onResult(userPreferences)
        } else {
            val error = response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
}

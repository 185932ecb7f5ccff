/*
 * Delivers the outcome of a Retrofit call as a KTServerResponse to the wrapped ResultCallBack.
 * Status 200 bodies are decoded by Gson. Because the payload type is Any?, Gson yields generic
 * maps, lists and primitives rather than a typed model.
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

class PreferencesCallback(private val callback: ResultCallBack<KTServerResponse<Any?>>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.code() == HttpURLConnection.HTTP_OK) { //Se procesa la respuesta
            // Declared before the try and assigned once inside it. The return in the catch
            // guarantees it is initialized when it is used below.
            val userPreferences: KTServerResponse<Any?>
            try {
                val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                val gsonInstance = Gson()
                userPreferences = gsonInstance.fromJson(response.body()?.string(), type)
            } catch (e: Exception) {
                callback.onResult(KTServerResponse(false, "server Error"))
                return
            }
            // onResult runs outside the try, so an exception thrown by the callback does not
            // reach the catch.
            callback.onResult(userPreferences)
        } else {
            val error = response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }

    /**
     * Retrofit calls this when no HTTP response arrives, such as on a connection failure. The
     * Throwable is not passed on to the callback.
     */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
}

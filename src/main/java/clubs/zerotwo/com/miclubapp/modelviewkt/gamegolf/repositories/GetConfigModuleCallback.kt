/*
 * Reports the outcome of a Retrofit call as a KTServerResponse<GameGolfModuleConfig> through the
 * wrapped ResultCallBack, never by throwing. A 200 body is read once into a string and parsed
 * against the full generic type. If that fails, the same string is parsed again with an untyped
 * data field to recover the message. Non-200 statuses and transport failures get fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Parses the reply of "getconfiguracionjuegosdegolf" into KTServerResponse<GameGolfModuleConfig>. Failures come back through the
 * same callback with success = false; they are not thrown to the caller.
 */
class GetConfigModuleCallback(private val callback: ResultCallBack<in KTServerResponse<GameGolfModuleConfig>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<GameGolfModuleConfig>
            try {
                val type = object : TypeToken<KTServerResponse<GameGolfModuleConfig>>() {}.type
                bodyString = response.body()?.string()
                // Gson throws JsonSyntaxException when the data field does not fit
                // GameGolfModuleConfig, for example a JSON string where an object is expected, and
                // control moves to the catch.
                serverResponse = Gson().fromJson(bodyString, type)
            } catch (error: Exception) {
                try {
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val serverErrorResponse: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, serverErrorResponse.message))
                } catch (error2: Exception) {
                    // Reached when the body is not JSON at all, such as an HTML error page, or
                    // when the envelope itself cannot be read.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
                // Ends the method here so the caller gets only the failure result; serverResponse
                // is never assigned on this path.
                return
            }
            callback.onResult(serverResponse)
        } else {
            // Reading the error body drains and closes it; its text does not go into the result,
            // which carries a fixed message.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}

/*
 * Asks the club server, through its general user action call, for the chat bot configuration, and
 * turns each outcome into a KTServerResponse passed to the caller's ResultCallBack. The outcomes
 * are a network failure, a non-200 status, a body that parses, a body that only carries a message,
 * and an error while setting up the call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.dataApi.ChatWebConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Gets the chat bot's page (module 283) from the club's server. Calls its callback exactly once.
 */
class KTChatWebRepository(private val webservice: MiClubService, private val context: Context) {

    fun getChatWebConfiguration(callback: ResultCallBack<KTServerResponse<ChatWebConfiguration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracionchatbot"
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200 is reported as a plain failure, without reading
                    // the body.
                    if (response.code() != 200) {
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    var bodyText: String? = null
                    var delivered = false
                    try {
                        // The body is read once into bodyText, so the fallback below can parse the
                        // same text again.
                        bodyText = response.body()?.string()
                        val type = object : TypeToken<KTServerResponse<ChatWebConfiguration>>() {}.type
                        val result = Gson().fromJson<KTServerResponse<ChatWebConfiguration>>(bodyText, type)
                        // delivered is set just before the callback. An exception thrown from
                        // inside the caller's onResult is then rethrown by the catch below,
                        // instead of causing a second, failure callback.
                        delivered = true
                        callback.onResult(result)
                    } catch (e: Exception) {
                        if (delivered) throw e
                        try {
                            // When the body does not parse as a configuration, it is parsed again
                            // with a string payload to pass on the server's own message. If that
                            // fails too, a generic error is sent.
                            val type = object : TypeToken<KTServerResponse<String>>() {}.type
                            val result: KTServerResponse<String> = Gson().fromJson(bodyText, type)
                            callback.onResult(KTServerResponse(false, result.message))
                        } catch (e: Exception) {
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            // Catches errors raised while building the parameters or enqueuing, before any
            // response exists.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

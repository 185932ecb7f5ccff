/*
 * Loads a round-robin game configuration: the raw Retrofit body becomes a KTServerResponse of
 * GameRobinConfig, which is handed to one ResultCallBack. Status 200 with a body that parses to a
 * non-null object is forwarded as it is. Every other outcome yields a response flagged false. That
 * covers a transport failure, another status and a parse failure, where the second parse may
 * recover the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameRobinConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultRobinFormatByIdCallback(private val callback: ResultCallBack<in KTServerResponse<GameRobinConfig>>) : Callback<ResponseBody?> {

    /**
     * Called by Retrofit when no HTTP response arrived. The throwable is not inspected.
     */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        when (response.code()) {
            200 -> {
                var kTserverResponse: KTServerResponse<GameRobinConfig>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                val parsed: KTServerResponse<GameRobinConfig>
                try {
                    val uservalidation = object : TypeToken<KTServerResponse<GameRobinConfig>>() {}.type
                    // string() drains and closes the body. This is why the text is kept in
                    // jsonOutput before parsing, for the catch below.
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<GameRobinConfig>>(jsonOutput, uservalidation)
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<GameRobinConfig>>() {}.type
                        // The same type is used again on the kept text. A non-null result here
                        // passes its message on, flagged false.
                        kTserverResponse = Gson().fromJson<KTServerResponse<GameRobinConfig>>(jsonOutput, errorVal)
                        this.callback.onResult(KTServerResponse(false, kTserverResponse!!.message))
                    } catch (e2: Exception) {
                        this.callback.onResult(KTServerResponse(false, "server Error"))
                    }

                    return
                }
                this.callback.onResult(parsed)

            }
            else -> {
                response.errorBody()?.string()
                // The message text is fixed for every non-200 status.
                this.callback.onResult(KTServerResponse(false, "Error getting game result"))
            }

        }

    }
}

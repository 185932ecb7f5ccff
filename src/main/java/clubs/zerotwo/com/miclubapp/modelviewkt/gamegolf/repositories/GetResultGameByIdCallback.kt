/*
 * Parses a game-result lookup into a KTServerResponse of GameGolfResult and reports it through one
 * ResultCallBack. The raw body is read once as text, then decoded with a TypeToken so that Gson
 * sees the generic argument. Any transport failure, non-200 status or failed decode produces a
 * response flagged false. Its message is "Error", a fixed status text, the server's message or
 * "server Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultGameByIdCallback(private val callback: ResultCallBack<in KTServerResponse<GameGolfResult>>) : Callback<ResponseBody?> {

    /**
     * Transport-level failures end here. The throwable is dropped, so the receiver only sees the
     * generic text.
     */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        when (response.code()) {
            200 -> {
                var kTserverResponse: KTServerResponse<GameGolfResult>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                // Declared without a value. It is assigned only at the end of the try, and the
                // catch always returns, so the read below is always of a parsed, non-null object.
                val parsed: KTServerResponse<GameGolfResult>
                try {
                    val uservalidation = object : TypeToken<KTServerResponse<GameGolfResult>>() {}.type
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfResult>>(jsonOutput, uservalidation)
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<GameGolfResult>>() {}.type
                        // A second parse of the kept text with the same type. When it yields an
                        // object, only its message is forwarded, under a false flag.
                        kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfResult>>(jsonOutput, errorVal)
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
                this.callback.onResult(KTServerResponse(false, "Error getting game result"))
            }

        }

    }
}

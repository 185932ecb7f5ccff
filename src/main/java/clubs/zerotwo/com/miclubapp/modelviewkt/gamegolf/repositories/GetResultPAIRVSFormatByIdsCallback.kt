/*
 * Decodes a pair VS-format result request whose data is a nullable mutable list of
 * GameGolfPairVSFormat, and reports it to the wrapped ResultCallBack. On status 200 the body text
 * is parsed with Gson, and a non-null result is forwarded unchanged. A failed parse, a non-200
 * status or a transport failure yields a response flagged false carrying a server message or a
 * fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPairVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultPAIRVSFormatByIdsCallback(private val callback: ResultCallBack<in KTServerResponse<MutableList<GameGolfPairVSFormat>?>>) : Callback<ResponseBody?> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        when (response.code()) {
            200 -> {
                var kTserverResponse: KTServerResponse<MutableList<GameGolfPairVSFormat>?>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                val parsed: KTServerResponse<MutableList<GameGolfPairVSFormat>?>
                try {
                    // The list's element type sits inside the token, so each JSON array element
                    // becomes a GameGolfPairVSFormat rather than a generic map.
                    val uservalidation = object : TypeToken<KTServerResponse<MutableList<GameGolfPairVSFormat>?>>() {}.type
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<MutableList<GameGolfPairVSFormat>?>>(jsonOutput, uservalidation)
                    // An empty or missing body makes Gson return null. The `!!` then throws and
                    // the fallback runs.
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<MutableList<GameGolfPairVSFormat>?>>() {}.type
                        // If the kept text is null, as with a missing body, this parse also gives
                        // null, the `!!` throws, and the receiver gets "server Error".
                        kTserverResponse = Gson().fromJson<KTServerResponse<MutableList<GameGolfPairVSFormat>?>>(jsonOutput, errorVal)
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
                // Any non-200 status, whether 4xx or 5xx, collapses to this single fixed message.
                // The status code is not passed on.
                this.callback.onResult(KTServerResponse(false, "Error getting game result"))
            }

        }

    }
}

/*
 * Turns a Retrofit call that returns a raw body into a typed KTServerResponse holding a
 * GameGolfTournamentDetResult, and hands it to a single ResultCallBack. The receiver is called
 * with a response flagged false in three cases: the call fails in transport, the status is not
 * 200, or a 200 body does not parse into a non-null response. In that last case the message is the
 * server's own when the second parse yields an object, and otherwise a fixed text. The receiver
 * gets the parsed object as it is only when a 200 body parses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentDetResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The receiver is declared with `in`, so a ResultCallBack written for any supertype of this
 * response type can be passed here.
 */
class GetResultDetailTournamentCallback(private val callback: ResultCallBack<in KTServerResponse<GameGolfTournamentDetResult>>) : Callback<ResponseBody?> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        when (response.code()) {
            200 -> {
                var kTserverResponse: KTServerResponse<GameGolfTournamentDetResult>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                val parsed: KTServerResponse<GameGolfTournamentDetResult>
                try {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson builds the nested result type rather than a plain map.
                    val uservalidation = object : TypeToken<KTServerResponse<GameGolfTournamentDetResult>>() {}.type
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfTournamentDetResult>>(jsonOutput, uservalidation)
                    // Gson returns null for a null or empty body, so `!!` throws here and sends
                    // control to the catch instead of passing null to the receiver.
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<GameGolfTournamentDetResult>>() {}.type
                        kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfTournamentDetResult>>(jsonOutput, errorVal)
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
                this.callback.onResult(KTServerResponse(false, "Error getting tournament detail result"))
            }

        }

    }
}

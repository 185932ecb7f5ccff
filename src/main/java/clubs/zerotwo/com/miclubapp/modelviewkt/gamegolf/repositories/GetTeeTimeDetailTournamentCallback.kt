/*
 * Retrieves tournament tee-time detail: the raw body of a Retrofit call is decoded into a
 * KTServerResponse of GameGolfTournamentTeeTimeResult and passed to a single ResultCallBack. Each
 * outcome calls the receiver once on the paths shown. Those outcomes are a parsed 200 body passed
 * on as it is, an unparsed 200 body reported with the server's message or "server Error", a
 * non-200 status with a fixed text, and a transport failure with "Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentTeeTimeResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetTeeTimeDetailTournamentCallback(private val callback: ResultCallBack<in KTServerResponse<GameGolfTournamentTeeTimeResult>>) : Callback<ResponseBody?> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // The status code is checked before the body is touched, so only a 200 body is ever
        // decoded as a success payload.
        when (response.code()) {
            200 -> {
                var kTserverResponse: KTServerResponse<GameGolfTournamentTeeTimeResult>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                val parsed: KTServerResponse<GameGolfTournamentTeeTimeResult>
                try {
                    val uservalidation = object : TypeToken<KTServerResponse<GameGolfTournamentTeeTimeResult>>() {}.type
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfTournamentTeeTimeResult>>(jsonOutput, uservalidation)
                    // A non-null result is required. A null or empty body gives null from Gson,
                    // and `!!` then moves to the catch.
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<GameGolfTournamentTeeTimeResult>>() {}.type
                        kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfTournamentTeeTimeResult>>(jsonOutput, errorVal)
                        // If the kept text decodes this time, its message is relayed with a false
                        // flag. If it does not, the inner catch sends "server Error".
                        this.callback.onResult(KTServerResponse(false, kTserverResponse!!.message))
                    } catch (e2: Exception) {
                        this.callback.onResult(KTServerResponse(false, "server Error"))
                    }

                    return
                }
                this.callback.onResult(parsed)

            }
            else -> {
                // Reading the error body consumes and closes it. Its contents are not used in the
                // result.
                response.errorBody()?.string()
                this.callback.onResult(KTServerResponse(false, "Error getting tournament detail teetimes"))
            }

        }

    }
}

/*
 * Fetches the VS-format detail for one gamer: a raw Retrofit body is parsed with Gson into a
 * KTServerResponse of GameGolfFormatVSDetailGamerResult and delivered to the wrapped
 * ResultCallBack. A transport failure, a non-200 status and an unparseable 200 body each become a
 * response flagged false. The last case uses the server's message when the second parse gives an
 * object, and "server Error" when it does not.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultDetailVSFormatByIdCallback(private val callback: ResultCallBack<in KTServerResponse<GameGolfFormatVSDetailGamerResult>>) : Callback<ResponseBody?> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        when (response.code()) {
            // Only status 200 is parsed. A 204 or a 500, for example, takes the else branch, and
            // the receiver gets the fixed failure text.
            200 -> {
                var kTserverResponse: KTServerResponse<GameGolfFormatVSDetailGamerResult>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                val parsed: KTServerResponse<GameGolfFormatVSDetailGamerResult>
                try {
                    val uservalidation = object : TypeToken<KTServerResponse<GameGolfFormatVSDetailGamerResult>>() {}.type
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfFormatVSDetailGamerResult>>(jsonOutput, uservalidation)
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<GameGolfFormatVSDetailGamerResult>>() {}.type
                        kTserverResponse = Gson().fromJson<KTServerResponse<GameGolfFormatVSDetailGamerResult>>(jsonOutput, errorVal)
                        this.callback.onResult(KTServerResponse(false, kTserverResponse!!.message))
                    } catch (e2: Exception) {
                        this.callback.onResult(KTServerResponse(false, "server Error"))
                    }

                    return
                }
                // The receiver is called after the try, not inside it. An exception it throws is
                // therefore not caught and turned into a second, failed result.
                this.callback.onResult(parsed)

            }
            else -> {
                // string() reads the error body to its end and closes it. The text itself is
                // discarded.
                response.errorBody()?.string()
                this.callback.onResult(KTServerResponse(false, "Error getting game result detail VS"))
            }

        }

    }
}

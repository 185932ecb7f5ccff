/*
 * Converts a Retrofit response into a KTServerResponse that holds a list of match live results and
 * passes it to the wrapped ResultCallBack. A 200 body is parsed with the list token. On any
 * exception, the kept text is parsed again with the error token so that only the server's message
 * is passed on.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerTournamentsMatchLiveResultsCallback(private val callback: ResultCallBack<in KTServerResponse<List<PlayerTournamentsMatchLiveResult>>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // This stays null when the body is absent. Gson then returns null, each non-null
            // declaration below throws, and both parses fail, so the consumer gets "server Error".
            var json: String? = null
            var delivered = false
            try {
                val type = PlayerTournamentsMatchLiveResultsUserValidationToken().type
                json = response.body()?.string()
                val call: KTServerResponse<List<PlayerTournamentsMatchLiveResult>> = Gson().fromJson(json, type)
                delivered = true
                callback.onResult(call)
            } catch (e: Exception) {
                // The flag tells a failure in the consumer's handler apart from a failure in the
                // parse. Only a parse failure falls through to the message fallback.
                if (delivered) throw e
                // The payload did not match the expected type; try to read just the server message
                try {
                    val type = PlayerTournamentsMatchLiveResultsErrorToken().type
                    val message: KTServerResponse<*> = Gson().fromJson(json, type)
                    callback.onResult(KTServerResponse(false,message.message))
                } catch (ex: Exception) {
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }
        } else {
            // Any status other than 200, including other 2xx codes, lands here. The error body's
            // text is read and dropped.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

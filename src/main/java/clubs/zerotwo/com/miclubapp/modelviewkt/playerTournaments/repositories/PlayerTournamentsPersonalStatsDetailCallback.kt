/*
 * Converts a Retrofit response into a KTServerResponse that holds a player stat detail and passes
 * it to the wrapped ResultCallBack. A 200 body is parsed with the stat detail token. If that parse
 * throws, the saved text is parsed with the error token to recover the server's message. Transport
 * failures and other statuses get fixed texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerStatDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerTournamentsPersonalStatsDetailCallback(private val callback: ResultCallBack<in KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>>):
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            // Set only after a successful parse and just before delivery. An exception from the
            // consumer is rethrown rather than turned into an error result.
            var delivered = false
            try {
                val type = PlayerTournamentsPersonalStatsDetailUserValidationToken().type
                // The body is read once into this variable so the fallback parse can reuse the
                // same text.
                json = response.body()?.string()
                val call: KTServerResponse<PlayerTournamentsPlayerStatDetailResponse> = Gson().fromJson(json, type)
                delivered = true
                callback.onResult(call)
            } catch (e: Exception) {
                if (delivered) throw e
                // The payload did not match the expected type; try to read just the server message
                try {
                    val type = PlayerTournamentsPersonalStatsDetailErrorToken().type
                    // Reading the generic part as Any accepts any payload shape, so only a
                    // malformed document makes this parse throw.
                    val message: KTServerResponse<*> = Gson().fromJson(json, type)
                    callback.onResult(KTServerResponse(false,message.message))
                } catch (ex: Exception) {
                    // Reached when even the message-only parse throws, for example on text that is
                    // not valid JSON.
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }
        } else {
            // Any status other than 200, including other 2xx codes, lands here. The error body is
            // read and its text discarded.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

/*
 * Converts a Retrofit response into a KTServerResponse that holds a player tournament player stat
 * and passes it to the wrapped ResultCallBack. A 200 body is parsed with the stat token and
 * delivered after the try block, so exceptions thrown by the consumer are not caught there. A
 * failed parse instead parses the saved text with the error token to get the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerTournamentsPlayerStatCallback(private val callback: ResultCallBack<in KTServerResponse<PlayerTournamentPlayerStat>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            // Stays null when the parse throws, so the delivery after the try block is skipped and
            // only the fallback result reaches the consumer.
            var parsed: KTServerResponse<PlayerTournamentPlayerStat>? = null
            try {
                val type = PlayerTournamentsPlayerStatUserValidationToken().type
                // The body text is kept because the stream can be read only once and the fallback
                // parses it again.
                json = response.body()?.string()
                val call: KTServerResponse<PlayerTournamentPlayerStat> = Gson().fromJson(json, type)
                parsed = call
            } catch (e: Exception) {
                // The payload did not match the expected type; try to read just the server message
                try {
                    val type = PlayerTournamentsPlayerStatErrorToken().type
                    val message: KTServerResponse<*> = Gson().fromJson(json, type)
                    callback.onResult(KTServerResponse(false,message.message))
                } catch (ex: Exception) {
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }
            parsed?.let { callback.onResult(it) }
        } else {
            response.errorBody()?.string()
            // Statuses other than 200 get this fixed text. The error body's content is read and
            // dropped.
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

/*
 * Turns a raw Retrofit reply into a KTServerResponse holding a list of PlayerTournamentTeam and
 * passes it to the wrapped ResultCallBack. A 200 body goes through at most two Gson parses:
 * TeamsListUserValidation for the full payload, then TeamsListError only to recover the message
 * after the first parse fails. Transport errors and other statuses map to fixed failure texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamsListCallback constructor(private val callback: ResultCallBack<KTServerResponse<List<PlayerTournamentTeam>>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Example: a timeout or a lost connection lands here and yields success false with the
        // message Error.
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var data: KTServerResponse<List<PlayerTournamentTeam>>
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                var returnType = TeamsListUserValidation().type
                bodyString = response.body()?.string()
                data = Gson().fromJson(bodyString, returnType)
                delivered = true
                callback.onResult(data)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    var returnType = TeamsListError().type
                    var error = Gson().fromJson<KTServerResponse<List<PlayerTournamentTeam>>>(bodyString, returnType)
                    // The success flag is forced to false; only the parsed message is kept.
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

}

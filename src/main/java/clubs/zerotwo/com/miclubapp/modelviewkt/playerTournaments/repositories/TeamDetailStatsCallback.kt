/*
 * Delivers a KTServerResponse of PlayerTournamentsTeamStatsDetailResponse to the wrapped
 * ResultCallBack from a raw Retrofit reply. For status 200 the body text is parsed with
 * TeamDetailStatsUserValidation. On an exception it is parsed again with TeamDetailStatsError,
 * whose data is typed Any, so only the message field needs to fit.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsTeamStatsDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamDetailStatsCallback constructor(private val callback: ResultCallBack<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var data: KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                var returnType = TeamDetailStatsUserValidation().type
                bodyString = response.body()?.string()
                data = Gson().fromJson(bodyString, returnType)
                // Marks delivery before the call, so the catch can tell a parse failure from an
                // exception thrown by the caller's handler.
                delivered = true
                callback.onResult(data)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    var returnType = TeamDetailStatsError().type
                    // Example: a body whose data field is a string instead of an object fails the
                    // first parse, but its message is still recovered here.
                    var error = Gson().fromJson<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>(bodyString, returnType)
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

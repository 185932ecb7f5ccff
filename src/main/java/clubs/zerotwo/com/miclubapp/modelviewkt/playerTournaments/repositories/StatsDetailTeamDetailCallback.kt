/*
 * Converts a raw Retrofit reply into a KTServerResponse of PlayerTournamentsStatCategory and
 * passes it to the wrapped ResultCallBack. A 200 body is read once as text and parsed with the
 * StatsDetailTeamDetailUserValidation type. If that parse throws, the same text is parsed with
 * StatsDetailTeamDetailErrorVal to recover the server message. Other outcomes end in fixed failure
 * texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatsDetailTeamDetailCallback constructor(private val callback: ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is parsed; any other code, even 201 or 204, takes the else branch.
        if (response.code() == 200) {
            var data: KTServerResponse<PlayerTournamentsStatCategory>
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            // Set just before delivery, so an exception thrown inside the caller's onResult is
            // rethrown rather than sending a second, failure result.
            var delivered = false
            try {
                var returnType = StatsDetailTeamDetailUserValidation().type
                bodyString = response.body()?.string()
                data = Gson().fromJson(bodyString, returnType)
                delivered = true
                callback.onResult(data)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    var returnType = StatsDetailTeamDetailErrorVal().type
                    var error = Gson().fromJson<KTServerResponse<PlayerTournamentsStatCategory>>(bodyString, returnType)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (e: Exception) {
                    // Reached when the text does not parse as the error shape either.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

}

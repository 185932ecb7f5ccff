/*
 * Feeds a KTServerResponse holding a list of PlayerTournamentResult to the wrapped ResultCallBack
 * from a Retrofit call that returns a raw ResponseBody. The 200 body is read to text once and
 * parsed with the TeamResultsListUserValidation type. On any exception it is parsed again with
 * TeamResultsListError to get the message. Other outcomes map to fixed failure texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamResultsListCallback constructor(private val callback: ResultCallBack<KTServerResponse<List<PlayerTournamentResult>>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var data: KTServerResponse<List<PlayerTournamentResult>>
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            // Guards the catch: once onResult has run, its exceptions are rethrown instead of
            // being turned into a failure result.
            var delivered = false
            try {
                var returnType = TeamResultsListUserValidation().type
                bodyString = response.body()?.string()
                data = Gson().fromJson(bodyString, returnType)
                delivered = true
                callback.onResult(data)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    var returnType = TeamResultsListError().type
                    var error = Gson().fromJson<KTServerResponse<List<PlayerTournamentResult>>>(bodyString, returnType)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error text is read and dropped, so the server's reason for a non-200 code never
            // reaches the caller.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

}

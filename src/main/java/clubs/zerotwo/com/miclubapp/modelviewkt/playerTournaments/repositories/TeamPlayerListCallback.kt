/*
 * Adapts a raw Retrofit reply into a KTServerResponse holding a list of PlayerTournamentPlayer for
 * the wrapped ResultCallBack. Status 200 bodies are parsed with the TeamPlayerListUserValidation
 * type. When the list cannot be read, the code falls back to TeamPlayerListError to keep the
 * server's message. Transport failures and other statuses produce fixed failure texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamPlayerListCallback constructor(private val callback: ResultCallBack<KTServerResponse<List<PlayerTournamentPlayer>>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is not passed on; callers only see the false flag and a fixed text.
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var data: KTServerResponse<List<PlayerTournamentPlayer>>
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                var returnType = TeamPlayerListUserValidation().type
                bodyString = response.body()?.string()
                data = Gson().fromJson(bodyString, returnType)
                delivered = true
                callback.onResult(data)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    var returnType = TeamPlayerListError().type
                    var error = Gson().fromJson<KTServerResponse<List<PlayerTournamentPlayer>>>(bodyString, returnType)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (e: Exception) {
                    // When the fallback itself throws, for instance on text that is not JSON, the
                    // caller still gets a failure result.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // errorBody is null for 2xx codes other than 200, so the safe call skips the read.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

}

/*
 * Wraps a ResultCallBack so that a Retrofit call returning a raw ResponseBody yields a
 * KTServerResponse of PlayerTournamentsResult. The success path parses the 200 body with the
 * TablesResultsUserValidation type. A parse exception falls back to TablesResultsError to pull out
 * the message, and a last catch reports a generic server error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TablesResultsCallback constructor(private val callback: ResultCallBack<KTServerResponse<PlayerTournamentsResult>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Covers network or conversion failure on the call: the Throwable is dropped and only a
        // fixed failure result is delivered.
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var data: KTServerResponse<PlayerTournamentsResult>
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                var returnType = TablesResultsUserValidation().type
                bodyString = response.body()?.string()
                data = Gson().fromJson(bodyString, returnType)
                delivered = true
                callback.onResult(data)
            } catch (e: Exception) {
                // Only a parse failure may reach the fallback; a failure from the caller's own
                // handler propagates unchanged.
                if (delivered) throw e
                try {
                    var returnType = TablesResultsError().type
                    var error = Gson().fromJson<KTServerResponse<PlayerTournamentsResult>>(bodyString, returnType)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // Reading the error body drains and closes it, but its text is discarded and the
            // caller gets a fixed message.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

}

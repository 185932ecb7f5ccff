/*
 * Converts a Retrofit response into a KTServerResponse that holds the match live result detail and
 * passes it to the wrapped ResultCallBack. A 200 body is parsed with the detail token. If that
 * parse throws, the saved text is parsed again with the error token to keep the server's message.
 * Transport failures and other statuses get fixed texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResultDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerTournamentsMatchLiveResultDetailCallback(private val callback: ResultCallBack<in KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            // Set just before delivery, so an exception thrown by the consumer is rethrown instead
            // of being answered with a second, failed result.
            var delivered = false
            try {
                val type = PlayerTournamentsMatchLiveResultDetailUserValidationToken().type
                // The body can be read only once, so its text is kept here for the fallback parse.
                json = response.body()?.string()
                val call: KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse> = Gson().fromJson(json, type)
                delivered = true
                callback.onResult(call)
            } catch (e: Exception) {
                if (delivered) throw e
                // The payload did not match the expected type; try to read just the server message
                try {
                    val type = PlayerTournamentsMatchLiveResultDetailErrorToken().type
                    // The generic part is read as Any, so a payload of any shape still yields its
                    // message.
                    val message: KTServerResponse<*> = Gson().fromJson(json, type)
                    callback.onResult(KTServerResponse(false,message.message))
                } catch (ex: Exception) {
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            // Any status other than 200 ends here, including other 2xx codes.
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

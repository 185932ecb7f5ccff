/*
 * Converts a Retrofit response into a KTServerResponse that holds a player cards detail and passes
 * it to the wrapped ResultCallBack. A 200 body is parsed with the cards detail token. If that
 * throws, the saved text is parsed with the error token to pass on the server's message. Transport
 * failures and other statuses get fixed texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardsDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerTournamentsPersonalCardsDetailCallback(private val callback: ResultCallBack<in KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>>):
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is not passed on, so the consumer sees only the fixed text.
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var json: String? = null
            // Marks that the consumer already has the result, so its own exceptions propagate
            // instead of triggering the fallback.
            var delivered = false
            try {
                val type = PlayerTournamentsPersonalCardsDetailUserValidationToken().type
                // The text is saved outside the parse because the body stream cannot be read a
                // second time.
                json = response.body()?.string()
                val call: KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse> = Gson().fromJson(json, type)
                delivered = true
                callback.onResult(call)
            } catch (e: Exception) {
                if (delivered) throw e
                // The payload did not match the expected type; try to read just the server message
                try {
                    val type = PlayerTournamentsPersonalCardsDetailErrorToken().type
                    // Suppose the generic part is a string where an object is expected. The first
                    // parse throws, but this one succeeds, so the consumer gets false with the
                    // server's message.
                    val message: KTServerResponse<*> = Gson().fromJson(json, type)
                    callback.onResult(KTServerResponse(false,message.message))
                } catch (ex: Exception) {
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            // Any status other than 200 gets this fixed text. The error body's content is not
            // used.
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

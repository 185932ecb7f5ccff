/*
 * Maps a Retrofit ResponseBody callback onto a ResultCallBack that expects a KTServerResponse of
 * one GameGolfPlayer. Gson parses the body text using a TypeToken type. Any failure, whether
 * transport, a non-200 status or bad text, is turned into a response flagged false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPlayerCallback(private val callback: ResultCallBack<KTServerResponse<GameGolfPlayer>>):
        Callback<ResponseBody> {

    /**
     * The Throwable is discarded, so the caller cannot tell a timeout from a lost connection.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // response.code() is compared to 200 rather than using isSuccessful, so other 2xx codes
        // count as failures.
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<GameGolfPlayer>
            try {
                val type = object : TypeToken<KTServerResponse<GameGolfPlayer>>() {}.type
                // string() loads the whole body at once; an IOException here also lands in the
                // catch, with bodyString still null.
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                try {
                    val type = object : TypeToken<KTServerResponse<GameGolfPlayer>>() {}.type
                    val serverErrorResponse: KTServerResponse<GameGolfPlayer> =
                            Gson().fromJson(
                                    bodyString, type
                            )
                    // Any success flag the server sent is overwritten with false; only its message
                    // is passed on.
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

/*
 * Passes a list of GameGolfPlayer from a Retrofit reply to the stored ResultCallBack as a
 * KTServerResponse. Only a 200 status is parsed. Gson reads the body text as a response holding
 * the player list. If that throws, the same text is reread with String data, so the server's
 * message can be forwarded with false. Transport errors, unreadable bodies and other statuses each
 * map to a fixed message.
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

class FindPlayersCallback(back:ResultCallBack<in KTServerResponse<List<GameGolfPlayer>>>):Callback<ResponseBody>{
    /**
     * The callback this instance reports to; each branch below ends by calling its onResult.
     */
    private val callback:ResultCallBack<KTServerResponse<List<GameGolfPlayer>>>  = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code()==200){
            var bodyText: String? = null
            val serverResponse: KTServerResponse<List<GameGolfPlayer>>
            try {
                val type = object: TypeToken<KTServerResponse<List<GameGolfPlayer>>>() {}.type
                // Read once here; a second call to string() on the same body would find the stream
                // already consumed.
                bodyText = response.body()?.string()
                serverResponse = Gson().fromJson<KTServerResponse<List<GameGolfPlayer>>>(bodyText, type)
            }catch (e:Exception){
                // The body did not match the expected data; read only its message
                try {
                    val type = object: TypeToken<KTServerResponse<String>>() {}.type
                    val serverErrorResponse = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    // Data is left unset here, so a caller that checks only the message still gets
                    // the server's text for a failed lookup.
                    callback.onResult(KTServerResponse<List<GameGolfPlayer>>(false,serverErrorResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse<List<GameGolfPlayer>>(false,"server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            // For example, a 403 reply yields false with "Error getting user".
            callback.onResult(KTServerResponse<List<GameGolfPlayer>>(false,"Error getting user"))
        }
    }
}

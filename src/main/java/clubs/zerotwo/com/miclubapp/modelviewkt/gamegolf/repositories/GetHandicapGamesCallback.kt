/*
 * Adapts a Retrofit ResponseBody callback to a ResultCallBack that expects a KTServerResponse with
 * a list of GameGolfHandicapGame. The body is read to text once and parsed with Gson. On a parse
 * error the same text is tried again to recover a message, and the other failures get a fixed
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetHandicapGamesCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>>):
    Callback<ResponseBody> {

    /**
     * Called for transport errors such as a lost connection; the Throwable is dropped and the
     * caller only gets the fixed text.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfHandicapGame>>
            try {
                val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapGame>>>() {}.type
                // If the reply has no body, bodyString stays null and Gson is handed null text.
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                try {
                    val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapGame>>>() {}.type
                    val serverErrorResponse: KTServerResponse<List<GameGolfHandicapGame>> =
                        Gson().fromJson(
                            bodyString, type
                        )
                    // Only the message survives; the flag is forced to false whatever the text
                    // said.
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                // Stops here so the success forward below never runs after an error was already
                // sent.
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

/*
 * Converts a Retrofit reply into a KTServerResponse carrying a list of GameGolfHandicapUser for
 * the given ResultCallBack. onFailure and non-200 replies send fixed text. On 200 the body is read
 * once into a string and parsed, and a parse error falls back to a second parse that keeps only
 * the message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetHandicapPlayersByNameOrCodeCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapUser>>>):
    Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 304, or any 2xx other than 200, is handled as an error here.
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            // Declared without a value so the try can assign it; Kotlin allows the read at the end
            // only because the catch always returns.
            val serverResponse: KTServerResponse<List<GameGolfHandicapUser>>
            try {
                val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapUser>>>() {}.type
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                // Re-parses the kept text to pull only its message.
                try {
                    val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapUser>>>() {}.type
                    val serverErrorResponse: KTServerResponse<List<GameGolfHandicapUser>> =
                        Gson().fromJson(
                            bodyString, type
                        )
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    // Reached when even the fallback parse throws, for example when the text is
                    // not JSON at all.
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

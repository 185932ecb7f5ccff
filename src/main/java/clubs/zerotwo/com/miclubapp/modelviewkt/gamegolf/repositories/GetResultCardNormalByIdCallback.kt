/*
 * Forwards a Retrofit reply to a ResultCallBack as a KTServerResponse of one
 * GameGolfFormatGamerResult. The 200 path reads, parses and forwards the body, and its catch
 * re-parses the same text to get a message. onFailure and other statuses send fixed strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultCardNormalByIdCallback(private val callback: ResultCallBack<KTServerResponse<GameGolfFormatGamerResult>>):
        Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // This is a network-level failure; its cause is dropped.
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<GameGolfFormatGamerResult>
            try {
                // A fresh Gson with default settings is built for each parse.
                val type = object : TypeToken<KTServerResponse<GameGolfFormatGamerResult>>() {}.type
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                try {
                    val type = object : TypeToken<KTServerResponse<GameGolfFormatGamerResult>>() {}.type
                    // Parses the same text with the same type as the first try; if that succeeds,
                    // only its message is kept.
                    val serverErrorResponse: KTServerResponse<GameGolfFormatGamerResult> = Gson().fromJson(
                            bodyString, type)
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                return
            }
            // Reached only when the first parse did not throw.
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting game result"))
        }
    }
}

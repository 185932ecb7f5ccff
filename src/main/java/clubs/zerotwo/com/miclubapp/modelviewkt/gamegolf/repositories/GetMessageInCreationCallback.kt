/*
 * Wraps a ResultCallBack so that a Retrofit call for a single GameGolfCreationMessage reports
 * through KTServerResponse. Success needs status 200 and text that Gson can map onto the wrapper
 * type. Otherwise the caller receives a response flagged false, carrying either the server's own
 * message or a fixed one.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfCreationMessage
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The wrapped callback is the only field; no other state is kept between calls.
 */
class GetMessageInCreationCallback(private val callback: ResultCallBack<KTServerResponse<GameGolfCreationMessage>>):
        Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<GameGolfCreationMessage>
            try {
                // Unlike the list-based callbacks, the payload here is one object, so a JSON array
                // where that object is expected makes Gson throw.
                val type = object : TypeToken<KTServerResponse<GameGolfCreationMessage>>() {}.type
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                try {
                    val type = object : TypeToken<KTServerResponse<GameGolfCreationMessage>>() {}.type
                    val serverErrorResponse: KTServerResponse<GameGolfCreationMessage> =
                            Gson().fromJson(
                                    bodyString, type
                            )
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                // Without this return the method would fall through and read serverResponse, which
                // the compiler forbids because it was never assigned on this path.
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting game message creation"))
        }
    }
}

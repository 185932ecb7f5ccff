/*
 * Turns a raw Retrofit reply into a KTServerResponse holding a list of GameGolfHandicapDetail and
 * passes it to the wrapped ResultCallBack. Network failures, statuses other than 200 and
 * unparseable text are reported as a response flagged false, not as an exception.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetHandicapGameDetailCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapDetail>>>):
    Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is success; a 201 or 204 takes the else branch just like a 500.
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfHandicapDetail>>
            try {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // GameGolfHandicapDetail elements rather than plain maps.
                val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapDetail>>>() {}.type
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                try {
                    val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapDetail>>>() {}.type
                    val serverErrorResponse: KTServerResponse<List<GameGolfHandicapDetail>> =
                        Gson().fromJson(
                            bodyString, type
                        )
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                // Required: serverResponse stays unassigned on this path, and Kotlin would reject
                // its use below without this return.
                return
            }
            // Forwarded as parsed, keeping whatever flag and message the server sent.
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

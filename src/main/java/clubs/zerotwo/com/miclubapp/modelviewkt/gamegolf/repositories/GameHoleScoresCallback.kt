/*
 * Reads a Retrofit response body as a KTServerResponse that wraps one GameServerHits object, and
 * delivers the outcome through a ResultCallBack. onFailure and each branch of onResponse end in an
 * onResult call, with success = false on every failure path. When the typed parse fails, the same
 * saved text is parsed again without a data type, so the server's message can still reach the
 * caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GameHoleScoresCallback(private val callback: ResultCallBack<KTServerResponse<GameServerHits>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<GameServerHits>
            try {
                val type = object : TypeToken<KTServerResponse<GameServerHits>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                // If data holds an array or a plain value instead of an object, Gson throws here
                // and the untyped fallback below is tried.
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<GameServerHits>
            } catch (error: Exception) {
                try {
                    val type = object : TypeToken<KTServerResponse<*>>() {}.type
                    val errorBodyString = bodyString
                    val gson = Gson()
                    // The star-projected type lets data take any shape, so a body whose only
                    // problem is its data field still yields its message.
                    val serverErrorResponse = gson.fromJson(errorBodyString, type) as KTServerResponse<*>
                    callback.onResult(KTServerResponse(success = false, message = serverErrorResponse.message))
                } catch (error2: Exception) {
                    callback.onResult(KTServerResponse(success = false, message = "server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        } else {
            val errorBody = response.errorBody()
            errorBody?.string()
            val errorResponse = KTServerResponse<GameServerHits>(success = false, message = "Error getting user")
            callback.onResult(errorResponse)
        }
    }
}

/*
 * Converts the body of a Retrofit call into a KTServerResponse that carries a list of
 * GameGolfMyGroup, and reports it through the wrapped ResultCallBack. A 200 body is parsed with
 * the full generic type. If that fails, the saved text is parsed again loosely to salvage the
 * server message, and if that also fails a fixed "server Error" result is sent. Network failures
 * and non-200 codes get fixed messages too.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupsUserCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 404 or 500 skips parsing entirely, so any JSON error text the server sends never
        // reaches the caller.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfMyGroup>>
            try {
                val type = object : TypeToken<KTServerResponse<List<GameGolfMyGroup>>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                // For example, "data": {} where a list is expected makes Gson throw and sends
                // control to the catch.
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<List<GameGolfMyGroup>>
            } catch (error: Exception) {
                try {
                    val type = object : TypeToken<KTServerResponse<*>>() {}.type
                    val errorBodyString = bodyString
                    val gson = Gson()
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
            val errorResponse = KTServerResponse<List<GameGolfMyGroup>>(success = false, message = "Error getting my groups")
            callback.onResult(errorResponse)
        }
    }
}

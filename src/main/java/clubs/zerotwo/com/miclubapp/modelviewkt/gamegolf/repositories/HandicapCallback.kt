/*
 * Reads a Retrofit response whose data is a single Int wrapped in KTServerResponse, and passes the
 * result to a ResultCallBack. A 200 body is parsed with Gson. If that fails, the same text is
 * parsed again without a data type to keep the server's message. Other failures produce fixed-text
 * results with success = false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HandicapCallback(private val callback: ResultCallBack<KTServerResponse<Int>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call:Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<Int>
            try {
                val type = object : TypeToken<KTServerResponse<Int>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                // For example, data 12 parses to 12, but data 12.5 or "abc" makes Gson throw. The
                // fallback then returns the body's message with success = false.
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<Int>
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
            // Only a body that parsed fully reaches here, and its success flag and message are
            // passed on as the server sent them.
            callback.onResult(serverResponse)
        } else {
            val errorBody = response.errorBody()
            errorBody?.string()
            val errorResponse = KTServerResponse<Int>(success = false, message = "Error getting user")
            callback.onResult(errorResponse)
        }
    }
}

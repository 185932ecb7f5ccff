/*
 * Converts a Retrofit response body into a KTServerResponse that holds a list of
 * GameGolfHandicapField, and hands the result to a ResultCallBack. For code 200 the body is read
 * into a string and parsed with the full generic type. If that throws, the string is parsed again
 * as a star-projected KTServerResponse to pass on the server's message. Failures and non-200 codes
 * give success = false with fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HandicapFieldsCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>>) : Callback<ResponseBody> {

    /**
     * Retrofit calls this for network errors and for exceptions thrown while making the request;
     * both map to one generic result.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfHandicapField>>
            try {
                // The TypeToken preserves List<GameGolfHandicapField> through erasure. A
                // plain class token would give list items as maps.
                val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapField>>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<List<GameGolfHandicapField>>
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
            // Reached only when the typed parse succeeded. An empty list in data parses without
            // error and is delivered as is.
            callback.onResult(serverResponse)
        } else {
            val errorBody = response.errorBody()
            errorBody?.string()
            val errorResponse = KTServerResponse<List<GameGolfHandicapField>>(success = false, message = "Error getting user")
            callback.onResult(errorResponse)
        }
    }
}

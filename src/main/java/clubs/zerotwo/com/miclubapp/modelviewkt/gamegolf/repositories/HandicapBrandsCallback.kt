/*
 * Maps a Retrofit response to a KTServerResponse with a list of GameGolfHandicapBrand for a
 * ResultCallBack, turning every outcome into a call to onResult. Parsing runs only for code 200,
 * in two stages over the same saved body string. The first stage uses the full generic type. If
 * that throws, the second uses a star-projected type, and its message is copied into a success =
 * false result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HandicapBrandsCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>>) : Callback<ResponseBody> {

    /**
     * Connection or conversion failures reported by Retrofit carry only the fixed text; the
     * Throwable is not passed on.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfHandicapBrand>>
            try {
                val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapBrand>>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<List<GameGolfHandicapBrand>>
            } catch (error: Exception) {
                try {
                    val type = object : TypeToken<KTServerResponse<*>>() {}.type
                    val errorBodyString = bodyString
                    val gson = Gson()
                    val serverErrorResponse = gson.fromJson(errorBodyString, type) as KTServerResponse<*>
                    callback.onResult(KTServerResponse(success = false, message = serverErrorResponse.message))
                } catch (error2: Exception) {
                    // If neither parse succeeds, as with a null body or non-JSON text such as an
                    // HTML page, the caller gets the fixed "server Error" message.
                    callback.onResult(KTServerResponse(success = false, message = "server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        } else {
            val errorBody = response.errorBody()
            errorBody?.string()
            // The server's error body is not parsed, so every non-200 code gives the same fixed
            // message.
            val errorResponse = KTServerResponse<List<GameGolfHandicapBrand>>(success = false, message = "Error getting user")
            callback.onResult(errorResponse)
        }
    }
}

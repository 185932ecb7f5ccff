/*
 * Turns the raw body of a Retrofit call into a typed KTServerResponse that holds a list of
 * GameGolfMyScheduleGame, then hands it to a ResultCallBack. Transport failures, non-200 codes and
 * bodies that won't parse into the typed shape all become success = false results. A body that
 * parses only as an untyped KTServerResponse still passes on the server's own message. Every path
 * through either method ends by calling onResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GameGolfMyScheduleGamesCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfMyScheduleGame>>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only a status of exactly 200 takes the parse path. Any other code, including other 2xx
        // codes, falls to the fixed-message branch below.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfMyScheduleGame>>
            try {
                val type = object : TypeToken<KTServerResponse<List<GameGolfMyScheduleGame>>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                // A null body gives a null string, so Gson returns null and the cast to the
                // non-null type throws. That case therefore reaches the catch as well.
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<List<GameGolfMyScheduleGame>>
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
                // Returning here skips the success call below, which would otherwise use the
                // unassigned serverResponse.
                return
            }
            callback.onResult(serverResponse)
        } else {
            val errorBody = response.errorBody()
            errorBody?.string()
            val errorResponse = KTServerResponse<List<GameGolfMyScheduleGame>>(success = false, message = "Error getting schedule games")
            callback.onResult(errorResponse)
        }
    }
}

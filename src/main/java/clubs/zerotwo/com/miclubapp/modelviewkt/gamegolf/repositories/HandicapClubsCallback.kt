/*
 * Turns a Retrofit response into a KTServerResponse that holds a list of GameGolfHandicapClub, and
 * reports it to a ResultCallBack. The parse path runs for code 200 only. It keeps the body text so
 * that a failed typed parse can fall back to an untyped one that still recovers the server
 * message. Transport errors, non-200 codes and unreadable bodies each end in a success = false
 * result with fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HandicapClubsCallback(private val callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(success = false, message = "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // response.code() is the HTTP status, so a 200 whose JSON reports a failure still goes
        // through the typed parse.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<List<GameGolfHandicapClub>>
            try {
                val type = object : TypeToken<KTServerResponse<List<GameGolfHandicapClub>>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                serverResponse = gson.fromJson(bodyString, type) as KTServerResponse<List<GameGolfHandicapClub>>
            } catch (error: Exception) {
                try {
                    val type = object : TypeToken<KTServerResponse<*>>() {}.type
                    val errorBodyString = bodyString
                    val gson = Gson()
                    // This parse can also fail, for instance on a null or non-JSON body, which
                    // falls through to the "server Error" result.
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
            val errorResponse = KTServerResponse<List<GameGolfHandicapClub>>(success = false, message = "Error getting user")
            callback.onResult(errorResponse)
        }
    }
}

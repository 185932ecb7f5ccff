/*
 * Delivers a list of RefereeTournamentPlayerVerification from a Retrofit call to the wrapped
 * ResultCallBack. A status 200 body is read once into text and parsed as that list; if this fails,
 * the same text is parsed again as KTServerResponse<Any> only to pass its message on, and if that
 * fails too, "server Error" is sent. Transport failures and other status codes send a response
 * holding false and a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamPlayerForRegisterChangeCallback(val callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseCode: Int = response.code()
        if (responseCode == 200) {
            // Kept outside the try so the fallback parse can reuse the text, since an OkHttp body
            // can be read only once; it stays null when there is no body.
            var bodyString: String? = null
            var parsed: KTServerResponse<List<RefereeTournamentPlayerVerification>>? = null
            try {
                var type = object : TypeToken<KTServerResponse<List<RefereeTournamentPlayerVerification>>>() {}.type
                bodyString = response.body()?.string()
                val resp: KTServerResponse<List<RefereeTournamentPlayerVerification>> =
                    Gson().fromJson(bodyString, type)
                parsed = resp
            } catch (e: Exception) {
                try {
                    val errorType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    var errorIn = bodyString
                    val error: KTServerResponse<Any> =
                        Gson().fromJson(errorIn, errorType)
                    callback.onResult(KTServerResponse(false,error.message))
                } catch (e1: Exception) {
                    callback.onResult(KTServerResponse(false,"server Error"))
                }

            }
            // Holds a value only after the first parse completed, and sits outside the try, so an
            // exception from the callback is not caught and answered with a second result.
            if (parsed != null) callback.onResult(parsed)

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

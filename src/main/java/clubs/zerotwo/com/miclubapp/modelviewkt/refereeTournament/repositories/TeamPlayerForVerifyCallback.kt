/*
 * Fetches a list of RefereeTournamentPlayerVerification through a Retrofit callback and reports it
 * to the wrapped ResultCallBack. On status 200 the body text is saved and parsed as that list; on
 * failure the saved text is parsed a second time as KTServerResponse<Any> just to forward its
 * message, and if that also fails, "server Error" is sent. Transport failures and non-200 codes
 * send a response holding false and a fixed message.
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

class TeamPlayerForVerifyCallback(val callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseCode: Int = response.code()
        if (responseCode == 200) {
            // Declared before the try so the fallback can reparse it; an OkHttp body can be
            // consumed only once, so it cannot be read again there.
            var bodyText: String? = null
            var parsed: KTServerResponse<List<RefereeTournamentPlayerVerification>>? = null
            try {
                var type = object : TypeToken<KTServerResponse<List<RefereeTournamentPlayerVerification>>>() {}.type
                bodyText = response.body()?.string()
                val resp: KTServerResponse<List<RefereeTournamentPlayerVerification>> =
                    Gson().fromJson(bodyText, type)
                parsed = resp
            } catch (e: Exception) {
                try {
                    val errorType = object : TypeToken<KTServerResponse<Any>>() {}.type
                    var errorIn = bodyText
                    val error: KTServerResponse<Any> =
                        Gson().fromJson(errorIn, errorType)
                    callback.onResult(KTServerResponse(false,error.message))
                } catch (e1: Exception) {
                    callback.onResult(KTServerResponse(false,"server Error"))
                }

            }
            // Set only when the list parse completed; delivering here, outside the try, keeps an
            // exception thrown by the callback from triggering a second result.
            if (parsed != null) callback.onResult(parsed)

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

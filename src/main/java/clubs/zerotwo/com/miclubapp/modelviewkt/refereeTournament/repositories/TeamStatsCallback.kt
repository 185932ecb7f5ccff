/*
 * Passes a list of RefereeFixtureTeam from a Retrofit call to the wrapped ResultCallBack. On
 * status 200 the body text is stored and parsed as that list; if this fails, the stored text is
 * parsed again as KTServerResponse<Any> only to forward its message, and if that fails too,
 * "server Error" is sent. Transport failures and other status codes send a response holding false
 * and a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamStatsCallback(val callback: ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseCode: Int = response.code()
        if (responseCode == 200) {
            // Saved outside the try because an OkHttp body can be read only once and the fallback
            // parse needs the same text.
            var bodyText: String? = null
            var parsed: KTServerResponse<List<RefereeFixtureTeam>>? = null
            try {
                var type = object : TypeToken<KTServerResponse<List<RefereeFixtureTeam>>>() {}.type
                bodyText = response.body()?.string()
                val resp: KTServerResponse<List<RefereeFixtureTeam>> =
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
            // Non-null only after the list parse completed; calling the callback outside the try
            // means its own exceptions are not caught and turned into a second result.
            if (parsed != null) callback.onResult(parsed)

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }
    }
}

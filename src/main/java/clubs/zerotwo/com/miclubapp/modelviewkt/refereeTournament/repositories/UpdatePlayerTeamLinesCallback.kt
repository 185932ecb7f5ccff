/*
 * Turns the reply of one Retrofit request into a KTServerResponse<Any> for a ResultCallBack. It
 * parses 200 bodies with Gson and the type from UpdatePlayerTeamLinesResponseType, and reports
 * other codes and network failures as a failed response.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePlayerTeamLinesCallback(back: ResultCallBack<KTServerResponse<Any>>): Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var delivered = false
                try {
                    val type = UpdatePlayerTeamLinesResponseType().type
                    val ktResp: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(ktResp)
                } catch (e: Exception) {
                    // The catch covers both parsing and the callback. The flag separates these
                    // cases, so an exception from onResult is rethrown and not followed by a
                    // second, failed result.
                    if (delivered) throw e
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
            else -> {
                // The error body is read but its content is not used
                response.errorBody()?.string()
                // By this point string() has already read and closed the error body. Only the
                // fixed failure text reaches the caller.
                callback.onResult(KTServerResponse(false, "Error setting user"))
            }
        }
    }
}

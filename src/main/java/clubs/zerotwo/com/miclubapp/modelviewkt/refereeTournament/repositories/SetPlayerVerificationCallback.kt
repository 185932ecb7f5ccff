/*
 * Delivers one KTServerResponse<Any> to a ResultCallBack for each Retrofit reply. A 200 body is
 * parsed with Gson and the type token SetPlayerVerificationResponseType. Other codes and transport
 * failures yield a failed response.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the caller's ResultCallBack. Each of the paths below ends in exactly one onResult call on
 * it, unless that call itself throws.
 */
class SetPlayerVerificationCallback(back: ResultCallBack<KTServerResponse<Any>>):
    Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var delivered = false
                try {
                    val type = SetPlayerVerificationResponseType().type
                    val ktResp: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(ktResp)
                } catch (e: Exception) {
                    // Rethrowing here keeps a failure inside onResult from being masked as a
                    // server error.
                    if (delivered) throw e
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
            else -> {
                // The error body is read but its content is not used
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error setting user"))
            }
        }
    }
}

/*
 * Maps the outcome of one Retrofit call to a KTServerResponse<Any> passed to a ResultCallBack.
 * There are three outcomes: a 200 parsed by Gson, a non-200 reported as a failure, and a transport
 * error reported as a failure.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetMatchStatusCallback(back: ResultCallBack<KTServerResponse<Any>>):
    Callback<ResponseBody> {

    private val callback = back

    /**
     * Runs when no HTTP response was received. The Throwable is discarded, so callers only see the
     * fixed failure text.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var delivered = false
                try {
                    val type = SetMatchStatusResponseType().type
                    val ktResp: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(ktResp)
                } catch (e: Exception) {
                    if (delivered) throw e
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
            else -> {
                // The error body is read but its content is not used
                response.errorBody()?.string()
                // The status code and the error body are both dropped. Every non-200 code yields
                // the same failed response.
                callback.onResult(KTServerResponse(false, "Error setting user"))
            }
        }
    }
}

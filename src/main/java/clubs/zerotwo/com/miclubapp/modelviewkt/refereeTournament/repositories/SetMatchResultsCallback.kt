/*
 * Adapts a Retrofit ResponseBody reply into one KTServerResponse<Any> delivered to a
 * ResultCallBack. Only a 200 reply is parsed, with Gson and the type from
 * SetMatchResultsResponseType. Network failures and every other status code produce a failed
 * response with a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetMatchResultsCallback(back: ResultCallBack<KTServerResponse<Any>>):
    Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            // Only exactly 200 counts as success. A 201 or 204, although successful in HTTP terms,
            // falls to the else branch and is reported as a failure.
            200 -> {
                // This flag lets the catch tell a parse error, which is reported as "server
                // Error", apart from an exception thrown by the delivered callback, which is
                // rethrown.
                var delivered = false
                try {
                    val type = SetMatchResultsResponseType().type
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
                callback.onResult(KTServerResponse(false, "Error setting user"))
            }
        }
    }
}

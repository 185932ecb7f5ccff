/*
 * Turns the raw reply to one Retrofit request into a single KTServerResponse for the caller's
 * ResultCallBack. Transport failures and non-200 codes become a failed response with a fixed text.
 * A 200 body is parsed by Gson using the generic type captured in
 * SetFileInMatchResultsResponseType.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetFileInMatchResultsCallback(back: ResultCallBack<KTServerResponse<Any>>):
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
                    val type = SetFileInMatchResultsResponseType().type
                    // A malformed body makes Gson throw. A null result from a missing or empty
                    // body fails Kotlin's non-null check on the declared type. Both cases reach
                    // the catch before delivered is set.
                    val ktResp: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(ktResp)
                } catch (e: Exception) {
                    // An exception raised inside the caller's own onResult is rethrown instead of
                    // triggering a second onResult, so one call never reports two results.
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

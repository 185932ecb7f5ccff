/*
 * Turns the raw reply of the second partner search request, the one with a filter type, into one
 * result for its callback. A transport failure or a non-200 status gives a fixed failure message.
 * A 200 body is parsed first as the list response and, if that fails, as a plain error whose
 * message is passed on. If both parses fail, the caller gets "server Error", so every reply ends
 * in exactly one onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.access.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchPartnerV2Callback(back: ResultCallBack<in KTServerResponse<List<AccessSearchPartnerResponse>>>): Callback<ResponseBody> {
    private val callback: ResultCallBack<in KTServerResponse<List<AccessSearchPartnerResponse>>> = back

    /**
     * The throwable is dropped and the caller only learns that the request failed.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var exceptionFound = false
            // The body can only be read once, so it is kept for the error parsing
            var bodyString: String? = null
            // Left null when the list parse throws, so only the error branch below reports in that
            // case.
            var parsed: KTServerResponse<List<AccessSearchPartnerResponse>>? = null
            try {
                val validationtype = SearchPartnerV2ValidationType().type
                bodyString = response.body()?.string()
                val result: KTServerResponse<List<AccessSearchPartnerResponse>> =
                    Gson().fromJson(bodyString, validationtype)

                parsed = result
            } catch (exc: Exception) {
                // A body that does not fit the list shape
                // leads to a second parse as a plain error.
                exceptionFound = true
            }
            parsed?.let { callback.onResult(it) }
            if (exceptionFound) {
                try {
                    val errorType = SearchPartnerV2ErrorType().type
                    // The second parse uses the saved string because the body stream was already
                    // consumed by the first read.
                    val result: KTServerResponse<*> = Gson().fromJson(bodyString, errorType)

                    callback.onResult(KTServerResponse(false, result.message))
                } catch (exc: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(
                false,"Error getting user"))
        }
    }
}

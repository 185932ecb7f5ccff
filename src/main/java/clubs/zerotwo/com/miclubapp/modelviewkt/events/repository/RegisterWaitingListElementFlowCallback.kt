/*
 * Relays the reply to a waiting-list registration to the wrapped ResultCallBack as a
 * KTServerResponse<Any>. onResponse accepts only status 200, parses the body with Gson, and turns
 * every parse problem into a failed response instead of an exception.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.repository

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Converts the server's answer to a waiting-list registration on an element into a KTServerResponse; every branch reports through
 * onResult.
 */
class RegisterWaitingListElementFlowCallback(private val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {

    /**
     * Transport failures are reported as "Error", and the Throwable is dropped.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var bodyString: String? = null
            var delivered = false
            try {
                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                bodyString = response.body()?.string()
                // The declared non-null type turns a null from Gson, as for an empty body, into an
                // exception before delivered is set.
                val respObject: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                delivered = true
                callback.onResult(respObject)
            } catch (e: Exception) {
                // An exception from onResult is rethrown so that the consumer never receives a
                // second result.
                if (delivered) throw e
                try {
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val respObject: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, respObject.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error body is consumed and closed; nothing from it is reported.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error"))
        }
    }
}

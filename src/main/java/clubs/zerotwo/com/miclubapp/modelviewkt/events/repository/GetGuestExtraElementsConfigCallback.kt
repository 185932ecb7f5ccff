/*
 * Turns a Retrofit reply with extra elements for guests into a KTServerResponse holding a list of
 * EventMemberExtraElementResponse and passes it to the wrapped ResultCallBack. Each parse attempt
 * builds its own Gson, and the callback field is the only state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.repository

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads the server's answer with the extra elements a guest of an event may take: the parsed body, a failure carrying the server's
 * message, or a failure with a fixed text.
 */
class GetGuestExtraElementsConfigCallback(private val callback: ResultCallBack<KTServerResponse<List<EventMemberExtraElementResponse>>>) : Callback<ResponseBody> {

    /**
     * Any transport failure, whatever its cause, becomes a failed response with the text "Error".
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var bodyText: String? = null
            var delivered = false
            try {
                val type = object : TypeToken<KTServerResponse<List<EventMemberExtraElementResponse>>>() {}.type
                bodyText = response.body()?.string()
                val result = Gson().fromJson<KTServerResponse<List<EventMemberExtraElementResponse>>>(bodyText, type)
                delivered = true
                callback.onResult(result)
            } catch (e: Exception) {
                // delivered separates the two sources of an exception: a parse failure goes on to
                // the retry, while an exception from the consumer's onResult is rethrown so that
                // no second result is sent.
                if (delivered) throw e
                try {
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // Example: a payload sent as an object instead of a list fails the first parse
                    // because an array is expected, but parses here, and its message is reported
                    // with false.
                    val result = Gson().fromJson<KTServerResponse<Any>>(bodyText, type)
                    callback.onResult(KTServerResponse(false, result.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error"))
        }
    }
}

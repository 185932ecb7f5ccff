/*
 * Converts a Retrofit reply into a KTServerResponse holding a list of EventMember for the wrapped
 * ResultCallBack. The first parse uses the list type; the second parse, with String as the type
 * argument, only recovers the server's message.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMember

/**
 * Reports exactly one result per call: the parsed body, a failure carrying the server's message,
 * or a failure with a fixed text.
 */
class FindMembersCallback(private val callback: ResultCallBack<KTServerResponse<List<EventMember>>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var bodyText: String? = null
            var delivered = false
            try {
                val type = object : TypeToken<KTServerResponse<List<EventMember>>>() {}.type
                // The body stream can be read only once, so the text is kept in bodyText for the
                // retry.
                bodyText = response.body()?.string()
                val result = Gson().fromJson<KTServerResponse<List<EventMember>>>(bodyText, type)
                delivered = true
                callback.onResult(result)
            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val type = object : TypeToken<KTServerResponse<String>>() {}.type
                    // Example: if a JSON string arrives where the list is expected, the first
                    // parse throws because it wants an array, this one succeeds, and the message
                    // reaches the consumer; an object there makes this parse fail too.
                    val result = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    callback.onResult(KTServerResponse(false, result.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error body is read to its end, which closes it, and its content is not passed
            // on.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error"))
        }
    }
}

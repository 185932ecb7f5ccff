/*
 * Converts each finished Retrofit call into a KTServerResponse for the callback. Here, delivery of
 * a parsed 200 reply happens inside the try. The delivered flag separates a parse failure, which
 * becomes a failure result, from an exception thrown by the callback, which is rethrown. Other
 * statuses and transport errors report fixed texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Parses the reply of "eliminarjuegogolfformatoconfigurado" into KTServerResponse<Any>. Failures come back through the
 * same callback with success = false; they are not thrown to the caller.
 */
class DeleteFormatFromGameCallback(private val callback: ResultCallBack<in KTServerResponse<Any>>) : Callback<ResponseBody> {

    /**
     * Only "Error" is passed on; the cause is dropped.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 is parsed; any other code, 2xx included, takes the else branch.
        if (response.code() == 200) {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            // Set right before the callback runs, so the catch can tell whether the parse or the
            // callback threw.
            var delivered = false
            try {
                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                bodyString = response.body()?.string()
                val serverResponse: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                delivered = true
                // Because this call is inside the try, any exception from the callback lands in
                // the catch below.
                callback.onResult(serverResponse)
            } catch (error: Exception) {
                // Rethrows a callback exception instead of sending a second, failed result after
                // success was already delivered.
                if (delivered) throw error
                try {
                    // Parses the kept text again to recover the message. If bodyString is null,
                    // the access on a null result throws into "server Error".
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val serverErrorResponse: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult(KTServerResponse(false, serverErrorResponse.message))
                } catch (error2: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // Reads the error body and discards it.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}

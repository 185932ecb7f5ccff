/*
 * Wraps the three WompiService endpoints in enqueued Retrofit calls whose raw bodies are parsed
 * with Gson into the WompiData envelope. One private ParseCallback, given the target's generic
 * Type, turns every Retrofit outcome into a ServerResult for the caller's ResultCallBack.
 * executeTransaction first serializes its body to JSON.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Calls the Wompi API. Each call answers its callback once: ServerResult.Success with the parsed
 * body, or ServerResult.Error with the failure (network, HTTP status or unreadable body).
 */
class WompiRepository(private val service: WompiService) {

    fun findMerchants(publicKey: String, callback: ResultCallBack<ServerResult<WompiData<Merchant>>>) {
        service.getMerchant(publicKey).enqueue(
            ParseCallback(object : TypeToken<WompiData<Merchant>>() {}.type, callback))
    }

    /**
     * Used to poll a transaction's status; id is the Wompi transaction id.
     */
    fun findTransactionId(id: String, callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) {
        service.getTransaction(id).enqueue(
            ParseCallback(object : TypeToken<WompiData<WompiPayResponse>>() {}.type, callback))
    }

    fun executeTransaction(body: WompiTransactionData, callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) {
        // Serialized by Gson under the data classes' field names, which already match the API's
        // snake_case keys.
        val requestBody = Gson().toJson(body).toRequestBody("application/json".toMediaType())
        service.createTransaction(requestBody).enqueue(
            ParseCallback(object : TypeToken<WompiData<WompiPayResponse>>() {}.type, callback))
    }

    /**
     * type carries T's full generic form, taken from a TypeToken, which Gson needs because T is
     * erased at run time.
     */
    private class ParseCallback<T>(private val type: Type, private val callback: ResultCallBack<ServerResult<T>>) :
        Callback<ResponseBody> {

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onResult(ServerResult.Error(if (t is Exception) t else IOException(t)))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (!response.isSuccessful) {
                // The error body is read into the message, so a 4xx or 5xx arrives as Error
                // carrying both its code and its text.
                callback.onResult(ServerResult.Error(IOException("HTTP " + response.code() + " " + response.errorBody()?.string())))
                return
            }
            // Marks that the callback has been reached, so an exception thrown by the callback
            // itself is rethrown rather than reported as a second result.
            var delivered = false
            try {
                val data: T? = Gson().fromJson(response.body()?.string(), type)
                delivered = true
                // An empty or missing body parses to null.
                if (data == null) {
                    callback.onResult(ServerResult.Error(IOException("Empty response")))
                } else {
                    callback.onResult(ServerResult.Success(data))
                }
            } catch (e: Exception) {
                if (delivered) throw e
                callback.onResult(ServerResult.Error(e))
            }
        }
    }
}

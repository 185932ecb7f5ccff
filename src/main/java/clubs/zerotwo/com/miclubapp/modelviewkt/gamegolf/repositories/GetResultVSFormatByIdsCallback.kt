/*
 * Handles an individual VS-format result request whose data is a nullable mutable list of
 * GameGolfINDIVIDUALVSFormat. On status 200 the body is read once into text and decoded by Gson
 * through a TypeToken, and a non-null result goes to the wrapped ResultCallBack unchanged. When
 * decoding fails, the kept text is decoded again, and either the server's message or "server
 * Error" is sent, flagged false. Transport failures and other statuses send fixed texts, also
 * flagged false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfINDIVIDUALVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultVSFormatByIdsCallback(private val callback: ResultCallBack<in KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>>) : Callback<ResponseBody?> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        this.callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        when (response.code()) {
            200 -> {
                // Starts as null so that the catch can reassign it from the second parse.
                var kTserverResponse: KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>? = null
                // The body can be read only once, so it is kept for the fallback parse
                var jsonOutput: String? = null
                val parsed: KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>
                try {
                    // The token carries the list element type through erasure, so Gson fills the
                    // list with GameGolfINDIVIDUALVSFormat objects.
                    val uservalidation = object : TypeToken<KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>>() {}.type
                    jsonOutput = response.body()?.string()
                    kTserverResponse = Gson().fromJson<KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>>(jsonOutput, uservalidation)
                    parsed = kTserverResponse!!
                } catch (e: Exception) {
                    // The payload didn't match; only the server's message is passed on
                    try {
                        val errorVal = object : TypeToken<KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>>() {}.type
                        kTserverResponse = Gson().fromJson<KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>>(jsonOutput, errorVal)
                        // The failure keeps only the server's message, and the data is not
                        // forwarded. For example, a body that decodes to an object with a message
                        // but an unusable payload yields a false flag plus that message.
                        this.callback.onResult(KTServerResponse(false, kTserverResponse!!.message))
                    } catch (e2: Exception) {
                        this.callback.onResult(KTServerResponse(false, "server Error"))
                    }

                    return
                }
                // Reached only when the try completed, since the catch always returns first.
                this.callback.onResult(parsed)

            }
            else -> {
                response.errorBody()?.string()
                this.callback.onResult(KTServerResponse(false, "Error getting game result"))
            }

        }

    }
}

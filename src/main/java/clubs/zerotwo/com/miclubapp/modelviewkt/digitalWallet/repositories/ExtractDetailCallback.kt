/*
 * Maps the raw Retrofit response body to a KTServerResponse of DigitalWalletExtractDetail and
 * reports it to the wrapped ResultCallBack. For a 200, the body string is kept after the first
 * read and a typed Gson parse runs first. On failure the string is parsed again with an untyped
 * generic part to extract the message. Network failures, other status codes and unreadable bodies
 * yield a result built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtractDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtractDetailCallback(val callback: ResultCallBack<KTServerResponse<DigitalWalletExtractDetail>>) : Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // Exact match: any other 2xx code is handled like an error.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val typeOfWQ =
                    object : TypeToken<KTServerResponse<DigitalWalletExtractDetail>>() {}.type

                bodyString = response.body()?.string()
                var wQwallet: KTServerResponse<DigitalWalletExtractDetail> =
                    Gson().fromJson<KTServerResponse<DigitalWalletExtractDetail>>(
                        bodyString, typeOfWQ
                    )
                delivered = true
                callback.onResult(wQwallet)

            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val typeOfWQ =
                        object : TypeToken<KTServerResponse<Any>>() {}.type

                    val errorPhoneValidation: KTServerResponse<Any> =
                        Gson().fromJson<KTServerResponse<Any>>(
                            bodyString, typeOfWQ
                        )
                    callback.onResult(
                        KTServerResponse(
                            false,
                            errorPhoneValidation.message
                        )
                    )
                } catch (err: Exception) {

                    // Also covers a missing body, since Gson returns null for null input and the
                    // non-null declarations above reject it.
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }

    }

}

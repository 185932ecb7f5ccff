/*
 * Takes the raw Retrofit response for the wallet status and reports a KTServerResponse of
 * DigitalWalleStatusResponse to the wrapped ResultCallBack. A 200 body is read once and parsed
 * with Gson. If the typed parse throws, the kept text is parsed again with an untyped generic part
 * to pass on the message. Failures end in results built with false and a fixed text that here
 * mentions the status wallet.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalleStatusResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RtStatusWalletCallback(val callback: ResultCallBack<KTServerResponse<DigitalWalleStatusResponse>>) : Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // Any status other than 200, redirects and other 2xx codes included, goes to the else
        // branch.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val typeOfWQ =
                    object : TypeToken<KTServerResponse<DigitalWalleStatusResponse>>() {}.type

                bodyString = response.body()?.string()
                var wQwallet: KTServerResponse<DigitalWalleStatusResponse> =
                    Gson().fromJson<KTServerResponse<DigitalWalleStatusResponse>>(
                        bodyString, typeOfWQ
                    )
                delivered = true
                callback.onResult(wQwallet)

            } catch (e: Exception) {
                // Errors thrown by onResult propagate instead of producing a second callback.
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
                    // Used when the body isn't JSON or is missing, since a null from Gson fails
                    // the non-null declarations.
                    callback.onResult(KTServerResponse(false,"server Error in status wallet"))
                }
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting status wallet"))
        }

    }

}

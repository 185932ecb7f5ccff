/*
 * Turns the response to a Retrofit call into a KTServerResponse with a DigitalWalletInfoResponse
 * and delivers it through the wrapped ResultCallBack. Status 200 bodies are read once into a
 * string and parsed with Gson against the full generic type. A failed parse falls back to an
 * untyped parse of that same string to report the server's message. Every other outcome is
 * reported as a result built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletInfoResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DigitalWalletCallback(val callback: ResultCallBack<KTServerResponse<DigitalWalletInfoResponse>>) : Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                // An anonymous TypeToken subclass keeps the nested generic type, which erasure
                // would otherwise drop before Gson sees it.
                val typeOfWQ =
                    object : TypeToken<KTServerResponse<DigitalWalletInfoResponse>>() {}.type

                bodyString = response.body()?.string()
                var wQwallet: KTServerResponse<DigitalWalletInfoResponse> =
                    Gson().fromJson<KTServerResponse<DigitalWalletInfoResponse>>(
                        bodyString, typeOfWQ
                    )
                // Flagged before the call so the catch can tell a parse error from one thrown by
                // onResult.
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

                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }

    }

}

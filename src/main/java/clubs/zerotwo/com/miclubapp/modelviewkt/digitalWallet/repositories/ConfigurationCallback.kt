/*
 * Parses the raw body of a Retrofit call into a KTServerResponse carrying a
 * DigitalWalletConfiguration and passes it to the wrapped ResultCallBack. On status 200 the body
 * is kept as a string. If the typed Gson parse throws, a second parse with an untyped generic part
 * can still pull out the message. Transport errors, non-200 codes and bodies that neither parse
 * accepts each produce a result built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigurationCallback(val callback: ResultCallBack<KTServerResponse<DigitalWalletConfiguration>>) : Callback<ResponseBody> {


    /**
     * Retrofit calls this when no HTTP response arrived, so there is no body or message to pass
     * on.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val typeOfWQ =
                    object : TypeToken<KTServerResponse<DigitalWalletConfiguration>>() {}.type

                bodyString = response.body()?.string()
                var wQwallet: KTServerResponse<DigitalWalletConfiguration> =
                    Gson().fromJson<KTServerResponse<DigitalWalletConfiguration>>(
                        bodyString, typeOfWQ
                    )
                delivered = true
                callback.onResult(wQwallet)

            } catch (e: Exception) {
                if (delivered) throw e
                try {
                    val typeOfWQ =
                        object : TypeToken<KTServerResponse<Any>>() {}.type

                    // Any JSON shape fits the untyped generic part, so a body whose data isn't a
                    // configuration object, such as a list, still gives its message.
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

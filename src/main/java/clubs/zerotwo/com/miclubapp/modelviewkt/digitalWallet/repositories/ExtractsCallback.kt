/*
 * Decodes a Retrofit response body into a KTServerResponse with a list of DigitalWalletExtract for
 * the wrapped ResultCallBack. A 200 body is turned into a string once and parsed against the full
 * list type. Should that throw, the same text is parsed again with an untyped generic part to
 * forward only the server's message. Failed calls, non-200 statuses and bodies that neither parse
 * can read become results built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtract
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtractsCallback(val callback: ResultCallBack<KTServerResponse<List<DigitalWalletExtract>>>) : Callback<ResponseBody> {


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
                    object : TypeToken<KTServerResponse<List<DigitalWalletExtract>>>() {}.type

                bodyString = response.body()?.string()
                var wQwallet: KTServerResponse<List<DigitalWalletExtract>> =
                    Gson().fromJson<KTServerResponse<List<DigitalWalletExtract>>>(
                        bodyString, typeOfWQ
                    )
                delivered = true
                callback.onResult(wQwallet)

            } catch (e: Exception) {
                // Rethrowing here keeps an error raised by the receiver's own onResult from being
                // reported back to it as a parse failure.
                if (delivered) throw e
                try {
                    val typeOfWQ =
                        object : TypeToken<KTServerResponse<Any>>() {}.type

                    // A body whose data is, say, an object instead of an array fails the typed
                    // parse above but passes this one.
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

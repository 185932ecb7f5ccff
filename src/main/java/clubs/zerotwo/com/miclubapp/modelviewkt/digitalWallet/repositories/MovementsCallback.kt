/*
 * Reads the body of a Retrofit call and hands the wrapped ResultCallBack a KTServerResponse
 * containing a list of DigitalWalletMovement. On 200 the text is captured once, then parsed with
 * Gson using a TypeToken for the whole nested type. If that fails, a second parse with an untyped
 * generic part recovers just the message. Call failures, other statuses and unparseable text
 * become results built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MovementsCallback(val callback: ResultCallBack<KTServerResponse<List<DigitalWalletMovement>>>) : Callback<ResponseBody> {


    /**
     * Any Throwable, including a timeout, gets the same fixed result.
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
                    object : TypeToken<KTServerResponse<List<DigitalWalletMovement>>>() {}.type

                // A null body gives a null string, which makes both parses fail and ends at the
                // server Error result.
                bodyString = response.body()?.string()
                var wQwallet: KTServerResponse<List<DigitalWalletMovement>> =
                    Gson().fromJson<KTServerResponse<List<DigitalWalletMovement>>>(
                        bodyString, typeOfWQ
                    )
                // Set only once parsing has succeeded, so the catch can separate parse failures
                // from failures inside onResult.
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

/*
 * Converts the raw body of a Retrofit call into a KTServerResponse holding a list of
 * DigitalWalletBeneficiaryResponse for the wrapped ResultCallBack. A 200 body is read into a
 * string once and parsed with Gson. If that parse fails, the same string is parsed again with an
 * untyped generic part, only to recover its message. Transport failures, other status codes and
 * unparseable bodies become results built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BeneficiariesListCallback(val callback: ResultCallBack<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>>) : Callback<ResponseBody> {


    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // Only 200 is parsed, so 201 or 204 take the else branch.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try {
                val typeOfWQ =
                    object : TypeToken<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>>() {}.type

                bodyString = response.body()?.string()
                var wQBeneficiary: KTServerResponse<List<DigitalWalletBeneficiaryResponse>> =
                    Gson().fromJson<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>>(
                        bodyString, typeOfWQ
                    )
                delivered = true
                callback.onResult(wQBeneficiary)

            } catch (e: Exception) {
                // An exception thrown inside onResult itself is rethrown rather than answered with
                // a second, error result.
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

                    // Reached for non-JSON text or a missing body: Gson returns null for null
                    // input, and the non-null assignment above then throws.
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting user"))
        }

    }

}

/*
 * Converts the Retrofit reply for the referee tournament configuration into a single
 * KTServerResponse and hands it to a ResultCallBack. Transport failures and every status but 200
 * give a failed response with fixed text. A 200 body is parsed with the typed token. If that
 * throws, the same text is parsed again with an error token to keep the server's message, and if
 * that also throws, "server Error" is sent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefereeTournamentRepositoryGetConfigurationCallback (
    private val callback: ResultCallBack<in KTServerResponse<RefereeTournamentConfiguration>>
) : Callback<ResponseBody>
{
    /**
     * Retrofit calls this for transport problems, not for HTTP error codes; the Throwable is
     * dropped, so the caller only sees the fixed text.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val response = KTServerResponse<RefereeTournamentConfiguration>(
            false,  "Error"
        )
        callback.onResult(response)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        val code = response.code()
        // Only exactly 200 counts as success; a 201 or 204 takes the else branch and is reported
        // as a failure.
        if (code == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var parsed: KTServerResponse<RefereeTournamentConfiguration>? = null
            try{
                val responseType = RefereeTournamentRepositoryGetConfigurationUserType().type
                bodyString = response.body()?.string()
                val jsonResponse: KTServerResponse<RefereeTournamentConfiguration> = Gson().fromJson<KTServerResponse<RefereeTournamentConfiguration>>(
                    bodyString, responseType
                )
                // The result is kept and sent after the try block, so an exception from the
                // callback is not caught here and turned into a second, error result.
                parsed = jsonResponse

            } catch (e: Exception) {
                var delivered = false
                try {

                    // If reading the body threw, bodyString is still null and Gson returns null
                    // for it. The message lookup then throws, which leads to the "server Error"
                    // result.
                    val errorType = RefereeTournamentRepositoryGetConfigurationErrorType().type
                    val errorResponse = Gson().fromJson<KTServerResponse<RefereeTournamentConfiguration>>(
                        bodyString, errorType
                    )

                    val jsonResponse = KTServerResponse<RefereeTournamentConfiguration>(
                        false, errorResponse.message
                    )

                    // Set before the call so that a throwing callback is rethrown by the catch
                    // below rather than followed by "server Error".
                    delivered = true
                    callback.onResult(jsonResponse)
                }catch (e:Exception)
                {
                    if (delivered) throw e
                    val jsonResponse = KTServerResponse<RefereeTournamentConfiguration>(
                        false,  "server Error"
                    )
                    callback.onResult(jsonResponse)

                }

            }
            if (parsed != null) callback.onResult(parsed)
        }
        else{
            response.errorBody()?.string()
            val jsonResponse = KTServerResponse<RefereeTournamentConfiguration>(
                false, "Error getting user"
            )
            callback.onResult(jsonResponse)
        }
    }

}

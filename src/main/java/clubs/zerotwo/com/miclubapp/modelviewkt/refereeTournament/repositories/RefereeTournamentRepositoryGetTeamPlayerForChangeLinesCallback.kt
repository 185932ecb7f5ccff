/*
 * Parses the Retrofit reply for a list of RefereeTournamentPlayerVerification into a
 * KTServerResponse for a ResultCallBack. A 200 body goes through three steps in order: the typed
 * parse with the list token, a parse with the Any-payload error token to keep the server's
 * message, and a fixed "server Error". Any other status and any transport failure produce fixed
 * failure texts without reading the payload.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefereeTournamentRepositoryGetTeamPlayerForChangeLinesCallback (private val callback: ResultCallBack<in KTServerResponse<List<RefereeTournamentPlayerVerification>>>) : Callback<ResponseBody> {

    /**
     * Connection and I/O failures that happen before an HTTP response arrives land here and are
     * reported as "Error".
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val response = KTServerResponse<List<RefereeTournamentPlayerVerification>>(false, "Error")
        callback.onResult(response)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        val code = response.code()
        // For example, a 401 and a 500 both skip parsing and end in "Error getting user".
        if (code == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try{
                val responseType = RefereeTournamentRepositoryGetTeamPlayerForChangeLinesUserType().type
                bodyString = response.body()?.string()
                val jsonResponse: KTServerResponse<List<RefereeTournamentPlayerVerification>> = Gson().fromJson<KTServerResponse<List<RefereeTournamentPlayerVerification>>>(
                    bodyString, responseType
                )
                delivered = true
                callback.onResult(jsonResponse)

            } catch (e: Exception) {
                // Rethrows when the callback itself failed after a successful parse, so it is not
                // handed a second, error result.
                if (delivered) throw e
                try {

                    // This token accepts any payload shape, so a reply whose payload is not a list
                    // of verifications still yields its message here.
                    val errorType = RefereeTournamentRepositoryGetTeamPlayerForChangeLinesErrorType().type
                    val errorResponse = Gson().fromJson<KTServerResponse<List<RefereeTournamentPlayerVerification>>>(
                        bodyString, errorType
                    )

                    val jsonResponse = KTServerResponse<List<RefereeTournamentPlayerVerification>>(
                        false, errorResponse.message
                    )

                    delivered = true
                    callback.onResult(jsonResponse)
                }catch (e:Exception)
                {
                    // Reached when the error parse throws too, for instance when reading the body
                    // failed and bodyString is null, since Gson returns null for it and the
                    // message lookup then fails.
                    if (delivered) throw e
                    val jsonResponse = KTServerResponse<List<RefereeTournamentPlayerVerification>>(
                        false,  "server Error"
                    )
                    callback.onResult(jsonResponse)

                }

            }
        }
        else{
            response.errorBody()?.string()
            val jsonResponse = KTServerResponse<List<RefereeTournamentPlayerVerification>>(
                false, "Error getting user"
            )
            callback.onResult(jsonResponse)
        }
    }

}

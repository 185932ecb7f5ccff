/*
 * Handles the Retrofit reply for a single referee match result, whose payload type is nullable,
 * and reports it to a ResultCallBack as a KTServerResponse. Success needs status 200 and a body
 * that parses with the typed token. A failed parse falls back to an error token for the server's
 * message, and then to "server Error". Non-200 statuses and transport errors give fixed failure
 * texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefereeTournamentRepositoryGetMatchResultsCallback (private val callback: ResultCallBack<in KTServerResponse<RefereeFixtureMatchResult?>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val response = KTServerResponse<RefereeFixtureMatchResult?>(false, "Error")
        callback.onResult(response)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        val code = response.code()
        if (code == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try{
                // The token subclass keeps the full generic type, which Gson needs to build the
                // nested result instead of a generic map.
                val responseType = RefereeTournamentRepositoryGetMatchResultsUserType().type
                bodyString = response.body()?.string()
                val jsonResponse: KTServerResponse<RefereeFixtureMatchResult?> = Gson().fromJson<KTServerResponse<RefereeFixtureMatchResult?>>(
                    bodyString, responseType
                )
                delivered = true
                callback.onResult(jsonResponse)

            } catch (e: Exception) {
                // Only exceptions from reading or parsing reach the error parse; one thrown by the
                // callback after delivered is set is passed up unchanged.
                if (delivered) throw e
                try {
                    val errorType = RefereeTournamentRepositoryGetMatchResultsErrorType().type
                    val errorResponse = Gson().fromJson<KTServerResponse<RefereeFixtureMatchResult?>>(
                        bodyString, errorType
                    )

                    val jsonResponse = KTServerResponse<RefereeFixtureMatchResult?>(
                        false, errorResponse.message
                    )

                    delivered = true
                    callback.onResult(jsonResponse)
                }catch (e:Exception)
                {
                    // The same guard holds on the error path: a callback that throws on the
                    // server's message is not called again with "server Error".
                    if (delivered) throw e
                    val jsonResponse = KTServerResponse<RefereeFixtureMatchResult?>(
                        false,  "server Error"
                    )
                    callback.onResult(jsonResponse)

                }

            }
        }
        else{
            // The error body is read and discarded, which consumes and closes it; the text sent to
            // the caller is fixed.
            response.errorBody()?.string()
            val jsonResponse = KTServerResponse<RefereeFixtureMatchResult?>(
                false, "Error getting user"
            )
            callback.onResult(jsonResponse)
        }
    }

}

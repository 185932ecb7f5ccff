/*
 * Turns the Retrofit reply for the referee fixture filter list into one KTServerResponse for a
 * ResultCallBack. A 200 body is parsed with the typed token and sent at once. A parse failure
 * triggers a second parse with an error token to recover the server's message, and after that a
 * fixed "server Error". The delivered flag keeps a throwing callback from receiving a second,
 * error result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureFilter
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefereeTournamentRepositoryGetFilterFixtureListCallback (private val callback: ResultCallBack<in KTServerResponse<List<RefereeFixtureFilter>>>) : Callback<ResponseBody> {

    /**
     * Fired for transport failures rather than HTTP status codes, and reported with the fixed text
     * "Error".
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val response = KTServerResponse<List<RefereeFixtureFilter>>(false, "Error")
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
                val responseType = RefereeTournamentRepositoryGetFilterFixtureListUserType().type
                bodyString = response.body()?.string()
                val jsonResponse: KTServerResponse<List<RefereeFixtureFilter>> = Gson().fromJson<KTServerResponse<List<RefereeFixtureFilter>>>(
                    bodyString, responseType
                )
                // Set before the call: if the callback throws, the catch sees the flag and
                // rethrows instead of trying the error parse.
                delivered = true
                callback.onResult(jsonResponse)

            } catch (e: Exception) {
                if (delivered) throw e
                try {

                    // The typed parse throws when the text does not fit a list of filters; this
                    // second token is tried on the same stored text to recover the message.
                    val errorType = RefereeTournamentRepositoryGetFilterFixtureListErrorType().type
                    val errorResponse = Gson().fromJson<KTServerResponse<List<RefereeFixtureFilter>>>(
                        bodyString, errorType
                    )

                    val jsonResponse = KTServerResponse<List<RefereeFixtureFilter>>(
                        false, errorResponse.message
                    )

                    delivered = true
                    callback.onResult(jsonResponse)
                }catch (e:Exception)
                {
                    if (delivered) throw e
                    val jsonResponse = KTServerResponse<List<RefereeFixtureFilter>>(
                        false,  "server Error"
                    )
                    callback.onResult(jsonResponse)

                }

            }
        }
        else{
            // Reads the error body to its end, which also closes it; its text is not used, and the
            // caller gets the fixed message.
            response.errorBody()?.string()
            val jsonResponse = KTServerResponse<List<RefereeFixtureFilter>>(
                false, "Error getting user"
            )
            callback.onResult(jsonResponse)
        }
    }

}

/*
 * Maps the Retrofit reply for the referee fixture sections into a KTServerResponse and hands it to
 * a ResultCallBack. Non-200 statuses and transport failures become failed responses with fixed
 * text. A 200 body goes through the typed parse, then an error-token parse, then the "server
 * Error" fallback, stopping at the first that succeeds.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefereeTournamentRepositoryGetFixtureListCallback (private val callback: ResultCallBack<in KTServerResponse<List<RefereeFixtureSection>>>) : Callback<ResponseBody> {

    /**
     * No retry is attempted; a network failure ends in a single "Error" result.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val response = KTServerResponse<List<RefereeFixtureSection>>(false, "Error")
        callback.onResult(response)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        val code = response.code()
        // Any status but 200, such as 204 or 404, is reported as "Error getting user" without
        // looking at the body.
        if (code == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            var delivered = false
            try{
                val responseType = RefereeTournamentRepositoryGetFixtureListUserType().type
                bodyString = response.body()?.string()
                val jsonResponse: KTServerResponse<List<RefereeFixtureSection>> = Gson().fromJson<KTServerResponse<List<RefereeFixtureSection>>>(
                    bodyString, responseType
                )
                delivered = true
                callback.onResult(jsonResponse)

            } catch (e: Exception) {
                if (delivered) throw e
                try {

                    val errorType = RefereeTournamentRepositoryGetFixtureListErrorType().type
                    val errorResponse = Gson().fromJson<KTServerResponse<List<RefereeFixtureSection>>>(
                        bodyString, errorType
                    )

                    val jsonResponse = KTServerResponse<List<RefereeFixtureSection>>(
                        false, errorResponse.message
                    )

                    // Flagged before the call for the same reason as above: an exception from the
                    // callback is rethrown, not swallowed into a "server Error" result.
                    delivered = true
                    callback.onResult(jsonResponse)
                }catch (e:Exception)
                {
                    // Reached when the error parse throws as well. For example, if reading the
                    // body failed, bodyString is null, Gson returns null for it, and the message
                    // lookup fails.
                    if (delivered) throw e
                    val jsonResponse = KTServerResponse<List<RefereeFixtureSection>>(
                        false,  "server Error"
                    )
                    callback.onResult(jsonResponse)

                }

            }
        }
        else{
            response.errorBody()?.string()
            val jsonResponse = KTServerResponse<List<RefereeFixtureSection>>(
                false, "Error getting user"
            )
            callback.onResult(jsonResponse)
        }
    }

}

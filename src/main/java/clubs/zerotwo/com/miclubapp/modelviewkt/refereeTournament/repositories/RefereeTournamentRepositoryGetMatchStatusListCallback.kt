/*
 * Delivers the Retrofit reply for the referee match status list to a ResultCallBack as one
 * KTServerResponse. A 200 body is parsed with
 * RefereeTournamentRepositoryGetMatchStatusListUserType. If that throws, the same text is parsed
 * with RefereeTournamentRepositoryGetMatchStatusListErrorType, whose payload is Any, to keep the
 * server's message even when the payload is not a list. Other statuses and transport failures
 * yield fixed failure texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentGameStateResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefereeTournamentRepositoryGetMatchStatusListCallback (private val callback: ResultCallBack<in KTServerResponse<List<RefereeTournamentGameStateResponse>>>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val response = KTServerResponse<List<RefereeTournamentGameStateResponse>>(false, "Error")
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
                val responseType = RefereeTournamentRepositoryGetMatchStatusListUserType().type
                bodyString = response.body()?.string()
                val jsonResponse: KTServerResponse<List<RefereeTournamentGameStateResponse>> = Gson().fromJson<KTServerResponse<List<RefereeTournamentGameStateResponse>>>(
                    bodyString, responseType
                )
                // Marks the result as sent before the call, so a throwing callback makes the catch
                // rethrow instead of also sending an error result.
                delivered = true
                callback.onResult(jsonResponse)

            } catch (e: Exception) {
                if (delivered) throw e
                try {

                    // Because this token's payload is Any, a payload that is an object or a string
                    // where a list was expected still parses here, and its message is kept.
                    val errorType = RefereeTournamentRepositoryGetMatchStatusListErrorType().type
                    val errorResponse = Gson().fromJson<KTServerResponse<List<RefereeTournamentGameStateResponse>>>(
                        bodyString, errorType
                    )

                    // The response is rebuilt with false and the server's message, dropping
                    // whatever payload the error parse read.
                    val jsonResponse = KTServerResponse<List<RefereeTournamentGameStateResponse>>(
                        false, errorResponse.message
                    )

                    delivered = true
                    callback.onResult(jsonResponse)
                }catch (e:Exception)
                {
                    if (delivered) throw e
                    val jsonResponse = KTServerResponse<List<RefereeTournamentGameStateResponse>>(
                        false,  "server Error"
                    )
                    callback.onResult(jsonResponse)

                }

            }
        }
        else{
            // The error body is consumed and closed unread; a 404 and a 500 both give the same
            // fixed text.
            response.errorBody()?.string()
            val jsonResponse = KTServerResponse<List<RefereeTournamentGameStateResponse>>(
                false, "Error getting user"
            )
            callback.onResult(jsonResponse)
        }
    }

}

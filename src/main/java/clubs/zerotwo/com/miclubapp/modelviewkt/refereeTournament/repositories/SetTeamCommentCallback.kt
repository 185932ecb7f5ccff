/*
 * Converts a Retrofit reply into a KTServerResponse carrying a RefereeFixtureComment for a
 * ResultCallBack. Unlike the other callbacks, the parsed payload is typed, so the type token must
 * name RefereeFixtureComment. Failure paths still build a response with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetTeamCommentCallback(back: ResultCallBack<KTServerResponse<RefereeFixtureComment>>):
    Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var delivered = false
                try {
                    val type = SetTeamCommentResponseType().type
                    // The type from SetTeamCommentResponseType must match the declared
                    // KTServerResponse<RefereeFixtureComment>. Gson builds the payload from that
                    // type argument, and a mismatch would only show up later as a
                    // ClassCastException.
                    val ktResp: KTServerResponse<RefereeFixtureComment> = Gson().fromJson(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(ktResp)
                } catch (e: Exception) {
                    if (delivered) throw e
                    // Parse errors and empty bodies end here as a failed response without a
                    // comment payload.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
            else -> {
                // The error body is read but its content is not used
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error setting user"))
            }
        }
    }
}

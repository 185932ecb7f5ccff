/*
 * Turns the Retrofit answer for the member's info into one KTServerResponse. A 200 body is parsed
 * as an envelope with a string payload, then that payload is decrypted by manager.decnc and parsed
 * into a KTClubMember. The member, converted with toClubMember, is written to clubContext before
 * the caller is told of success. Parse, decryption and storage errors end in "server Error", and a
 * transport failure in "Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories

import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.managers.SCManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads the "getinfosocio" answer: its data is the member's JSON encrypted with the manager's key.
 * The decrypted member is stored in the club context and handed to the callback; a status false
 * reports the server's message, any other failure a fixed text.
 */
class InfoMemberCallback(
    private val callback: ResultCallBack<KTServerResponse<KTClubMember>>,
    private val manager: SCManager,
    private val clubContext: ClubContext
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var delivered = false
            try {
                val type = object : TypeToken<KTServerResponse<String>>() {}.type
                // A missing or empty body makes Gson return null, which fails the non-null
                // envelope and ends in "server Error" through the catch.
                val envelope: KTServerResponse<String> = Gson().fromJson(response.body()?.string(), type)
                // A true status with a null payload is also reported as a failure, carrying the
                // envelope's message.
                if (!envelope.success || envelope.response == null) {
                    delivered = true
                    callback.onResult(KTServerResponse(false, envelope.message))
                    return
                }
                val member = Gson().fromJson(manager.decnc(envelope.response), KTClubMember::class.java)
                // The context is written before onResult, so the caller finds the member already
                // stored; if writing throws, the caller gets "server Error" and nothing is stored.
                clubContext.writeMemberInfo(member.toClubMember())
                delivered = true
                callback.onResult(KTServerResponse(true, envelope.message, member))
            } catch (e: Exception) {
                // An exception from the caller's own onResult is rethrown, so the caller never
                // receives a second result after a delivered one.
                if (delivered) throw e
                callback.onResult(KTServerResponse(false, "server Error"))
            }
        } else {
            // Any non-200 code, 401 or 500 alike, gets the same fixed text; the error body's
            // content is not passed on.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
}

/*
 * Sends four candidate-related actions to the club server and reports each outcome through a
 * caller-supplied ResultCallBack instead of a return value. Every method builds a fresh parameter
 * map from the shared user request parameters, sets an action name plus any method-specific
 * fields, and enqueues a Retrofit call on MiClubService. An HTTP 200 body is parsed with Gson into
 * a typed KTServerResponse, and each other outcome is turned into a KTServerResponse built with
 * false and a message. The three read methods go through getUserAction, while approval goes
 * through postData.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidatesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One shared instance is injected; it keeps no per-request state, because every call builds its
 * own parameter map and callback object.
 */
@Singleton
class CandidatesRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Needs no input beyond the general user parameters; the parsed configuration or a failure
     * response arrives later on the callback.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<CandidatesConfiguration>>) {
        try {
            // The outer try covers building the parameters and enqueueing, so a Throwable thrown
            // there still reaches the caller, with the exception text appended after "Error:".
            val generalParams = getGeneralUserRequestParams(context)

            generalParams["action"] = "getconfiguracionaspirantes"

            webservice.getUserAction(generalParams).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes, takes the else branch.
                    if (response.code() == 200) {

                        // The body can only be read once, so it is kept for the error fallback
                        var bodyString: String? = null
                        // Set just before the result is handed over, so an exception thrown inside
                        // the caller's onResult is rethrown rather than mistaken for a parse
                        // failure and answered with a second, error result.
                        var delivered = false
                        try {
                            // A body that is missing or does not parse into the typed shape sends
                            // control to the catch below, with whatever text was read still held
                            // in bodyString.
                            bodyString = response.body()?.string()
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime, so Gson can build CandidatesConfiguration inside the
                            // wrapper instead of a plain map.
                            val responseData: KTServerResponse<CandidatesConfiguration> = Gson().fromJson<KTServerResponse<CandidatesConfiguration>>(bodyString, object : TypeToken<KTServerResponse<CandidatesConfiguration>>() {}.type)
                            delivered = true
                            callback.onResult(responseData)

                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            try {
                                // Re-parses the same saved text with an untyped data field, so a
                                // server error reply whose data does not fit the configuration
                                // shape can still pass its message on to the caller.
                                val errorData: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(bodyString, object : TypeToken<KTServerResponse<Any>>() {}.type)
                                callback.onResult(KTServerResponse<CandidatesConfiguration>(false, errorData.message))

                            } catch (ex2: Exception) {
                                // Reached when even the untyped parse fails, for example on a
                                // non-JSON body, so the caller gets only a fixed message.
                                callback.onResult(KTServerResponse<CandidatesConfiguration>(false, "server Error"))
                            }
                        }

                    } else {
                        // The error body is read and then dropped; none of its content reaches the
                        // caller, who only sees the fixed message below.
                        response.errorBody()?.string()

                        callback.onResult(KTServerResponse<CandidatesConfiguration>(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport-level failures end here; the Throwable itself is not forwarded,
                    // only a fixed message.
                    callback.onResult(KTServerResponse<CandidatesConfiguration>(false, "Error"))
                }
            })
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse<CandidatesConfiguration>(false, "Error:" + ex))
        }
    }

    /**
     * A null or empty tag leaves the Tag key out of the request entirely instead of sending it
     * blank.
     */
    fun getCandidatesList(tag:String?, callback: ResultCallBack<KTServerResponse<List<CandidateResponse>>>) {
        try {
            val generalParams = getGeneralUserRequestParams(context)

            generalParams["action"] = "getaspirantes"

            if(!(tag.isNullOrEmpty())){
                generalParams["Tag"] = tag!!
            }

            webservice.getUserAction(generalParams).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {

                        // The body can only be read once, so it is kept for the error fallback
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            // The TypeToken keeps the List element type, so each entry becomes a
                            // CandidateResponse rather than a generic map.
                            val responseData: KTServerResponse<List<CandidateResponse>> = Gson().fromJson<KTServerResponse<List<CandidateResponse>>>(bodyString, object : TypeToken<KTServerResponse<List<CandidateResponse>>>() {}.type)
                            delivered = true
                            callback.onResult(responseData)

                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            try {
                                val errorData: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(bodyString, object : TypeToken<KTServerResponse<Any>>() {}.type)
                                // Same fallback as in getConfiguration: the server's message is
                                // kept even when its data field does not match a list of
                                // candidates.
                                callback.onResult(KTServerResponse<List<CandidateResponse>>(false, errorData.message))

                            } catch (ex2: Exception) {
                                callback.onResult(KTServerResponse<List<CandidateResponse>>(false, "server Error"))
                            }
                        }

                    } else {
                        response.errorBody()?.string()

                        callback.onResult(KTServerResponse<List<CandidateResponse>>(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<List<CandidateResponse>>(false, "Error"))
                }
            })
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse<List<CandidateResponse>>(false, "Error:" + ex))
        }
    }

    /**
     * The candidate id is always sent as IDAspirante, with no check on its value, so an empty id
     * still produces a request.
     */
    fun getCandidateDetail(idCandidate: String, callback: ResultCallBack<KTServerResponse<CandidateDetailResponse>>) {
        try {
            val generalParams = getGeneralUserRequestParams(context)

            generalParams["action"] = "getdetalleaspirante"

            // Added after the action so that it sits alongside the general parameters in the same
            // map.
            generalParams["IDAspirante"] = idCandidate

            webservice.getUserAction(generalParams).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {

                        // The body can only be read once, so it is kept for the error fallback
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val responseData: KTServerResponse<CandidateDetailResponse> = Gson().fromJson<KTServerResponse<CandidateDetailResponse>>(bodyString, object : TypeToken<KTServerResponse<CandidateDetailResponse>>() {}.type)
                            delivered = true
                            callback.onResult(responseData)

                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            try {
                                val errorData: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(bodyString, object : TypeToken<KTServerResponse<Any>>() {}.type)
                                callback.onResult(KTServerResponse<CandidateDetailResponse>(false, errorData.message))

                            } catch (ex2: Exception) {
                                callback.onResult(KTServerResponse<CandidateDetailResponse>(false, "server Error"))
                            }
                        }

                    } else {
                        response.errorBody()?.string()

                        callback.onResult(KTServerResponse<CandidateDetailResponse>(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<CandidateDetailResponse>(false, "Error"))
                }
            })
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse<CandidateDetailResponse>(false, "Error:" + ex))
        }
    }

    /**
     * Unlike the read methods, this one sends its map through postData; the contact number is
     * included only when it is non-null and non-empty.
     */
    fun approveCandidate(idCandidate:String, phoneStr: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val generalParams = getGeneralUserRequestParams(context)

            generalParams["action"] = "aprobaraspirante"

            generalParams["IDAspirante"] = idCandidate

            if (!(phoneStr.isNullOrEmpty())){
                generalParams["NumeroContacto"] = phoneStr!!
            }

            webservice.postData(generalParams).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {

                        var delivered = false
                        try {
                            // The body is parsed directly without keeping its text, so there is no
                            // second untyped attempt here and any parse failure gives "server
                            // Error" even when the server sent its own message.
                            val responseData: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(response.body()?.string(), object : TypeToken<KTServerResponse<Any>>() {}.type)
                            delivered = true
                            callback.onResult(responseData)

                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse<Any>(false, "server Error"))
                        }

                    } else {
                        response.errorBody()?.string()

                        // Non-200 replies get a fixed message that differs from the read methods'
                        // text, while the error body is read and discarded.
                        callback.onResult(KTServerResponse<Any>(false, "Error setting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<Any>(false, "Error"))
                }
            })
        } catch (ex: Throwable) {
            // Exceptions raised before the request is enqueued, such as while building parameters,
            // reach the caller here with the exception text appended.
            callback.onResult(KTServerResponse<Any>(false, "Error:" + ex))
        }
    }
}

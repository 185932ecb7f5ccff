/*
 * Runs three remote searches (two kinds of guest search and one contractor search) through the
 * same user-action endpoint and hands each result to a caller-supplied callback. Each method
 * starts from the general user request parameters built from the injected context and adds an
 * action name, the tag and any mode values. It then enqueues the call asynchronously, so the
 * result arrives later through the callback rather than as a return value. All three methods share
 * the same response handling: a 200 body is parsed into a typed list response; if that parse
 * fails, the body is parsed again loosely to recover the server's message; if that also fails, a
 * generic error is returned.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.ContractorFinded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV1Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV2Finded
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
 * Only one instance is shared through injection, and its two fields are read-only, so overlapping
 * searches share no mutable state here.
 */
@Singleton
class GuestsContractorsSearchRepository  @Inject constructor(private val webservice: MiClubService, private val context: Context) {
    /**
     * The tag is sent as the Tag parameter, and the callback receives the parsed response or a
     * response whose first argument is false with a message.
     */
    fun findGuestsV1(tag: String, callback: ResultCallBack<KTServerResponse<List<GuestV1Finded>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            // The action value selects which search the shared endpoint runs; it is the only thing
            // that differs from the other guest search besides the extra parameters there.
            params.put("action", "buscarinvitadosv1")
            params.put("Tag", tag)
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                // The throwable is dropped, so a timeout and a failed connection both reach the
                // caller as the same plain "Error" message.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(
                        KTServerResponse<List<GuestV1Finded>>(false,
                            "Error"
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    // Only exactly 200 is parsed; any other status, including other 2xx codes,
                    // falls to the generic error branch.
                    if (response.code() == 200) {
                        // the body can be read only once
                        var bodyString: String? = null
                        // This flag separates a parse failure from an exception thrown inside the
                        // caller's onResult. Without it, such an exception would fall into the
                        // fallback and the callback would be invoked a second time with an error.
                        var delivered = false
                        try {
                            // The anonymous TypeToken subclass keeps the generic arguments at
                            // runtime, so Gson builds GuestV1Finded elements instead of generic
                            // maps.
                            val mapType = object : TypeToken<KTServerResponse<List<GuestV1Finded>>>() {

                            }.getType()
                            // If the body is null, bodyString stays null, Gson returns null for
                            // it, and the callback receives null rather than an error response.
                            bodyString = response.body()?.string()
                            val response = Gson().fromJson<KTServerResponse<List<GuestV1Finded>>>(
                                bodyString,
                                mapType
                            )
                            delivered = true
                            callback.onResult(response)
                        } catch (excep: Exception) {
                            // Rethrowing here keeps an exception from the caller's own code from
                            // being reported as a server error.
                            if (delivered) throw excep
                            try {
                                // If the typed parse fails, for example because the data field is
                                // an object where a list was expected, this looser parse still
                                // reads the envelope so the server's message can be passed on with
                                // a false result.
                                val mapType = object : TypeToken<KTServerResponse<Any>>() {

                                }.getType()
                                val response =
                                    Gson().fromJson<KTServerResponse<Any>>(
                                        bodyString,
                                        mapType
                                    )
                                callback.onResult(
                                    KTServerResponse<List<GuestV1Finded>>(
                                        false,
                                        response.message
                                    )
                                )
                            } catch (excep: Exception) {
                                // Reached when the body is not a JSON envelope at all, such as an
                                // HTML page or truncated text.
                                callback.onResult(
                                    KTServerResponse<List<GuestV1Finded>>(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                        }


                    } else {
                        // The error body is read and thrown away, so a 401 and a 500 both reach
                        // the caller with the same fixed message.
                        response.errorBody()?.string()
                        callback.onResult(
                            KTServerResponse<List<GuestV1Finded>>(
                                false,
                                "Error getting user guests"
                            )
                        )
                    }
                }
            })
        }catch (e: Throwable){
            // This only catches failures while building the parameters or enqueueing. Exceptions
            // inside the asynchronous callbacks happen later and are not caught here.
            callback.onResult( KTServerResponse<List<GuestV1Finded>>(false, "Error:" + e))
        }
    }

    /**
     * This search works like the first one but also sends ModoInvitacion and Origen, and it parses
     * list elements as GuestV2Finded.
     */
    fun findGuestsV2(tag: String, guestModeServerNav: String, moduleModeNav: String, callback: ResultCallBack<KTServerResponse<List<GuestV2Finded>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params.put("action", "buscarinvitadosv2")
            params.put("ModoInvitacion", guestModeServerNav)
            params.put("Tag", tag)
            params.put("Origen", moduleModeNav)
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(
                        KTServerResponse<List<GuestV2Finded>>(
                            false,
                            "Error"
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    if (response.code() == 200) {
                        // the body can be read only once
                        var bodyString: String? = null
                        // As in the first search, setting this flag before onResult prevents a
                        // second callback when the caller's handler throws.
                        var delivered = false
                        try {
                            val mapType = object : TypeToken<KTServerResponse<List<GuestV2Finded>>>() {

                            }.getType()
                            // The body text is kept outside the try so the fallback below can
                            // parse the same text again.
                            bodyString = response.body()?.string()
                            val response = Gson().fromJson<KTServerResponse<List<GuestV2Finded>>>(
                                bodyString,
                                mapType
                            )
                            delivered = true
                            callback.onResult(response)
                        } catch (excep: Exception) {
                            // Only failures that happen before delivery go on to the fallback
                            // parse.
                            if (delivered) throw excep
                            try {
                                // The loose parse with Any as data is used only to get the message
                                // field out of the envelope.
                                val mapType = object : TypeToken<KTServerResponse<Any>>() {

                                }.getType()
                                val response =
                                    Gson().fromJson<KTServerResponse<Any>>(
                                        bodyString,
                                        mapType
                                    )
                                callback.onResult(
                                    KTServerResponse<List<GuestV2Finded>>(
                                        false,
                                        response.message
                                    )
                                )
                            } catch (excep: Exception) {
                                // The message is a fixed string here; the exception text is not
                                // forwarded.
                                callback.onResult(
                                    KTServerResponse<List<GuestV2Finded>>(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                        }


                    } else {
                        // The error message here is the same as in the first search, so callers
                        // cannot tell from the message which search failed.
                        response.errorBody()?.string()
                        callback.onResult(
                            KTServerResponse<List<GuestV2Finded>>(
                                false,
                                "Error getting user guests"
                            )
                        )
                    }
                }
            })
        }catch (e: Throwable){
            // The exception's string form is appended to the message, for example "Error:"
            // followed by the exception class and its message.
            callback.onResult( KTServerResponse<List<GuestV2Finded>>(false, "Error:" + e))
        }
    }


    /**
     * The contractor search sends Origen but no ModoInvitacion, and it parses list elements as
     * ContractorFinded. Its handling is otherwise the same as the guest searches.
     */
    fun findContractor(tag: String, moduleModeNav: String, callback: ResultCallBack<KTServerResponse<List<ContractorFinded>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params.put("action", "buscarcontratistas")
            params.put("Tag", tag)
            params.put("Origen", moduleModeNav)
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(
                        KTServerResponse<List<ContractorFinded>>(false,
                            "Error"
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    if (response.code() == 200) {
                        // the body can be read only once
                        var bodyString: String? = null
                        // This guards against a second callback in the same way as in the guest
                        // searches.
                        var delivered = false
                        try {
                            val mapType = object : TypeToken<KTServerResponse<List<ContractorFinded>>>() {

                            }.getType()
                            // The body is read once, as in the other searches.
                            bodyString = response.body()?.string()
                            val response = Gson().fromJson<KTServerResponse<List<ContractorFinded>>>(
                                bodyString,
                                mapType
                            )
                            delivered = true
                            callback.onResult(response)
                        } catch (excep: Exception) {
                            // An exception from the caller's handler is rethrown instead of being
                            // turned into an error result.
                            if (delivered) throw excep
                            try {
                                val mapType = object : TypeToken<KTServerResponse<Any>>() {

                                }.getType()
                                val response =
                                    Gson().fromJson<KTServerResponse<Any>>(
                                        bodyString,
                                        mapType
                                    )
                                callback.onResult(
                                    KTServerResponse<List<ContractorFinded>>(
                                        false,
                                        response.message
                                    )
                                )
                            } catch (excep: Exception) {
                                // The same "server Error" fallback applies when neither parse can
                                // read the body.
                                callback.onResult(
                                    KTServerResponse<List<ContractorFinded>>(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                        }


                    } else {
                        // This branch reuses the guest message "Error getting user guests", even
                        // though this is a contractor search.
                        response.errorBody()?.string()
                        callback.onResult(
                            KTServerResponse<List<ContractorFinded>>(
                                false,
                                "Error getting user guests"
                            )
                        )
                    }
                }
            })
        }catch (e: Throwable){
            // Synchronous failures while preparing or enqueueing the request end here, with the
            // exception text in the message.
            callback.onResult( KTServerResponse<List<ContractorFinded>>(false, "Error:" + e))
        }
    }
}

/*
 * Fetches golf token data for the current user from the club server and submits token package
 * purchases, turning every outcome into a KTServerResponse passed to a caller-supplied
 * ResultCallBack. Each public method starts from the shared user parameters built from the
 * injected Context, adds an action name and any method-specific fields, and enqueues an
 * asynchronous call on MiClubService. A reply with status 200 is parsed with Gson into the typed
 * response. A parse failure, another status, a network failure or an exception while preparing the
 * call becomes a response with false, a message and null data. The four read methods use
 * getUserAction, while the purchase uses postData with a cart string assembled by
 * getValuesShoppingCart.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfPackage
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfMyTokensResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.lang.reflect.Type
import javax.inject.Inject

/**
 * Holds the service used for every request and the Context from which the common user request
 * parameters are built; both are read-only after construction, so the methods share no changing
 * state and can be called in any order.
 */
class TokensGolfRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context

    : Context){

    /**
     * Requests the token configuration and reports it through callback. On a 200 the caller gets
     * the parsed response; otherwise it gets a failure response whose message comes from the
     * server body when that can be read, or from the fixed texts below.
     */
    fun getConfiguration(
        callback: ResultCallBack<in KTServerResponse<TokensGolfConfiguration?>>

    ) {
        try {
            // Starts from the shared user parameters for this Context; the map is mutable so the
            // action key can be added on top of them.
            val params: MutableMap<String, Any> =
                getGeneralUserRequestParams(this.context)
            // The action value selects the server operation; the read methods differ mainly in
            // this value and in the type parsed from the reply.
            params["action"] = "getconfiguraciontokenspelotas"
            // enqueue returns at once and runs the request asynchronously, so the result reaches
            // the caller only through the Callback methods below, never as a return value.
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, takes the else branch.
                    if (response.code() == 200) {
                        // Declared outside the try so the fallback parse in the catch can reuse
                        // the same text, since a response body can be read only once.
                        var bodyString: String? = null
                        // Set just before the callback is invoked, so an exception thrown by the
                        // caller's onResult is rethrown instead of being treated as a parse error
                        // and answered with a second, failing result.
                        var delivered = false
                        try {
                            // A null body gives a null string; Gson then returns null, and the
                            // cast to a non-null type throws, which lands in the catch and ends in
                            // the generic error.
                            bodyString = response.body()?.string()
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime, so Gson can build the nested data class instead of plain
                            // maps; the cast after it is unchecked and does not verify the generic
                            // argument.
                            val type = object : TypeToken<KTServerResponse<TokensGolfConfiguration?>>() {}.type
                            val converted = Gson().fromJson<Any>(bodyString, type) as KTServerResponse<TokensGolfConfiguration?>
                            delivered = true
                            callback.onResult(converted)
                            return
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                // The second attempt reads the same text with an untyped payload,
                                // so a reply whose data field does not fit the expected shape can
                                // still pass on the server's message.
                                val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val converted = Gson().fromJson<Any>(bodyString, type) as KTServerResponse<Any>
                                callback.onResult(KTServerResponse(
                                        false, converted.message, null))
                                return
                            } catch (e1: Exception) {
                                // Reached when the text cannot be read as a response object at
                                // all, for example when it is not JSON or is null.
                                callback.onResult(KTServerResponse(
                                        false,
                                        "server Error", null))
                                return
                            }
                        }
                    } else {
                        val bodyString = response.errorBody()?.string()
                        // Every non-200 reply produces this same fixed message, whatever the
                        // status code or the error body.
                        callback.onResult(KTServerResponse(
                                false,
                                "Error getting user",
                                null))
                    }
                }

                // Called for transport failures such as no connection or a timeout; the
                // Throwable's details are not included in the message.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(
                            false,
                            "Error",
                            null))
                }
            })
        } catch (e: Throwable) {
            // Catches failures raised synchronously while building the parameters or queueing the
            // call and puts the exception's text into the message.
            callback.onResult(KTServerResponse(
                    false,
                    "Error:$e",
                    null))
        }
    }

    /**
     * Requests the token packages offered to the user. It follows the same parse, fallback and
     * delivery guard as getConfiguration, but Gson fills a list of TokenGolfResponse objects
     * because the TypeToken carries the element type.
     */
    fun getListTokensGolf(
        callback: ResultCallBack<in KTServerResponse<List<TokenGolfResponse>?>>

    ) {
        try {
            val params: MutableMap<String, Any> =
                getGeneralUserRequestParams(this.context)
            params["action"] = "getpaquetestokenspelotas"
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.code() == 200) {
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<List<TokenGolfResponse>?>>() {}.type
                            val converted = Gson().fromJson<Any>(bodyString, type) as KTServerResponse<List<TokenGolfResponse>?>
                            delivered = true
                            callback.onResult(converted)
                            return
                        } catch (e: Exception) {
                            // Only failures before delivery fall through to the message-only
                            // fallback; an exception from the caller's own callback propagates.
                            if (delivered) throw e
                            try {
                                val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val converted = Gson().fromJson<Any>(bodyString, type) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false, converted.message, null))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false,"server Error: parsing value", null))
                            }
                            // One return after the inner try/catch covers both fallback outcomes.
                            return
                        }
                    } else {
                        val error = response.errorBody()?.string()
                        // Unlike getConfiguration, the raw error body text is appended; when
                        // errorBody() is null the template yields "Error: null".
                        callback.onResult(KTServerResponse(false, "Error: $error", null))
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(
                            false,
                            "Error",
                            null))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(
                    false,
                    "Error:$e",
                    null))
        }
    }

    /**
     * Requests the beneficiaries of one token package, sent as IDPaqueteToken. The value is passed
     * as given, so an empty string goes to the server unchanged. Parsing and error handling match
     * getListTokensGolf.
     */
    fun getListTokensGolfBeneficiaries(
        idPackage: String,
        callback: ResultCallBack<in KTServerResponse<List<TokensGolfBeneficiaryResponse>?>>

    ) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(this.context)
            params["action"] = "getbeneficiariostokenspelotas"
            params["IDPaqueteToken"] = idPackage
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.code() == 200) {
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<List<TokensGolfBeneficiaryResponse>?>>() {}.type
                            val converted = Gson().fromJson<Any>(bodyString, type) as KTServerResponse<List<TokensGolfBeneficiaryResponse>?>
                            delivered = true
                            callback.onResult(converted)
                            return
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val converted = Gson().fromJson<Any>(bodyString, type) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse( false, converted.message, null))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error: parsing value", null))
                            }
                            return
                        }
                    } else {
                        val error = response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error: $error", null))
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error", null))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e", null))
        }
    }

    /**
     * Submits the selected packages as a purchase and returns the payment form data the server
     * answers with. Unlike the read methods it sends the request through postData and has no
     * message-only fallback, so any parse failure is reported with a fixed text.
     */
    fun setToPayShoppingCart(
        listPackages: List<TokenGolfPackage>,
        callback: ResultCallBack<in KTServerResponse<PayFormResponse?>>
    ) {
        try {
            val params: MutableMap<String, Any> =
                getGeneralUserRequestParams(this.context)
            params["action"] = "setcompratokenspelotas"
            // The packages travel as a single string shaped like a JSON array rather than as a
            // list parameter.
            params["Paquetes"] =
                getValuesShoppingCart(listPackages)
            webservice.postData(params).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // The body text is read inline and not kept, so there is nothing to
                            // run a second parse on if this one fails.
                            val type = object : TypeToken<KTServerResponse<PayFormResponse?>?>() {}.type
                            val converted = Gson().fromJson<Any>(
                                response.body()?.string(),
                                type
                            ) as KTServerResponse<PayFormResponse?>
                            delivered = true
                            callback.onResult(converted)
                            return
                        } catch (e1: Exception) {
                            if (delivered) throw e1
                            callback.onResult(KTServerResponse(
                                    false,
                                    "server Error", null))
                            return
                        }
                    } else {
                        val bodyString = response.errorBody()?.string()
                        callback.onResult(KTServerResponse(
                                false,
                                "Error setting user", null))
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(
                            false,
                            "Error", null))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(
                    false,
                    "Error:$e", null))
        }
    }

    /**
     * Places each package's getValuesForServer text between brackets, separated by commas. For two
     * packages producing A and B the result is [A,B], and an empty list gives []. Each entry's
     * text is inserted as is, so the overall shape depends on what getValuesForServer returns.
     */
    private fun getValuesShoppingCart(listGuests: List<TokenGolfPackage>): String {
        if (listGuests.isEmpty()) {
            return "[]"
        }
        var result = "["
        for (tss in listGuests) {
            // A comma is added only once something follows the opening bracket, so none comes
            // before the first entry; an entry whose text is empty leaves the string at [ and adds
            // no comma.
            if (result != "[") result += ","
            result += tss.getValuesForServer()
        }
        return "$result]"
    }

    /**
     * Requests the tokens the user already owns, using the same parse, fallback and delivery guard
     * as getListTokensGolf but with a single-object payload.
     */
    fun getListTokensGolfMyTokens(callback: ResultCallBack<in KTServerResponse<TokensGolfMyTokensResponse?>>) {
        try {
            val params: MutableMap<String, Any> =
                getGeneralUserRequestParams(this.context)
            params["action"] = "getmistokenstokenspelotas"
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.code() == 200) {
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val type: Type =
                                object : TypeToken<KTServerResponse<TokensGolfMyTokensResponse?>>() {}.type
                            val converted =
                                Gson().fromJson<Any>(
                                    bodyString,
                                    type
                                ) as KTServerResponse<TokensGolfMyTokensResponse?>
                            delivered = true
                            callback.onResult(converted)
                            return
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val type: Type =
                                    object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val converted =
                                    Gson().fromJson<Any>(
                                        bodyString,
                                        type
                                    ) as KTServerResponse<Any>
                                // The explicit type argument makes this failure response match the
                                // callback's expected type, even though converted holds an untyped
                                // payload.
                                callback.onResult(
                                    KTServerResponse<TokensGolfMyTokensResponse?>(
                                        false,
                                        converted.message,
                                        null
                                    )
                                )
                            } catch (e1: Exception) {
                                callback.onResult(
                                    KTServerResponse<TokensGolfMyTokensResponse?>(
                                        false,
                                        "server Error: parsing value",
                                        null
                                    )
                                )
                            }
                            return
                        }
                    } else {
                        val error = response.errorBody()?.string()
                        // As in the other list methods, the error body text is appended to the
                        // message.
                        callback.onResult(
                            KTServerResponse<TokensGolfMyTokensResponse?>(
                                false,
                                "Error: $error",
                                null
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(
                        KTServerResponse<TokensGolfMyTokensResponse?>(
                            false,
                            "Error",
                            null
                        )
                    )
                }
            })
        } catch (e: Throwable) {
            // A synchronous error before the request is queued is reported with the exception's
            // text, as in the other methods.
            callback.onResult(
                KTServerResponse<TokensGolfMyTokensResponse?>(
                    false,
                    "Error:$e",
                    null
                )
            )
        }
    }

}

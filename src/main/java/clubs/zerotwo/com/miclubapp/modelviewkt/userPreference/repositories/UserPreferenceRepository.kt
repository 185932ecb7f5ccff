/*
 * Sends the user's preference reads and writes to the club server and turns each raw reply into a
 * KTServerResponse for the caller. Each public method starts from the general user parameters
 * taken from the injected Context and adds an action name. The three setters also add a JSON-like
 * string built by one of the private form helpers. Reads go through getUserAction and writes
 * through postData. Every reply passes through the same ladder: a 200 body is parsed into the
 * typed response, then into a loose KTServerResponse<Any> to keep only its message, and otherwise
 * replaced by a fixed text. The class keeps no state between calls beyond its two injected fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceConsumptionResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceConsumptionUser
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps the user preference requests to MiClubService. Every method answers asynchronously through
 * its callback. A failure is delivered as a KTServerResponse with success = false rather than
 * being thrown to the caller.
 */
class UserPreferenceRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

    /**
     * Fetches the news groups the user can choose from and returns either the parsed list or a
     * failure response. The method returns as soon as the call is enqueued, and the result arrives
     * later on the callback, so a caller must not expect data when this returns.
     */
    fun getSectionGroups(callback: ResultCallBack<KTServerResponse<List<UserPreferenceGroup>>>) {
        try {
            // The general user parameters are the base of every request in this class; among the
            // read methods, only the action entry added next differs.
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            parametersMap["action"] = "getgruposdenoticiaspreferencias"
            // enqueue returns at once and runs the callbacks later, so the outer try/catch covers
            // only building the parameters and enqueuing. Nothing thrown later inside onResponse
            // or onFailure is caught by it.
            webservice.getUserAction(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    // Any transport failure, such as a lost connection or a timeout, ends here
                    // with the fixed message "Error"; nothing from t is passed on to the caller.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // Only status 200 exactly takes the parsing path. Another success code,
                        // such as 204, has no error body in Retrofit and so falls to the final
                        // else branch.
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            // delivered records that the callback has already received a result.
                            // If callback.onResult itself throws, the catch rethrows that
                            // exception instead of answering the caller a second time with a
                            // failure.
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                val type = object : TypeToken<KTServerResponse<List<UserPreferenceGroup>>>() {}.type
                                // Gson throws here when the data part of the body does not fit
                                // List<UserPreferenceGroup>, for example when an object or a
                                // string stands where a list should be. It also throws when the
                                // body is not JSON at all.
                                val result: KTServerResponse<List<UserPreferenceGroup>> = Gson().fromJson(body, type)
                                delivered = true
                                callback.onResult(result)
                            } catch (e: Exception) {
                                // When delivered is still false, the failure came from reading the
                                // body or from the typed parse, so the callback has not run yet.
                                if (delivered) throw e
                                try {
                                    // The second parse reads the kept body again, this time with
                                    // Any as the data type, so a reply whose data has the wrong
                                    // shape still yields its message. Example: a body whose data
                                    // is a plain string fails the list parse above, succeeds here,
                                    // and reaches the caller as success false with the server's
                                    // own text. If the body could not be read, there is nothing
                                    // here to take a message from, and the next catch answers
                                    // instead.
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                    // This result is always sent with success false, whatever the
                                    // server's flag said, because its data could not be read as
                                    // the expected type.
                                    val data = KTServerResponse<List<UserPreferenceGroup>>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    // This is the last resort when neither parse works, for
                                    // example when an HTML error page arrives with status 200. The
                                    // caller gets success false and the fixed text "server Error".
                                    val data = KTServerResponse<List<UserPreferenceGroup>>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            // A non-200 status that has no error body, such as 204, ends here with
                            // the same text as the branch above.
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            // This is reached only for errors thrown while building the parameters or enqueuing.
            // The exception's toString is appended, so this message differs from the fixed texts
            // used inside the callbacks.
            val data = KTServerResponse<List<UserPreferenceGroup>>(
                success = false,
                message = "Error:$e"
            )
            callback.onResult(data)
        }
    }

    /**
     * Fetches the user's preference configuration as one object rather than a list. The reply goes
     * through the same three-step handling as getSectionGroups.
     */
    fun getUserPreferencesConfig(callback: ResultCallBack<KTServerResponse<UserPreferencesConfiguration>>) {
        try {
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            // The action name is the only thing that tells this request apart from the other reads
            // sent through getUserAction.
            parametersMap["action"] = "getconfiguracionpreferenciasusuario"
            webservice.getUserAction(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    // The same fixed "Error" is used for a transport failure here as in every
                    // other method, so callers cannot tell these failures apart by message.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                // The target type is a single UserPreferencesConfiguration, so a
                                // list or other mismatched data in a 200 reply drops into the
                                // loose parse in the catch below.
                                val type = object : TypeToken<KTServerResponse<UserPreferencesConfiguration>>() {}.type
                                val result: KTServerResponse<UserPreferencesConfiguration> = Gson().fromJson(body, type)
                                delivered = true
                                callback.onResult(result)
                            } catch (e: Exception) {
                                // As in the other methods, an exception thrown by the caller's own
                                // onResult is passed up rather than turned into a second callback.
                                if (delivered) throw e
                                try {
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                    val data = KTServerResponse<UserPreferencesConfiguration>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    val data = KTServerResponse<UserPreferencesConfiguration>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    // The caller sees "server Error" only when the 200 body was
                                    // unreadable, or could not be parsed even as a loose
                                    // KTServerResponse.
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            // Errors from the parameter helper or from enqueue are reported inline with the
            // exception text, as in the other methods.
            val data = KTServerResponse<UserPreferencesConfiguration>(
                success = false,
                message = "Error:$e"
            )
            callback.onResult(data)
        }
    }

    /**
     * Fetches the club's preference sections as a list of UserPreferenceCategory. The reply
     * handling matches getSectionGroups step for step.
     */
    fun getSectionContent(callback: ResultCallBack<KTServerResponse<List<UserPreferenceCategory>>>) {
        try {
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            parametersMap["action"] = "getseccionespreferenciasclub"
            webservice.getUserAction(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                // TypeToken keeps the full generic type at runtime. Without it,
                                // Gson could not know that the list elements are
                                // UserPreferenceCategory and would fill the list with generic
                                // maps.
                                val type = object : TypeToken<KTServerResponse<List<UserPreferenceCategory>>>() {}.type
                                val result: KTServerResponse<List<UserPreferenceCategory>> =
                                    Gson().fromJson(
                                        body,
                                        type
                                    )
                                delivered = true
                                callback.onResult(result)
                            } catch (e: Exception) {
                                if (delivered) throw e
                                try {
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> =
                                        Gson().fromJson(
                                            body,
                                            type
                                        )
                                    // The fallback copies only the message; the data stays empty,
                                    // so callers must check success before reading a section list.
                                    val data = KTServerResponse<List<UserPreferenceCategory>>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    val data = KTServerResponse<List<UserPreferenceCategory>>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    // The caller is told only that the server failed; the cause
                                    // from either parse is not passed on.
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            val data = KTServerResponse<List<UserPreferenceCategory>>(
                success = false,
                message = "Error:$e"
            )
            callback.onResult(data)
        }
    }


    /**
     * Saves the user's choices for each section. getValuesFormSection flattens the whole map into
     * one string, sent under Preferencias. The call goes through postData instead of
     * getUserAction. A null map sends "[]".
     */
    fun setPreferences(
        sectionsList: Map<String, List<KTClubSection>>?,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            parametersMap["action"] = "setpreferenciasv2"
            // The payload string is built before the call is created. An exception while building
            // it is caught by the outer catch and reported as "Error:" followed by the exception.
            parametersMap["Preferencias"] = getValuesFormSection(sectionsList)
            webservice.postData(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                // Writes expect no typed data back, so the first parse already
                                // uses Any. Any well-formed KTServerResponse body reaches the
                                // caller as the server sent it, including its own success flag.
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                delivered = true
                                // A save the server refuses therefore arrives through this line as
                                // a normal parsed result carrying the server's success value, not
                                // as one of the fixed failure texts.
                                callback.onResult(result)
                            } catch (e: Exception) {
                                if (delivered) throw e
                                try {
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                    val data = KTServerResponse<Any>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    val data = KTServerResponse<Any>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            // The outer failure is built inline here, with the same "Error:" plus exception format
            // as the read methods.
            callback.onResult(
                KTServerResponse(
                    success = false,
                    message = "Error:$e"
                )
            )
        }
    }

    /**
     * Saves which news groups the user added and which send notifications. getValuesForm turns the
     * list into the string sent under GruposNoticias; a null list sends "[]". The reply is handled
     * like setPreferences, with untyped data.
     */
    fun setGroupPreferences(
        sectionsList: List<UserPreferenceGroup>?,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            parametersMap["action"] = "setgruposnoticiaspreferencias"
            // The same group model returned by getSectionGroups is sent back here, so a screen can
            // read the groups, change their flags and post the list unchanged in shape.
            parametersMap["GruposNoticias"] = getValuesForm(sectionsList)
            webservice.postData(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                delivered = true
                                // The server's success flag and message reach the caller
                                // unchanged, so the caller must read success to know whether the
                                // groups were stored.
                                callback.onResult(result)
                            } catch (e: Exception) {
                                if (delivered) throw e
                                try {
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                    val data = KTServerResponse<Any>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    val data = KTServerResponse<Any>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            callback.onResult(
                KTServerResponse(
                    success = false,
                    message = "Error:$e"
                )
            )
        }
    }

    /**
     * Fetches the users whose consumptions can be blocked, parsed as a list of
     * UserPreferenceConsumptionResponse. The handling matches the other read methods.
     */
    fun getBlockConsumptionUsers(callback: ResultCallBack<KTServerResponse<List<UserPreferenceConsumptionResponse>>>) {
        try {
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            parametersMap["action"] = "getusuariosbloqueoconsumospreferencias"
            webservice.getUserAction(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                // If the data does not fit this list type, only the message
                                // survives, through the loose parse in the catch below.
                                val type = object : TypeToken<KTServerResponse<List<UserPreferenceConsumptionResponse>>>() {}.type
                                val result: KTServerResponse<List<UserPreferenceConsumptionResponse>> = Gson().fromJson(body, type)
                                delivered = true
                                callback.onResult(result)
                            } catch (e: Exception) {
                                if (delivered) throw e
                                try {
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                    val data = KTServerResponse<List<UserPreferenceConsumptionResponse>>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    val data = KTServerResponse<List<UserPreferenceConsumptionResponse>>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            val data = KTServerResponse<List<UserPreferenceConsumptionResponse>>(
                success = false,
                message = "Error:$e"
            )
            callback.onResult(data)
        }
    }

    /**
     * Saves the blocked state for each consumption user. The list cannot be null here.
     * getValuesFormConsumptions writes it under UsuariosConsumo before the post is enqueued.
     */
    fun setBlockConsumptionPreferences(
        sectionsList: List<UserPreferenceConsumptionUser>,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val parametersMap: MutableMap<String, Any> = context.getGeneralUserRequestParams()
            parametersMap["action"] = "setusuariosbloqueoconsumospreferencias"
            // An empty list is still posted, as "[]", so the request is sent even when there is
            // nothing to change.
            parametersMap["UsuariosConsumo"] = getValuesFormConsumptions(sectionsList)
            webservice.postData(parametersMap)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onResult(
                            KTServerResponse(
                                success = false,
                                message = "Error"
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.code() == 200) {
                            // The body can only be read once, so keep it for the error fallback
                            var body: String? = null
                            var delivered = false
                            try {
                                body = response.body()?.string()
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                delivered = true
                                // As with the other writes, the parsed reply carries the server's
                                // own success flag to the caller.
                                callback.onResult(result)
                            } catch (e: Exception) {
                                if (delivered) throw e
                                try {
                                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val result: KTServerResponse<Any> = Gson().fromJson(body, type)
                                    val data = KTServerResponse<Any>(
                                        success = false,
                                        message = result.message
                                    )
                                    delivered = true
                                    callback.onResult(data)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    val data = KTServerResponse<Any>(
                                        success = false,
                                        message = "server Error"
                                    )
                                    callback.onResult(data)
                                }

                            }
                        } else if (response.errorBody() != null) {
                            val error = response.errorBody()?.string()
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        } else {
                            callback.onResult(
                                KTServerResponse(
                                    success = false,
                                    message = "Error getting user"
                                )
                            )
                        }
                    }
                })

        } catch (e: Throwable) {
            callback.onResult(
                KTServerResponse(
                    success = false,
                    message = "Error:$e"
                )
            )
        }
    }



    /**
     * Builds the GruposNoticias value by string concatenation, with one object per group holding
     * its id and the S or N forms of added and notify. Example: group 5, where
     * checkShowServiceField gives true for added and false for notify, followed by group 7 with
     * false for both, gives [{ "IDGrupoNoticia":"5","Agregado":"S","Notificado":"N"},{
     * "IDGrupoNoticia":"7","Agregado":"N","Notificado":"N"}].
     */
    private fun getValuesForm(groups: List<UserPreferenceGroup>?): String {
        // A null list and an empty list both give "[]". The null list takes this early return; the
        // empty list gets it because the loop adds nothing between the brackets.
        if (groups == null) return "[]"
        var res = "["
        for (item in groups) {
            // res equals "[" only before the first element is added. So a comma goes before every
            // element except the first, and none follows the last.
            if (res != "[") res += ","
            // Both flags go through Utils.checkShowServiceField to get a Boolean, and each is then
            // written as a quoted "S" or "N", like every other value.
            val added = setValueFromBooleanToJson(Utils.checkShowServiceField(item.added))
            val notify = setValueFromBooleanToJson(Utils.checkShowServiceField(item.notify))
            res += "{ \"IDGrupoNoticia\":\"" + item.id + "\"," +
                    "\"Agregado\":\"" + added + "\"," +
                    "\"Notificado\":\"" + notify + "\"" +
                    "}"
        }
        res += "]"
        return res
    }


    /**
     * Maps a Boolean to the flag letters that all three payload helpers use: true becomes "S" and
     * false becomes "N".
     */
    private fun setValueFromBooleanToJson(value: Boolean): String {
        return if (value) "S" else "N"
    }

    /**
     * Flattens every list in the map into a single array, so the map keys themselves are never
     * sent. Elements follow the map's key order, then each list's own order. Each element carries
     * the item's categoryID, its id, and PreferenciaSocio as S or N taken from
     * isListableAvailable.
     */
    private fun getValuesFormSection(sectionsList: Map<String, List<KTClubSection>>?): String {
        if (sectionsList == null) return "[]"
        var res = "["
        for (key in sectionsList.keys) {
            // Each key comes from the map's own key set, so the lookup finds its entry. A key
            // whose list is empty adds no elements.
            for (item in sectionsList[key]!!) {
                if (res != "[") res += ","
                val isListAvailable: Boolean
                // isListAvailable simply copies item.isListableAvailable, and it alone decides
                // whether S or N is written below.
                if (item.isListableAvailable) isListAvailable = true
                else isListAvailable =
                    false
                // Example: an item with categoryID 3, id 12 and isListableAvailable true adds {
                // "IDCategoria":"3","IDPreferencia":"12","PreferenciaSocio":"S"}. It is preceded
                // by a comma when it is not the first item across all keys.
                res += "{ \"IDCategoria\":\"" + item.categoryID + "\"," +
                        "\"IDPreferencia\":\"" + item.id + "\"," +
                        "\"PreferenciaSocio\":\"" +
                        (if (isListAvailable) "S" else "N") + "\"" +
                        "}"
            }
        }
        res += "]"
        return res
    }

    /**
     * Builds the UsuariosConsumo value, with one object per user holding its id and Bloqueado as S
     * or N from blocked. Example: user 4 blocked and user 9 not blocked give [{
     * "IDUsuarioConsumo":"4","Bloqueado":"S"},{ "IDUsuarioConsumo":"9","Bloqueado":"N"}].
     */
    private fun getValuesFormConsumptions(listData: List<UserPreferenceConsumptionUser>): String {
        // The early return gives the same "[]" the loop would produce. Unlike the other two
        // helpers, there is no null case, because the parameter cannot be null.
        if (listData.isEmpty()) return "[]"
        var res = "["
        for (item in listData) {
            if (res != "[") res += ","
            res += "{ \"IDUsuarioConsumo\":\"" + item.id + "\"," +
                    "\"Bloqueado\":\"" +
                    setValueFromBooleanToJson(item.blocked) +
                    "\"" + "}"
        }
        // The closing bracket matches the "[" opened above, so the result is always a complete
        // array string, even when the list is empty.
        res += "]"
        return res
    }


}

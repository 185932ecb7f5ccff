/*
 * Fetches member-related data from the club backend and hands each outcome to a caller-supplied
 * ResultCallBack instead of returning it. Every public method builds a parameter map with a shared
 * helper, adds an action name and its own fields, and enqueues an asynchronous request on the
 * injected MiClubService. The inline callbacks read the body once as a string and try to parse it
 * as the typed response. If that fails, they parse only the server's message, and if that also
 * fails they use a fixed error text. On those paths the caller gets a failure result rather than
 * an exception, except for exceptions thrown by the caller's own handler.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.managers.SCManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV2Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV3Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV4Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV5Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV6Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getUserId

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both dependencies are injected. The context is used only to build request parameters and, in
 * getInfoMember, to reach the application object.
 */
class UserRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Requests the version 3 card configuration. The result arrives later through Retrofit's
     * callback, not before this method returns.
     */
    fun getConfigurationCardMemberV3(callback: ResultCallBack<KTServerResponse<CardMemberV3Configuration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv3"
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport failures such as a lost connection or a timeout report a generic
                    // failure. The Throwable itself is not passed to the caller.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only status 200 is parsed. Any other code, including another 2xx such as
                    // 204, goes to the else branch and yields Error getting user.
                    if (response.code() == 200) {
                        // The body can only be read once, so both parse attempts share this string
                        var bodyString: String? = null
                        // Records that the typed result already reached the caller, so an
                        // exception from the caller's onResult is not mistaken for a parse error.
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val userhelpvalidation = object : TypeToken<KTServerResponse<CardMemberV3Configuration>>() {}
                            // An absent body gives a null string, which Gson turns into null.
                            // Assigning that to this non-null type throws, so that case ends in
                            // the server Error result.
                            val validationresponse: KTServerResponse<CardMemberV3Configuration> = Gson().fromJson(bodyString, userhelpvalidation.type)
                            delivered = true
                            callback.onResult(validationresponse)
                        } catch (e: Exception) {
                            // Rethrows exceptions raised by the caller's own handler, so one
                            // request never reports a second, contradicting result.
                            if (delivered) throw e
                            try {
                                val userhelperror = object : TypeToken<KTServerResponse<Any>>() {}
                                // The second attempt keeps only the message. It handles replies
                                // whose data part does not fit the expected type but whose
                                // envelope still parses.
                                val errorvalidationresponse: KTServerResponse<Any> = Gson().fromJson(bodyString, userhelperror.type)
                                callback.onResult(KTServerResponse(false, errorvalidationresponse.message))
                            } catch (e1: Exception) {
                                // Reached when the body is not even a readable KTServerResponse
                                // envelope.
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            // Catches only failures raised while building or enqueuing the request. Exceptions
            // inside the asynchronous callbacks happen later and never reach this block.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks for the version 4 card configuration. Unlike versions 2 and 3, this method does not
     * parse the reply itself.
     */
    fun getConfigurationCardMemberV4(callback: ResultCallBack<KTServerResponse<CardMemberV4Configuration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv4"

            // ConfigurationCardMemberV4Callback receives the caller's callback and handles the
            // reply.
            webservice.getUserAction(params).enqueue(ConfigurationCardMemberV4Callback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same request shape as version 4, with its own action name and
     * ConfigurationCardMemberV5Callback for the reply.
     */
    fun getConfigurationCardMemberV5(callback: ResultCallBack<KTServerResponse<CardMemberV5Configuration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv5"
            webservice.getUserAction(params).enqueue(ConfigurationCardMemberV5Callback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same request shape as version 4, with its own action name and
     * ConfigurationCardMemberV6Callback for the reply.
     */
    fun getConfigurationCardMemberV6(callback: ResultCallBack<KTServerResponse<CardMemberV6Configuration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv6"
            webservice.getUserAction(params).enqueue(ConfigurationCardMemberV6Callback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same flow as the version 3 request. Only the action name and the target type differ.
     */
    fun getConfigurationCardMemberV2(callback: ResultCallBack<KTServerResponse<CardMemberV2Configuration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv2"
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Status handling matches version 3: only 200 reaches the parsing steps.
                    if (response.code() == 200) {
                        // The body can only be read once, so both parse attempts share this string
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val userhelpvalidation = object : TypeToken<KTServerResponse<CardMemberV2Configuration>>() {}
                            val validationresponse: KTServerResponse<CardMemberV2Configuration> = Gson().fromJson(bodyString, userhelpvalidation.type)
                            delivered = true
                            // The delivered flag is set just before this call, so an exception
                            // thrown here is rethrown instead of triggering the fallback parse.
                            callback.onResult(validationresponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val userhelperror = object : TypeToken<KTServerResponse<Any>>() {}
                                val errorvalidationresponse: KTServerResponse<Any> = Gson().fromJson(bodyString, userhelperror.type)
                                callback.onResult(KTServerResponse(false, errorvalidationresponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Unlike the other methods, this one uses postData and sends the manager's ednc output for
     * idMember as the data parameter instead of the raw id.
     */
    fun getInfoMember(idMember: String, callback: ResultCallBack<KTServerResponse<KTClubMember>>) {
        try {
            val manager = SCManager.getInstance()
            val data = manager.ednc(idMember)
            // The cast requires the application object to be a ClubApplication. Otherwise the
            // ClassCastException is caught below and reported as an Error: message.
            val clubContext: ClubContext = (context.applicationContext as ClubApplication).context
            val params = getGeneralAllRequestParams(context)
            params["action"] = "getinfosocio"
            // A null or empty value stops here. The caller gets a failure synchronously and no
            // request is sent.
            if (data.isNullOrEmpty()) {
                callback.onResult(KTServerResponse(false, "Error getting data from manager"))
                return
            } else {
                params["data"] = data
            }

            // The same manager instance and club context go to InfoMemberCallback together with
            // the caller's callback.
            webservice.postData(params).enqueue(InfoMemberCallback(callback, manager, clubContext))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches beneficiaries for a member in a given module. Each null optional argument is sent as
     * an empty string, so every key is always present. For example, date null and hour 10:00 send
     * Fecha empty and Hora 10:00.
     */
    fun getBeneficiaries(idMember: String, moduleCall: String, date: String?, hour: String?, idAssociatedClub: String?, callback: ResultCallBack<KTServerResponse<KTReservationMember>>) {

        try {
            val params = getGeneralAllRequestParams(context)
            params["action"] = "getbeneficiarios"
            params["tipo"] = moduleCall
            params["IDSocio"] = idMember
            params["Fecha"] = date ?: ""
            params["Hora"] = hour ?: ""
            params["IDClubAsociado"] = idAssociatedClub ?: ""
            // IDConsulta comes from getUserId on the context, while IDSocio is the idMember
            // argument. A null user id is also sent as empty text.
            params["IDConsulta"] = getUserId(context) ?: ""
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        // The body can only be read once, so both parse attempts share this string
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            val userhelpvalidation = object : TypeToken<KTServerResponse<KTReservationMember>>() {}
                            // Parses straight into KTReservationMember. The fallback steps below
                            // match the other inline callbacks.
                            val validationresponse: KTServerResponse<KTReservationMember> = Gson().fromJson(bodyString, userhelpvalidation.type)
                            delivered = true
                            callback.onResult(validationresponse)
                        } catch (e: Exception) {
                            // Rethrows only when the typed result was already handed to the
                            // caller.
                            if (delivered) throw e
                            try {
                                val userhelperror = object : TypeToken<KTServerResponse<Any>>() {}
                                val errorvalidationresponse: KTServerResponse<Any> = Gson().fromJson(bodyString, userhelperror.type)
                                callback.onResult(KTServerResponse(false, errorvalidationresponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        // The caller receives no status code or error body, only this fixed text.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Searches club members with every filter field sent, empty when null. For example, passing
     * only idService sends Tag, Titular, IDSocio, IDFiltro and IDClubAsociado as empty text.
     */
    fun getClubMembersFilter(filter: String?, idUser: String?, idService: String?,
                             idAssociatedClub: String?, titular: String?, idSpecialFilter: String?, callback: ResultCallBack<KTServerResponse<List<KTClubMember>>>) {

        try {
            val params = getGeneralAllRequestParams(context)
            params["action"] = "getsociosclub"
            params["IDClubAsociado"] = idAssociatedClub ?: ""
            params["Tag"] = filter ?: ""
            params["Titular"] = titular ?: ""
            params["IDSocio"] = idUser ?: ""
            params["IDServicio"] = idService ?: ""
            params["IDFiltro"] = idSpecialFilter ?: ""
            // Like getBeneficiaries, this adds the context's user id as IDConsulta, separate from
            // the idUser argument sent as IDSocio.
            params["IDConsulta"] = getUserId(context) ?: ""
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        // The body can only be read once, so both parse attempts share this string
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            // The data part is a list, so the TypeToken carries the full List of
                            // KTClubMember type. That lets Gson build KTClubMember elements rather
                            // than generic maps.
                            val userhelpvalidation = object : TypeToken<KTServerResponse<List<KTClubMember>>>() {}
                            val validationresponse: KTServerResponse<List<KTClubMember>> = Gson().fromJson(bodyString, userhelpvalidation.type)
                            delivered = true
                            callback.onResult(validationresponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val userhelperror = object : TypeToken<KTServerResponse<Any>>() {}
                                // If the list does not match, for example because the server sends
                                // an object or a string in its place, only the message is kept.
                                val errorvalidationresponse: KTServerResponse<Any> = Gson().fromJson(bodyString, userhelperror.type)
                                callback.onResult(KTServerResponse(false, errorvalidationresponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        // Non-200 replies end here with the fixed text, as in every inline
                        // callback in this class.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

/*
 * Wraps each server action of the route and permission request feature in a method that reports
 * its outcome through a callback instead of returning a value. Every method starts from the
 * general user parameters built from the context, adds an "action" name and its own keys, and
 * enqueues the call on MiClubService. Reads go through getUserAction, plain writes through
 * postData, and form submissions that may carry images through postFiles. Replies are parsed with
 * Gson into KTServerResponse wrappers. Transport failures and exceptions raised while preparing a
 * call reach the same callback as a failed KTServerResponse, so callers handle a single result
 * path.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolDate
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolMyRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getValuesForm

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Provided as one injected instance holding the service and a Context, and it has no other fields.
 * No state carries from one call to the next, so the methods can be called in any order and
 * repeatedly without affecting each other through this class.
 */
@Singleton
class AuthPermissionsSchoolRepository @Inject constructor(private val webservice: MiClubService,
                                                          private val context: Context) {
    /**
     * Fetches the feature's general configuration. The shape set here repeats in every method
     * below: the outer try covers only building the parameters and enqueueing, while the anonymous
     * Callback handles the asynchronous outcome.
     */
    fun getConfig(callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolConfig>>) {
        try {
            // The action key is written after the general parameters, so by map semantics this
            // value is the one sent even if the general map already had an "action" entry.
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracionsolicitudrutaspermisos"
            // enqueue returns at once and the result arrives later in onResponse or onFailure, so
            // this method never hands back data directly and returns before the network reply.
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The anonymous TypeToken subclass keeps the full generic type available at
                    // runtime. A plain class literal would lose the type argument to erasure, and
                    // Gson would then fill the payload with generic maps instead of
                    // AuthPermissionsSchoolConfig.
                    val type = object : TypeToken<KTServerResponse<AuthPermissionsSchoolConfig>>() {}.type
                    // When the body is absent, as with a non-success HTTP status, Gson returns
                    // null for a null JsonElement, and the next line substitutes an error result.
                    val result: KTServerResponse<AuthPermissionsSchoolConfig>? = Gson().fromJson(response.body(), type)
                    // The fallback text carries only the HTTP status code, so a reply with status
                    // 500 and no parsable body becomes "Error:500".
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                // Runs for transport problems such as no connection or a timeout. The Throwable's
                // toString is embedded, so a timeout reads like
                // "Error:java.net.SocketTimeoutException: timeout".
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            // Catches anything thrown synchronously while the parameters are built or the call is
            // enqueued, so the caller receives a failed result through the callback instead of an
            // exception escaping this method.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the category list and takes no filter. The methods below that accept idCategory send
     * it under the IDCategoria key.
     */
    fun getCategories(callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolCategory>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getcategoriassolicitudrutaspermisos"
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The element type is spelled out inside the token so that Gson creates
                    // AuthPermissionsSchoolCategory objects for the list's items rather than maps.
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsSchoolCategory>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsSchoolCategory>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the configuration of one category. idCategory is passed through unchecked, so an
     * empty string still reaches the server as an empty IDCategoria.
     */
    fun getCategoryConfig(idCategory: String, callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolCategoryConfig>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncategoriasolicitudrutaspermisos"
            params["IDCategoria"] = idCategory
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<AuthPermissionsSchoolCategoryConfig>>() {}.type
                    val result: KTServerResponse<AuthPermissionsSchoolCategoryConfig>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads a list of users for the given category, sent as IDCategoria, using the same parse and
     * fallback path as getConfig.
     */
    fun getUsers(idCategory: String, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolUser>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmisusuariosparasolicitudrutaspermisos"
            params["IDCategoria"] = idCategory
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsSchoolUser>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsSchoolUser>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Sends the request type as IDTipoSolicitud together with the category, and parses the reply
     * as a single AuthPermissionsSchoolRequest. setDynamicRegisterForm sends the same two keys
     * when the form is submitted.
     */
    fun getRequestDetail(idRequest: String, idCategory: String, callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolRequest>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getformulariosolicitudrutaspermisos"
            params["IDTipoSolicitud"] = idRequest
            params["IDCategoria"] = idCategory
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<AuthPermissionsSchoolRequest>>() {}.type
                    val result: KTServerResponse<AuthPermissionsSchoolRequest>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * The argument named type is sent as Tipo exactly as given, next to the request type and
     * category keys shared with getRequestDetail.
     */
    fun getDates(idRequest: String, idCategory: String, type: String, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolDate>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getfechassolicitudrutaspermisos"
            params["IDTipoSolicitud"] = idRequest
            params["IDCategoria"] = idCategory
            params["Tipo"] = type
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The token is named responseType because the String parameter already uses
                    // the name type in this scope. Reusing that name here would shadow the
                    // parameter inside the callback.
                    val responseType = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsSchoolDate>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsSchoolDate>>? = Gson().fromJson(response.body(), responseType)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the addresses for a request type and category. setAddress below posts a new one using
     * the same two keys.
     */
    fun getAddress(idRequest: String, idCategory: String, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolAddress>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getdireccionessolicitudrutaspermisos"
            params["IDTipoSolicitud"] = idRequest
            params["IDCategoria"] = idCategory
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsSchoolAddress>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsSchoolAddress>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists cities for a request type and category. setAddress sends a city ID under IDCiudad.
     */
    fun getCities(idRequest: String, idCategory: String, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolCity>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getciudadesdireccionessolicitudrutaspermisos"
            params["IDTipoSolicitud"] = idRequest
            params["IDCategoria"] = idCategory
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsSchoolCity>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsSchoolCity>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a new address through postData, and the reply is parsed as a single
     * AuthPermissionsSchoolAddress. All seven values are sent as given, so an empty argument still
     * produces a key with an empty value.
     */
    fun setAddress(idRequest: String, idCategory: String, idCity: String, neighbordhood: String, street: String,
                   phone: String, description: String, callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolAddress>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setdireccionsolicitudrutaspermisos"
            params["IDTipoSolicitud"] = idRequest
            params["IDCategoria"] = idCategory
            params["IDCiudad"] = idCity
            // The parameter is spelled neighbordhood. Renaming it would only affect callers that
            // use named arguments.
            params["Barrio"] = neighbordhood
            params["Direccion"] = street
            params["Telefono"] = phone
            params["Descripcion"] = description
            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<AuthPermissionsSchoolAddress>>() {}.type
                    val result: KTServerResponse<AuthPermissionsSchoolAddress>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Submits the request form as one multipart call. Plain values become text parts, including
     * the answers that getValuesForm serialises with "IDPregunta" as the field key, while
     * signature images and chosen files become file parts. date and dates go out as separate keys,
     * Fecha and FechasMultiples, and both are sent even when one is empty.
     */
    fun setDynamicRegisterForm(idRequest: String, idCategory: String, idSelectedUser: String, date: String, dates: String,
                               hour: String, address: String, fields: MutableList<KTField>?, callback: ResultCallBack<KTServerResponse<Any?>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setformulariosolicitudrutaspermisos"
            params["IDTipoSolicitud"] = idRequest
            params["IDUsuarioSeleccionado"] = idSelectedUser
            params["IDCategoria"] = idCategory
            params["Fecha"] = date
            params["FechasMultiples"] = dates
            params["Hora"] = hour
            params["IDDireccion"] = address
            // getValuesForm receives the key name to use for each field's ID. This form uses
            // "IDPregunta" and the approval form below uses "IDCampo", so the two names are not
            // interchangeable.
            params["CamposFormulario"] = getValuesForm(fields, "IDPregunta")
            // Holds one part per attached file. Fields with nothing attached add nothing, so the
            // list may stay empty and the submission still goes out with text parts only.
            val fileParts = mutableListOf<MultipartBody.Part>()
            // A null field list skips attachments entirely. The same null was already passed to
            // getValuesForm above.
            if (fields != null) {
                for (field in fields) {
                    // The field type is compared with KTFieldType.SIGNED_PAD.toString() ignoring
                    // case, so a type that differs only in letter case is still treated as a
                    // signature pad.
                    if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        // Signature pads hold the path of the drawn image
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.parameterPost)) {
                            // A signature is attached only when both the stored path and the post
                            // parameter name are non-empty.
                            val f = createParamFileFromPath(context, field.valueSelected, field.parameterPost)
                            // A null result from the helper drops this attachment without failing
                            // the submission, so the form can be sent without that image.
                            if (f != null) {
                                fileParts.add(f)
                            }
                        }
                    } else {
                        // For every other field only a ChosenFile value is turned into a file
                        // part. Any other kind of objValueSelected, and any field without a post
                        // parameter name, is skipped here.
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost) && field.objValueSelected is ChosenFile) {
                            val f = createParamFile(context, field.objValueSelected as ChosenFile, field.parameterPost)
                            if (f != null) {
                                fileParts.add(f)
                            }
                        }
                    }
                }
            }
            // linkedMapOf keeps insertion order, so the text parts are built in the order the
            // parameters are iterated.
            val map = linkedMapOf<String, RequestBody>()
            for ((key, value) in params) {
                // Each value is cast to String. A value of another type throws ClassCastException
                // here, and the outer catch turns it into a failed result before any request is
                // sent.
                map[key] = (value as String).toRequestBody()
            }
            // postFiles receives the text parts and the file parts together. The reply is parsed
            // as KTServerResponse<Any?> because no typed payload is read from it.
            webservice.postFiles(map, fileParts).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                    val result: KTServerResponse<Any?>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the user's own requests. When idCategory is null the IDCategoria key is left out
     * entirely rather than being sent as the text "null".
     */
    fun getMyRequests(idCategory: String?, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolMyRequest>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmissolicitudesrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsSchoolMyRequest>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsSchoolMyRequest>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists pending authorizations, applying the same rule that a null idCategory omits the
     * IDCategoria key.
     */
    fun getPendingAuthorizations(idCategory: String?, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsPendingAuthResponse>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getautorizacionespendientessrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsPendingAuthResponse>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsPendingAuthResponse>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads one pending authorization. idAuth is always sent as IDAutorizacion, the same key that
     * setAuthorization posts, while the category stays optional.
     */
    fun getPendingAuthorizationDetail(idCategory: String?, idAuth: String, callback: ResultCallBack<KTServerResponse<AuthPermissionsPendingAuthDetail>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getdetalleautorizacionpendienterutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            params["IDAutorizacion"] = idAuth
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<AuthPermissionsPendingAuthDetail>>() {}.type
                    val result: KTServerResponse<AuthPermissionsPendingAuthDetail>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts an authorization through postData. nameRep and secondPwd are each sent only when
     * non-null, so an empty string is still sent as an empty value while null leaves the key out.
     * The argument order here is nameRep then secondPwd.
     */
    fun setAuthorization(idCategory: String?, idAuth: String, nameRep: String?, secondPwd: String?,
                         callback: ResultCallBack<KTServerResponse<Any?>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "autorizarautorizacionpendienterutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            params["IDAutorizacion"] = idAuth
            if (nameRep != null) {
                params["NombreRepresentante"] = nameRep
            }
            // The second password travels as an ordinary form field under SegundaClave, in the
            // same call as the authorization ID.
            if (secondPwd != null) {
                params["SegundaClave"] = secondPwd
            }
            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                    val result: KTServerResponse<Any?>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the history of authorizations. The category is optional here, as in the other list
     * calls.
     */
    fun getPendingAuthorizationsHistory(idCategory: String?, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsPendingAuthHistory>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "gethistorialautorizacionessrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsPendingAuthHistory>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsPendingAuthHistory>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the user's approvals. getApprovalAuthorizationForm, setApprovalAuthorizationForm and
     * cancelApprovalAuthorization all identify one approval by sending its ID under IDAprobacion.
     */
    fun getApprovalList(idCategory: String?, callback: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsApprovalResponse>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmisaprobacionessrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<MutableList<AuthPermissionsApprovalResponse>>>() {}.type
                    val result: KTServerResponse<MutableList<AuthPermissionsApprovalResponse>>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the form for one approval. The reply is parsed as an
     * AuthPermissionsApprovalFormResponse, and its answers are submitted back through
     * setApprovalAuthorizationForm.
     */
    fun getApprovalAuthorizationForm(idCategory: String?, idApproval: String,
                                     callback: ResultCallBack<KTServerResponse<AuthPermissionsApprovalFormResponse>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getformularioaprobacionrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            params["IDAprobacion"] = idApproval
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<AuthPermissionsApprovalFormResponse>>() {}.type
                    val result: KTServerResponse<AuthPermissionsApprovalFormResponse>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Builds its multipart request the same way setDynamicRegisterForm does, keyed by IDAprobacion
     * instead of the request keys. The argument order is secondPwd then nameRep, the reverse of
     * setAuthorization. Both are String?, so swapped arguments still compile but send each value
     * under the other key.
     */
    fun setApprovalAuthorizationForm(idCategory: String?, idApproval: String, secondPwd: String?, nameRep: String?,
                                     fields: MutableList<KTField>?, callback: ResultCallBack<KTServerResponse<Any?>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "aprobarformularioaprobacionrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            params["IDAprobacion"] = idApproval
            if (nameRep != null) {
                params["NombreRepresentante"] = nameRep
            }
            if (secondPwd != null) {
                params["SegundaClave"] = secondPwd
            }
            // "IDCampo" is the field key name used for the approval form's answers.
            params["CamposFormulario"] = getValuesForm(fields, "IDCampo")
            val fileParts = mutableListOf<MultipartBody.Part>()
            if (fields != null) {
                for (field in fields) {
                    // Signature pads and ChosenFile values are attached under the same conditions
                    // as in setDynamicRegisterForm. Empty paths, missing parameter names and null
                    // helper results are skipped.
                    if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        // Signature pads hold the path of the drawn image
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.parameterPost)) {
                            val f = createParamFileFromPath(context, field.valueSelected, field.parameterPost)
                            if (f != null) {
                                fileParts.add(f)
                            }
                        }
                    } else {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost) && field.objValueSelected is ChosenFile) {
                            val f = createParamFile(context, field.objValueSelected as ChosenFile, field.parameterPost)
                            if (f != null) {
                                fileParts.add(f)
                            }
                        }
                    }
                }
            }
            // Every value in params is cast to String while the parts are built, so a non-String
            // value ends in the outer catch before anything is sent.
            val map = linkedMapOf<String, RequestBody>()
            for ((key, value) in params) {
                map[key] = (value as String).toRequestBody()
            }
            // Text parts and files are sent in one postFiles call. The reply payload is untyped,
            // as in setDynamicRegisterForm.
            webservice.postFiles(map, fileParts).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                    val result: KTServerResponse<Any?>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Cancels an approval through postData with no attachments. Only the optional category and the
     * approval ID are added to the general parameters.
     */
    fun cancelApprovalAuthorization(idCategory: String?, idApproval: String, callback: ResultCallBack<KTServerResponse<Any?>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "cancelaraprobacionrutaspermisos"
            if (idCategory != null) {
                params["IDCategoria"] = idCategory
            }
            params["IDAprobacion"] = idApproval
            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                    val result: KTServerResponse<Any?>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads payment parameters for an approval through getUserAction and parses them as
     * PayFormResponse. Unlike the other approval calls, idCategory is non-null here and
     * IDCategoria is always sent. The argument order is idApproval before idCategory.
     */
    fun setPayProcess(idApproval: String, idCategory: String, callback: ResultCallBack<KTServerResponse<PayFormResponse>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getparametrospagoaprobacionrutaspermisos"
            // Both keys are written unconditionally, so empty strings reach the server as empty
            // values instead of being left out.
            params["IDAprobacion"] = idApproval
            params["IDCategoria"] = idCategory
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val type = object : TypeToken<KTServerResponse<PayFormResponse>>() {}.type
                    val result: KTServerResponse<PayFormResponse>? = Gson().fromJson(response.body(), type)
                    callback.onResult(result ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

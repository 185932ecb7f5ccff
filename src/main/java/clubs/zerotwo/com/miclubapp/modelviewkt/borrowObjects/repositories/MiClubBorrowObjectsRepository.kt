/*
 * Wraps the club server's borrowed-objects operations behind asynchronous calls whose outcome is
 * handed to a ResultCallBack as a KTServerResponse. Each public method starts from the common user
 * request parameters, adds an action name and any category, subcategory, filter or form values,
 * and enqueues the request through MiClubService. The response is parsed with Gson into the typed
 * envelope, and every failure is folded into a KTServerResponse with success false and a short
 * message. The two write operations, setBorrow and setReturn, send multipart posts that can carry
 * signature and chosen-file attachments. The only state kept between calls is the last
 * member-search request, which getMembersList uses to cancel an outdated search.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsSubModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Injected as a singleton, so every caller of getMembersList shares the one membersListCall field.
 * The context is used to build the common request parameters and, in the two write methods, to
 * build file parts.
 */
@Singleton
class MiClubBorrowObjectsRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {
    // Most recent member search request, kept so a newer search can cancel it
    private var membersListCall: Call<*>? = null
    /**
     * Asks the server for the user-side configuration using only the common parameters plus the
     * action. A 200 body is parsed into KTServerResponse<BorrowObjectsConfiguration>. Transport
     * failures, non-200 codes, unparsable bodies and synchronous exceptions each reach the
     * callback as a failed KTServerResponse with a different message. Most of the methods below
     * repeat this exact handling and change only the action, the extra parameters and the parsed
     * data type.
     */
    fun getConfiguration(callback: ResultCallBack<in KTServerResponse<BorrowObjectsConfiguration>>){
        // Covers only what runs right now: building the parameters and enqueueing. Exceptions
        // raised later inside the Retrofit callbacks are not caught here.
        try {
            // The action key tells the single getUserAction endpoint which server operation to
            // run. The common user parameters come first, so a key set afterwards replaces any
            // value of the same name.
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getconfiguracionobjetosprestados"
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                // Reached on I/O errors and on cancelled calls. The Throwable is dropped, so the
                // caller cannot tell a timeout from a lost connection.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    // Only 200 counts as success. Another 2xx code, for example 204, goes to the
                    // else branch and is reported as "Error getting user".
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        // Tells apart a parsing failure, which should fall back to the error
                        // envelope, from an exception thrown by the caller's own onResult.
                        var delivered = false
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime. Without it, Gson could not build BorrowObjectsConfiguration
                            // inside the envelope and would hand back generic maps instead.
                            val userValidationType = object : TypeToken<KTServerResponse<BorrowObjectsConfiguration>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<BorrowObjectsConfiguration>>(responseText, userValidationType)
                            // This is set just before the callback. An exception thrown inside
                            // onResult therefore reaches the catch with delivered already true.
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            // Rethrowing stops a caller's exception from being turned into a
                            // second, error-flagged result for the same request.
                            if (delivered) throw e
                            try {
                                // The wildcard type reads only the envelope, so a body whose data
                                // has an unexpected shape can still yield the server's message.
                                // For example, if data arrives as a string where an object is
                                // expected, the typed parse fails but this parse succeeds, and the
                                // callback gets success false with the server's message.
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                // Reached when the fallback parse also throws, for example on a
                                // body that is not JSON at all.
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        // string() reads the error body to the end and closes it. The text is
                        // thrown away, and every method in this class reports the same fixed
                        // message for non-200 codes.
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            // The message is "Error:" followed by the throwable's toString(), so it names the
            // exception class.
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Administrator counterpart of getConfiguration: only the action differs, and the body is
     * parsed into BorrowObjectsAdminConfiguration. Request building and error mapping are the
     * same.
     */
    fun getConfigurationAdmin(callback: ResultCallBack<in KTServerResponse<BorrowObjectsAdminConfiguration>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getconfiguracionobjetosprestadosadministrador"
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<BorrowObjectsAdminConfiguration>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<BorrowObjectsAdminConfiguration>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Lists the top-level object categories. No IDs are sent, and the data is parsed as a list of
     * BorrowObjectsModule.
     */
    fun getObjectsCategories(callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsModule>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getcategoriasobjetosprestados"
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsModule>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsModule>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Lists the subcategories of one category. idObjectCategory is sent as IDCategoriaObjeto with
     * no check, so an empty string is sent as an empty parameter. The data is parsed as a list of
     * BorrowObjectsSubModule.
     */
    fun getObjectsSubCategories(idObjectCategory: String,callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsSubModule>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getsubcategoriasobjetosprestados"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsSubModule>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsSubModule>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Loads the items still pending for one category and subcategory, parsed as
     * BorrowObjectsBorrowItem.
     */
    fun getPendingObjects(idObjectCategory: String, idObjectSubCategory: String, callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsBorrowItem>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getobjetosprestadospendientes"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            // Both IDs are always sent. The server alone decides what an empty ID means.
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsBorrowItem>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsBorrowItem>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Same parameters and result type as getPendingObjects. Only the action differs, and it
     * selects the items already delivered.
     */
    fun getDeliveredObjects(idObjectCategory: String, idObjectSubCategory: String, callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsBorrowItem>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getobjetosprestadosentregados"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsBorrowItem>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsBorrowItem>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Loads the detail of a category and subcategory pair as a single BorrowObjectsCategoryDetail,
     * not as a list.
     */
    fun getCategoryDetail(idObjectCategory: String, idObjectSubCategory: String,callback: ResultCallBack<in KTServerResponse<BorrowObjectsCategoryDetail>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getdetallecategoriaobjetosprestados"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<BorrowObjectsCategoryDetail>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<BorrowObjectsCategoryDetail>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Loads the delivery places available for a category and subcategory as a list of
     * BorrowObjectsDeliveryPlace. setBorrow takes the ID of one of these places.
     */
    fun getDeliveryPlaces(idObjectCategory: String, idObjectSubCategory: String,callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsDeliveryPlace>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getlugaresentregaobjetosprestados"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Searches members for a category and subcategory with a text filter. Unlike the other reads,
     * it cancels the previous search, so the callback for an outdated search stays silent when the
     * filter is not empty.
     */
    fun getMembersList(idObjectCategory: String, idObjectSubCategory: String, filter: String,callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsMembers>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getlistasociosobjetosprestados"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            // Tag is always sent, even when empty. An empty filter is still a normal request; it
            // just does not cancel anything.
            parameters["Tag"]=filter
            // Cancels only when the filter is not empty. Example: searching "ab" and then "abc"
            // cancels the "ab" request. Clearing the box to "" then leaves the "abc" request
            // running, so both results reach the callback in whatever order the network returns
            // them.
            if(filter.isNotEmpty()){
                // isExecuted is true once a call has been enqueued. Cancelling a call that has
                // already completed has no effect, so a finished earlier search is left alone.
                membersListCall?.let { if (it.isExecuted) it.cancel() }
            }
            val membersCall = webservice.getUserAction(parameters)
            // Stored before enqueueing so that the next getMembersList call can find and cancel
            // this request.
            membersListCall = membersCall
            membersCall.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A search cancelled by a newer one reports nothing.
                    if (call.isCanceled) return
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsMembers>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsMembers>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Records a new loan: the member, category, subcategory, quantity and delivery place are sent
     * as text parts. The form answers go in CamposFormulario, and signature or chosen-file fields
     * become file parts of a multipart post. The data is parsed as Any, so the caller mainly
     * relies on the success flag and the message.
     */
    fun setBorrow(selectedMemberId: String, categoryId: String, idObjectSubCategory: String, quantity: String, deliveryPlaceId: String, fields: List<KTField>?, callback: ResultCallBack<in KTServerResponse<Any>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "setobjetoprestado"
            parameters["Cantidad"]=quantity
            parameters["IDSocioPrestamo"]=selectedMemberId
            parameters["IDLugarEntrega"]=deliveryPlaceId
            parameters["IDCategoriaObjeto"]=categoryId
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            // Built by getValuesForm. When fields is null, the server receives "[]".
            parameters["CamposFormulario"]=getValuesForm(fields)
            // File parts are gathered separately from the text parameters. The list may stay
            // empty, and the post is then sent without attachments.
            val fileParts= mutableListOf<MultipartBody.Part>()
            if(fields!=null) {
                fields.forEach { field ->
                    if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        // Needs both the path and the post name. A signature field missing either
                        // one adds no part and is skipped without error.
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.parameterPost)) {
                            val filePart = createParamFileFromPath(context, field.valueSelected, field.parameterPost)
                            // A null result from the helper drops that attachment, but the request
                            // is still sent.
                            if (filePart != null) {
                                fileParts.add(filePart)
                            }
                        }
                    } else {
                        // Other fields contribute a part only when their selected object is a
                        // ChosenFile. This type check is what makes the explicit cast on the next
                        // line succeed.
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost) && field.objValueSelected is ChosenFile) {
                            val filePart = createParamFile(context, field.objValueSelected as ChosenFile, field.parameterPost)
                            if (filePart != null) {
                                fileParts.add(filePart)
                            }
                        }
                    }
                }
            }
            // LinkedHashMap keeps the order in which the parameters are iterated, so the parts are
            // posted in that order.
            val bodyParameters = LinkedHashMap<String, RequestBody>()
            // Each value is cast to String. A non-String value throws ClassCastException, which
            // the outer catch reports as "Error:java.lang.ClassCastException..." without sending
            // anything. toRequestBody() is called with no media type.
            parameters.forEach { bodyParameters[it.key]=(it.value as String).toRequestBody() }
            // Uses the multipart postFiles endpoint instead of getUserAction. The action travels
            // as one of the text parts.
            webservice.postFiles(bodyParameters, fileParts).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            // With Any as the data type, Gson builds generic maps, lists, strings
                            // and numbers. No domain object is produced.
                            val userValidationType = object : TypeToken<KTServerResponse<Any>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<Any>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Administrator list of pending loans, filtered by Tag and parsed as BorrowObjectsAdmin. It
     * has no cancellation, so if several searches overlap, every one of them reports to the
     * callback.
     */
    fun getAdminPendingObjects(idObjectCategory: String, idObjectSubCategory: String, filter: String,callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsAdmin>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getobjetosprestadospendientesadministrador"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            // The filter is sent unchanged. An empty string is still sent as an empty Tag.
            parameters["Tag"]=filter
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsAdmin>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsAdmin>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }


    /**
     * Same parameters and result type as getAdminPendingObjects. Only the action differs, and it
     * selects delivered loans. There is no cancellation of earlier requests here either.
     */
    fun getAdminDeliveredObjects(idObjectCategory: String, idObjectSubCategory: String, filter: String,callback: ResultCallBack<in KTServerResponse<List<BorrowObjectsAdmin>>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "getobjetosprestadosentregadosadministrador"
            parameters["IDCategoriaObjeto"]=idObjectCategory
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            parameters["Tag"]=filter
            webservice.getUserAction(parameters).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<List<BorrowObjectsAdmin>>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<List<BorrowObjectsAdmin>>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    /**
     * Records the return of an existing loan identified by borrowId, which is sent as
     * IDObjetoPrestamo. No member or delivery place is sent. Form values, attachments and response
     * handling follow the same steps as setBorrow.
     */
    fun setReturn(categoryId: String, idObjectSubCategory: String, quantity: String,borrowId: String, fields: List<KTField>?, callback: ResultCallBack<in KTServerResponse<Any>>){
        try {
            val parameters = getGeneralUserRequestParams(context)
            parameters["action"] = "setdevolucionobjetoprestado"
            parameters["Cantidad"]=quantity
            parameters["IDObjetoPrestamo"]=borrowId
            parameters["IDCategoriaObjeto"]=categoryId
            parameters["IDSubCategoriaObjeto"]=idObjectSubCategory
            // Gets the same bracketed field list as setBorrow, so fields set to null also yields
            // "[]" here.
            parameters["CamposFormulario"]=getValuesForm(fields)
            val fileParts= mutableListOf<MultipartBody.Part>()
            if(fields!=null) {
                fields.forEach { field ->
                    if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.parameterPost)) {
                            val filePart = createParamFileFromPath(context, field.valueSelected, field.parameterPost)
                            if (filePart != null) {
                                fileParts.add(filePart)
                            }
                        }
                    } else {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost) && field.objValueSelected is ChosenFile) {
                            val filePart = createParamFile(context, field.objValueSelected as ChosenFile, field.parameterPost)
                            if (filePart != null) {
                                fileParts.add(filePart)
                            }
                        }
                    }
                }
            }
            val bodyParameters = LinkedHashMap<String, RequestBody>()
            // The same String cast applies as in setBorrow. A non-String parameter aborts the
            // request through the outer catch.
            parameters.forEach { bodyParameters[it.key]=(it.value as String).toRequestBody() }
            webservice.postFiles(bodyParameters, fileParts).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val statusCode = response.code()
                    if (statusCode == 200) {
                        // The body can only be read once, so it is kept for the error fallback
                        var responseText: String? = null
                        var delivered = false
                        try {
                            val userValidationType = object : TypeToken<KTServerResponse<Any>>() {
                            }.type
                            responseText = response.body()?.string()
                            val serverResponse =
                                Gson().fromJson<KTServerResponse<Any>>(responseText, userValidationType)
                            delivered = true
                            callback.onResult(serverResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            try {
                                val errorType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val serverResponse =
                                    Gson().fromJson<KTServerResponse<*>>(responseText, errorType)
                                callback.onResult(KTServerResponse(false, serverResponse.message))
                            } catch (e1: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.apply { this.string() }
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Joins the form values of all fields into a JSON array string
    private fun getValuesForm(fields: List<KTField>?):String{
        // A null list and an empty list both end up as "[]". The empty list gets there because the
        // loop never runs.
        if(fields==null)
            return "[]"
        var result= "["
        // Each field's getValueForm("IDCampo") output is appended as it comes, with no quoting or
        // escaping added here.
        fields.forEach { field->
            if(result!="[")
                result= "$result,"
            // A comma is added only once result has grown past the opening "[". Example: values
            // "A" then "B" give "[A,B]". If the first field returns an empty string, result is
            // still "[", so the second field gets no leading comma and "B" gives "[B]".
            result += field.getValueForm("IDCampo")
        }
        return "$result]"
    }
}

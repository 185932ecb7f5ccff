/*
 * Each method builds a parameter map from getGeneralUserRequestParams(context), adds an action
 * value, IDModulo and any ids, sends it through MiClubService with an asynchronous Retrofit call,
 * and reports back through a ResultCallBack as a KTServerResponse. Read methods use getUserAction
 * and parse the body with Gson into a typed response. When that fails, they parse it again without
 * a typed payload to recover the server's message. Save and update send every parameter as a
 * multipart text part, add file parts for signature and picked-file fields, and serialize field
 * values with getValuesForm. Delete uses postData. Every failure path calls the callback with
 * false and a message instead of throwing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegisterMandatory
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no mutable state beyond the injected service and Context. Each call builds its own
 * parameter map, file list and Retrofit call, so requests do not share data through the instance.
 */
class DynamicRegistersRepository @Inject constructor(private val webservice: MiClubService, private val context: Context)
{
    /**
     * Fetches the module configuration. The method returns as soon as the call is enqueued, and
     * the callback runs later from one of the Retrofit branches. It runs right away from the outer
     * catch if building the request throws.
     */
    fun getConfiguration(idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersConfiguration?>>)
    {
        try{
            // Base parameter map that every request in this class starts from. The keys added
            // below go into the same map, so a key it already holds would be replaced by put.
            val params= getGeneralUserRequestParams(context)
            params.put("action","getconfiguracionregistrosdinamicos")
            // A null module id is sent as an empty string, so the IDModulo key is always present
            // in the request.
            params.put("IDModulo",idModule?:"")
            // getUserAction only builds the Retrofit Call. Nothing is sent until enqueue, which
            // runs the request asynchronously and reports through the callback object.
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                // Transport failures such as no connection or a timeout land here. The Throwable
                // is dropped and only a generic message reaches the caller.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    // Only status 200 counts as success. Any other code, including other 2xx codes
                    // such as 201 or 204, takes the else branch below.
                    if (response.code() == 200) {
                        // Declared outside the try so the catch block can parse the same text
                        // again. A ResponseBody can be read only once, so the fallback reuses this
                        // string instead of reading the body twice.
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<DynamicRegistersConfiguration?>
                        try {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson builds a DynamicRegistersConfiguration payload
                            // instead of generic maps.
                            val responseType = object : TypeToken<KTServerResponse<DynamicRegistersConfiguration?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            // For a null or empty body, fromJson returns null and the cast to a
                            // non-null type throws. That case therefore also falls into the catch
                            // below instead of reaching the caller as null.
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<DynamicRegistersConfiguration?>
                        } catch (e: Exception)
                        {
                            try {
                                // Fallback parse with an untyped payload. If the envelope is well
                                // formed but the payload does not match the typed model, the
                                // server's message is still passed on with a false flag.
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                // Reached when the body cannot be parsed even loosely, for example
                                // an HTML error page or a null body, so the caller gets a fixed
                                // message.
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            // Returning here keeps the success callback below from also running
                            // after an error was reported. respObj is unassigned on this path.
                            return
                        }
                        // Reached only when the typed parse succeeded. The parsed response is
                        // passed on unchanged, so a well-formed reply that reports a server-side
                        // failure is also delivered through this line.
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        // Non-200 responses are reported with this fixed message whatever the
                        // status code was.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            // Catches anything thrown while building the parameters or the call, before any
            // network work. The message appends the exception's toString, so its class name and
            // message are part of the text.
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Lists the user's records for a module, optionally narrowed to one form type. It follows the
     * same enqueue, status check and two-stage parse as getConfiguration, with a list payload.
     */
    fun getRecordList(idCategory:String?,idModule: String?,callback: ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","getmisregistrosdinamicos")
            // The form type id is sent only when it has text. Null and empty both leave the key
            // out, so the server gets no IDTipoFormulario at all rather than an empty one.
            if(!idCategory.isNullOrEmpty())
                params.put("IDTipoFormulario",idCategory)
            params.put("IDModulo",idModule?:"")
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<List<DynamicRegistersRecord>?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<List<DynamicRegistersRecord>?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<List<DynamicRegistersRecord>?>
                        } catch (e: Exception)
                        {
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Fetches the form types for the module as a list of DynamicRegistersModule. The status and
     * parse handling mirror getConfiguration.
     */
    fun getCategoriesRegisters(idModule: String?,callback: ResultCallBack<KTServerResponse<List<DynamicRegistersModule>?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","gettiposformularioregistrosdinamicos")
            params.put("IDModulo",idModule?:"")
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<List<DynamicRegistersModule>?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<List<DynamicRegistersModule>?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<List<DynamicRegistersModule>?>
                        } catch (e: Exception)
                        {
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Loads the form definition for a form type, with the same optional IDTipoFormulario rule as
     * getRecordList and the same two-stage parse.
     */
    fun getDynamicRegistersForm(idCategory: String?,idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersForm?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","getformularioregistrosdinamicos")
            if(!idCategory.isNullOrEmpty())
                params.put("IDTipoFormulario",idCategory)
            params.put("IDModulo",idModule?:"")
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<DynamicRegistersForm?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<DynamicRegistersForm?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<DynamicRegistersForm?>
                        } catch (e: Exception)
                        {
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Same parameters, result type and error handling as getDynamicRegistersForm. Only the action
     * value sent to the server differs.
     */
    fun getDynamicRegistersFormPreload(idCategory: String?,idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersForm?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","getprimerformularioregistrodinamico")
            if(!idCategory.isNullOrEmpty())
                params.put("IDTipoFormulario",idCategory)
            params.put("IDModulo",idModule?:"")
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<DynamicRegistersForm?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<DynamicRegistersForm?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<DynamicRegistersForm?>
                        } catch (e: Exception)
                        {
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Saves a new record as one multipart POST through postFiles. The request carries the text
     * parameters, the serialized field values and any signature or picked files. The reply is
     * parsed without a typed payload, and there is no second parse to recover a message as in the
     * read methods.
     */
    fun setDynamicRegisterForm(idCategory: String?,idModule: String?,fields:List<KTField>?, callback: ResultCallBack<KTServerResponse<Any?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","setregistrodinamico")
            // Unlike the read methods, only null is filtered here. An empty form type id is still
            // sent as an empty value.
            if(idCategory!=null)
                params["IDTipoFormulario"] = idCategory
            // All field values travel as one JSON-array string built by getValuesForm. File
            // contents go separately as the parts collected below.
            params.put("CamposFormulario",getValuesForm(fields))
            params.put("IDModulo",idModule?:"")

            // File parts gathered from the fields. Each field adds at most one part, and a form
            // with no file fields leaves the list empty.
            val files:MutableList<MultipartBody.Part> = mutableListOf()
            fields?.forEach {
                // Signature fields are matched by comparing the type string with
                // KTFieldType.SIGNED_PAD.toString(), ignoring case. For them, valueSelected is
                // handed to createParamFileFromPath as a file path.
                if (it.type.equals(KTFieldType.SIGNED_PAD.toString(),true))
                {
                    // A signature field needs both a path and a part name. If either is null or
                    // empty, the field is skipped without error and the record is sent without
                    // that file.
                    if (!it.valueSelected.isNullOrEmpty() && !it.parameterPost.isNullOrEmpty()) {
                        val afile=createParamFileFromPath(context, it.valueSelected, it.parameterPost)
                        // A null from the helper leaves this file out without stopping the
                        // request.
                        if (afile!=null)
                            files.add(afile)
                    }
                }
                else if(it.objValueSelected!=null&&!it.parameterPost.isNullOrEmpty())
                {
                    // Non-signature fields only reach here when they hold an object and a part
                    // name.
                    val objV=it.objValueSelected
                    // Only ChosenFile objects become parts. Any other object type in
                    // objValueSelected is ignored by this loop.
                    if (objV is ChosenFile) {
                        val afile=createParamFile(context,objV, it.parameterPost)
                        if (afile!=null)
                            files.add(afile)
                    }
                }
            }
            //create parts
            val map: MutableMap<String, RequestBody> = LinkedHashMap()
            // Every parameter becomes a text part under the same key. The LinkedHashMap keeps the
            // order in which params yields its entries.
            for ((key, value1) in params) {
                // Each value must be a String. A value of any other type makes this cast throw,
                // which the outer catch turns into an Error: response before anything is sent.
                val value = value1 as String
                // toRequestBody without a media type encodes the text as UTF-8 and sets no content
                // type on the part.
                val requestBody: RequestBody = value.toRequestBody()

                map[key] = requestBody
            }


            // Text parts and file parts go in the same request. The files list may be empty, for
            // example for a form with no signature or attachment.
            val callServ=webservice.postFiles(map,files)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        val respObj: KTServerResponse<Any?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<Any?>>() {}.type
                            val gson = Gson()
                            // Because the payload is untyped, any JSON object body parses. Only a
                            // null, empty or non-object body falls into the catch below.
                            respObj = gson.fromJson(response.body()?.string(), responseType) as KTServerResponse<Any?>
                        } catch (e: Exception)
                        {
                            // On a parse failure only this fixed text is reported. The server's
                            // own message is not recovered here as it is in the read methods.
                            callback.onResult(
                                KTServerResponse(
                                    false,
                                    "server Error"
                                )
                            )
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Deletes one record through postData using plain parameters, not multipart. The reply
     * handling matches setDynamicRegisterForm.
     */
    fun deleteDynamicRegister(idDynamicRegister: String?,idModule: String?, callback: ResultCallBack<KTServerResponse<Any?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","eliminarregistrodinamico")
            // A null id leaves the key out entirely, while an empty string is still sent, as with
            // the form type id in setDynamicRegisterForm.
            if(idDynamicRegister!=null)
                params.put("IDRegistroDinamico",idDynamicRegister)
            params.put("IDModulo",idModule?:"")

            // No file parts are built here, so the parameter values are not converted to
            // RequestBody objects as in the upload methods.
            val callServ=webservice.postData(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        val respObj: KTServerResponse<Any?>
                        try {
                            val uservalidation = object : TypeToken<KTServerResponse<Any?>>() {}.type
                            val gson = Gson()
                            // Same untyped parse as on save: only a null, empty or non-object body
                            // reaches the fixed server Error message.
                            respObj = gson.fromJson(response.body()?.string(), uservalidation) as KTServerResponse<Any?>
                        } catch (e: Exception)
                        {
                            callback.onResult(
                                KTServerResponse(
                                    false,
                                    "server Error"
                                )
                            )
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    /**
     * Loads the detail of one record. It uses the same two-stage parse as the other read methods.
     */
    fun getDynamicRegistersRecordDetail(idRecord: String?,idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","getdetalleregistrodinamico")
            // The record id is sent only when it is non-empty. With null or an empty string the
            // request goes out without IDRegistroDinamico.
            if(!idRecord.isNullOrEmpty())
                params.put("IDRegistroDinamico",idRecord)
            params.put("IDModulo",idModule?:"")
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<DynamicRegistersRecordDetail?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<DynamicRegistersRecordDetail?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<DynamicRegistersRecordDetail?>
                        } catch (e: Exception)
                        {
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }


    /**
     * Updates an existing record with the same multipart request as setDynamicRegisterForm. It
     * identifies the record by IDRegistroDinamico instead of the form type, and it uploads
     * signatures only when isNewSigned is set.
     */
    fun updateDynamicRegister(idDynamicRegister:String?,idModule: String?,fields:List<KTField>?, callback: ResultCallBack<KTServerResponse<Any?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","setactualizaregistrodinamico")
            if(idDynamicRegister!=null)
                params.put("IDRegistroDinamico",idDynamicRegister)
            // The whole given field list is serialized again, so the update sends a value for
            // every field passed in, not only edited ones.
            params.put("CamposFormulario",getValuesForm(fields))
            params.put("IDModulo",idModule?:"")

            val files:MutableList<MultipartBody.Part> = mutableListOf()
            fields?.forEach {
                // Same case-insensitive SIGNED_PAD match as on create decides whether
                // valueSelected is used as a file path.
                if (it.type.equals(KTFieldType.SIGNED_PAD.toString(),true))
                {
                    // only a newly drawn signature is uploaded again
                    if(it.isNewSigned) {
                        // As on create, a new signature without a path or part name is skipped
                        // silently.
                        if (!it.valueSelected.isNullOrEmpty() && !it.parameterPost.isNullOrEmpty()) {
                            val afile=createParamFileFromPath(context, it.valueSelected, it.parameterPost)
                            if (afile!=null)
                                files.add(afile)
                        }
                    }
                }
                else if(it.objValueSelected!=null&&!it.parameterPost.isNullOrEmpty())
                {
                    val objV=it.objValueSelected
                    // Any ChosenFile still held in objValueSelected is uploaded again on every
                    // update. Signatures, by contrast, are gated by isNewSigned.
                    if (objV is ChosenFile) {
                        val afile=createParamFile(context,objV, it.parameterPost)
                        if (afile!=null)
                            files.add(afile)
                    }
                }
            }
            //create parts
            val map: MutableMap<String, RequestBody> = LinkedHashMap()
            // Same conversion as in setDynamicRegisterForm: each parameter value must be a String,
            // or the outer catch reports an error before sending.
            for ((key, value1) in params) {
                val value = value1 as String
                val requestBody: RequestBody = value.toRequestBody()

                map[key] = requestBody
            }
            val callServ=webservice.postFiles(map,files)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        val respObj: KTServerResponse<Any?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<Any?>>() {}.type
                            val gson = Gson()
                            // As on create, only a null, empty or non-object body falls to the
                            // fixed server Error message below.
                            respObj = gson.fromJson(response.body()?.string(), responseType) as KTServerResponse<Any?>
                        } catch (e: Exception)
                        {
                            callback.onResult(
                                KTServerResponse(
                                    false,
                                    "server Error"
                                )
                            )
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

    // Builds the JSON array of field values sent as "CamposFormulario"
    private fun getValuesForm(fields: List<KTField>?):String
    {
        // A null list serializes to an empty array rather than dropping CamposFormulario, so the
        // key is always present in save and update requests.
        if (fields==null)
            return "[]"
        // Built by plain string concatenation, inserting each getValueForm result as is. For
        // example, two fields returning {a} and {b} give [{a},{b}].
        var strInput="["
        fields.forEach {
            // The comma is decided by whether the buffer is still exactly "[", not by position. An
            // element that appends nothing therefore does not count as the first, and the next
            // element gets no leading comma.
            if (strInput!="[")
                strInput+=","
            // Each field renders its own entry from the key name passed in. Its exact format comes
            // from KTField.getValueForm.
            strInput+=it.getValueForm("IDCampoRegistroDinamico")
        }
        // With an empty list the loop adds nothing, so the result is "[]", the same as for null.
        strInput+="]"
        return  strInput
    }

    /**
     * Runs the validation request for the module and parses its payload as
     * DynamicRegisterMandatory. Status checks, the two-stage parse and the error messages follow
     * getConfiguration.
     */
    fun validateOpenRegisterMandatory(idModule: String?,callback: ResultCallBack<KTServerResponse<DynamicRegisterMandatory?>>)
    {
        try{
            val params= getGeneralUserRequestParams(context)
            params.put("action","validarregistrodinamicoticousuario")
            params.put("IDModulo",idModule?:"")
            // Sent with getUserAction like the other read methods, with only IDModulo added to the
            // base parameters.
            val callServ=webservice.getUserAction(params)
            callServ.enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
                    if (response.code() == 200) {
                        var bodyStr: String? = null
                        val respObj: KTServerResponse<DynamicRegisterMandatory?>
                        try {
                            val responseType = object : TypeToken<KTServerResponse<DynamicRegisterMandatory?>>() {}.type
                            val gson = Gson()
                            bodyStr = response.body()?.string()
                            respObj = gson.fromJson(bodyStr, responseType) as KTServerResponse<DynamicRegisterMandatory?>
                        } catch (e: Exception)
                        {
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any?>>() {}.type
                                val respErr=Gson().fromJson(bodyStr,errorVal) as KTServerResponse<Any?>
                                callback.onResult(KTServerResponse(false,respErr.message))
                            }catch (e:Exception)
                            {
                                callback.onResult(
                                    KTServerResponse(
                                        false,
                                        "server Error"
                                    )
                                )
                            }
                            return
                        }
                        callback.onResult(respObj)
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch (e:Throwable)
        {
            callback.onResult(KTServerResponse(false,"Error:"+e))
        }
    }

}

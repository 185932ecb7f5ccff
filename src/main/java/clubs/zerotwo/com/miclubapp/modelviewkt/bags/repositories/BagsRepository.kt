/*
 * Builds request parameter maps for bag-related server actions, sends them through MiClubService
 * and delivers each outcome to a ResultCallBack as a KTServerResponse. Every public method follows
 * the same path: start from the map returned by getGeneralUserRequestParams, report failure at
 * once if action is null, add its own keys, enqueue the call, and parse an HTTP 200 body with Gson
 * into the expected payload type. Any other status, a transport failure or an exception during
 * setup becomes a failure response with a fixed message. setBagRequest also turns form fields and
 * inventory into bracketed strings with the two private helpers, and attaches files as multipart
 * parts. Between calls the class keeps no state except the injected service and context.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile

import java.util.LinkedHashMap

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
 * Holds only the injected service and the Context, which is used for the general parameters and
 * for building file parts, so one shared instance can serve concurrent callers. Each public method
 * returns nothing and reports only through its callback.
 */
@Singleton
class BagsRepository @Inject constructor(
        private val webservice: MiClubService,
        private val context: Context
) {

    /**
     * Requests the configuration list for the given action. The callback is invoked once per call:
     * right away for a null action or a setup exception, or later from the Retrofit Callback.
     */
    fun getConfiguration(action: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagsConfiguration>>>){
        try {
            // The returned map is changed in place below, and every value put into it here is a
            // String.
            val dataSend = clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams(context)

            // A null action never reaches the network. The caller gets success false with "Action
            // no found", and the method returns before enqueueing.
            if (action != null){
                dataSend["action"] = action
            } else {
                callback.onResult(KTServerResponse(false,"Action no found"))
                return
            }

            webservice.getUserAction(dataSend)
                    .enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            // Only exactly 200 counts as success. Any other code, including other
                            // 2xx codes such as 204, takes the else branch.
                            if (response.code() == 200 ){
                                var bodyText: String? = null
                                // Becomes true just before the caller's onResult runs. If the
                                // caller's own callback then throws, the rethrow below lets the
                                // exception escape rather than turning it into a second, failure
                                // onResult.
                                var delivered = false
                                try {
                                    // The body text is read once and kept in bodyText, so the
                                    // fallback below can parse the same text again.
                                    bodyText = response.body()?.string()
                                    // The anonymous TypeToken subclass keeps the full generic type
                                    // at runtime, so Gson builds list elements as
                                    // KTBagsConfiguration instead of untyped maps.
                                    val responseType = object : TypeToken<KTServerResponse<List<KTBagsConfiguration>>>() {}.type
                                    val serverData: KTServerResponse<List<KTBagsConfiguration>> = Gson().fromJson(bodyText, responseType)
                                    delivered = true
                                    callback.onResult(serverData)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    // The success type did not match, so the same body text is parsed
                                    // again as a plain response only to pass the server's message through.
                                    // If that also fails, the caller gets a generic "server
                                    // Error".
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val serverData: KTServerResponse<Any> = Gson().fromJson(bodyText, errorVal)
                                        callback.onResult(KTServerResponse(false,serverData.message))
                                    } catch (e: Exception) {
                                        callback.onResult(KTServerResponse(false,"server Error"))
                                    }
                                }
                            } else{
                                // The error body is read but its content is discarded. For any
                                // non-200 code, for example 404 or 500, the caller sees only
                                // "Error getting user".
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false,"Error getting user"))
                            }
                        }

                        // Network or conversion failures at the transport level reach here. The
                        // Throwable is not passed on, and the caller gets only "Error".
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse(false,"Error"))
                        }
                    })
        }catch (e:Throwable){
            // Catches anything thrown while building parameters or enqueueing. The message is
            // "Error:" plus the throwable's toString, e.g. "Error:java.lang.NullPointerException".
            callback.onResult(KTServerResponse(false,"Error:$e"))
        }
    }

    /**
     * Fetches the list of KTBagUser for an action, optionally narrowed by beneficiary. Parsing and
     * error handling match getConfiguration.
     */
    fun getUserBags(action: String?, idBeneficiary: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagUser>>>){
        try {
            val dataSend = clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams(context)

            if (action != null){
                dataSend["action"] = action
            } else {
                callback.onResult(KTServerResponse(false,"Action no found"))
                return
            }

            // When idBeneficiary is null, this method does not add IDBeneficiario to the request.
            if (idBeneficiary != null){
                dataSend["IDBeneficiario"] = idBeneficiary
            }

            webservice.getUserAction(dataSend)
                    .enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200 ){
                                var bodyText: String? = null
                                var delivered = false
                                try {
                                    bodyText = response.body()?.string()
                                    val responseType = object : TypeToken<KTServerResponse<List<KTBagUser>>>() {}.type
                                    val serverData: KTServerResponse<List<KTBagUser>> = Gson().fromJson(bodyText, responseType)
                                    delivered = true
                                    callback.onResult(serverData)
                                } catch (e: Exception) {
                                    // Same rule as in getConfiguration: an exception thrown from
                                    // the caller's onResult is rethrown, not reported twice.
                                    if (delivered) throw e
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val serverData: KTServerResponse<Any> = Gson().fromJson(bodyText, errorVal)
                                        callback.onResult(KTServerResponse(false,serverData.message))
                                    } catch (e: Exception) {
                                        callback.onResult(KTServerResponse(false,"server Error"))
                                    }
                                }
                            } else{
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false,"Error getting user"))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse(false,"Error"))
                        }
                    })
        }catch (e:Throwable){
            callback.onResult(KTServerResponse(false,"Error:$e"))
        }
    }

    /**
     * Sends a cancel action through postData rather than getUserAction. The success payload is
     * KTServerResponse<Any>, so the first parse fails only on a body that Gson cannot read as that
     * shape.
     */
    fun setCancelBag(action: String?, idBag: String?, idBeneficiary: String?, callback: ResultCallBack<in KTServerResponse<Any>>){
        try {
            val dataSend = clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams(context)

            if (action != null){
                dataSend["action"] = action
            } else {
                callback.onResult(KTServerResponse(false,"Action no found"))
                return
            }

            // IDTalega and IDBeneficiario are each sent only when their argument is non-null.
            // Passing neither sends just the action and the general parameters.
            if (idBag != null){
                dataSend["IDTalega"] = idBag
            }

            if (idBeneficiary != null){
                dataSend["IDBeneficiario"] = idBeneficiary
            }

            webservice.postData(dataSend)
                    .enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200 ){
                                var delivered = false
                                try {
                                    val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    // Unlike the list methods, the body is read inline here rather
                                    // than stored in a variable first.
                                    val serverData: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), responseType)
                                    delivered = true
                                    callback.onResult(serverData)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val serverData: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), errorVal)
                                        callback.onResult(KTServerResponse(false,serverData.message))
                                    } catch (e: Exception) {
                                        callback.onResult(KTServerResponse(false,"server Error"))
                                    }
                                }
                            } else{
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false,"Error getting user"))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse(false,"Error"))
                        }
                    })
        }catch (e:Throwable){
            callback.onResult(KTServerResponse(false,"Error:$e"))
        }
    }

    /**
     * Fetches bag history for an action and date, parsed into a list of KTBagHistory.
     */
    fun getHistoryBags(action: String?, date: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagHistory>>>){
        try {
            val dataSend = clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams(context)

            if (action != null){
                dataSend["action"] = action
            } else {
                callback.onResult(KTServerResponse(false,"Action no found"))
                return
            }
            // Fecha is always present in the request. A null date is sent as an empty string
            // rather than leaving the key out.
            dataSend["Fecha"] = date?:""

            webservice.getUserAction(dataSend)
                    .enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200 ){
                                var bodyText: String? = null
                                var delivered = false
                                try {
                                    bodyText = response.body()?.string()
                                    val responseType = object : TypeToken<KTServerResponse<List<KTBagHistory>>>() {}.type
                                    val serverData: KTServerResponse<List<KTBagHistory>> = Gson().fromJson(bodyText, responseType)
                                    delivered = true
                                    callback.onResult(serverData)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val serverData: KTServerResponse<Any> = Gson().fromJson(bodyText, errorVal)
                                        callback.onResult(KTServerResponse(false,serverData.message))
                                    } catch (e: Exception) {
                                        callback.onResult(KTServerResponse(false,"server Error"))
                                    }
                                }
                            } else{
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false,"Error getting user"))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse(false,"Error"))
                        }
                    })
        }catch (e:Throwable){
            callback.onResult(KTServerResponse(false,"Error:$e"))
        }
    }

    /**
     * Fetches the list of KTBagPlace for an action. Apart from the payload type, the flow matches
     * getConfiguration.
     */
    fun getPlaces(action: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagPlace>>>){
        try {
            val dataSend = clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams(context)

            if (action != null){
                dataSend["action"] = action
            } else {
                callback.onResult(KTServerResponse(false,"Action no found"))
                return
            }

            webservice.getUserAction(dataSend)
                    .enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200 ){
                                var bodyText: String? = null
                                var delivered = false
                                try {
                                    bodyText = response.body()?.string()
                                    val responseType = object : TypeToken<KTServerResponse<List<KTBagPlace>>>() {}.type
                                    val serverData: KTServerResponse<List<KTBagPlace>> = Gson().fromJson(bodyText, responseType)
                                    delivered = true
                                    callback.onResult(serverData)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val serverData: KTServerResponse<Any> = Gson().fromJson(bodyText, errorVal)
                                        callback.onResult(KTServerResponse(false,serverData.message))
                                    } catch (e: Exception) {
                                        callback.onResult(KTServerResponse(false,"server Error"))
                                    }
                                }
                            } else{
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false,"Error getting user"))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse(false,"Error"))
                        }
                    })
        }catch (e:Throwable){
            callback.onResult(KTServerResponse(false,"Error:$e"))
        }
    }

    /**
     * Sends a bag request as a multipart POST. Text parameters go into a map of RequestBody, and
     * files from the form fields go into a list of parts. allowInventoryFields alone decides
     * whether inventory is sent; inventoryList by itself does not.
     */
    fun setBagRequest(action: String?, idBag: String?, idBeneficiary: String?,
                                   place: KTBagPlace?, date: String?, fields: MutableList<KTField>?,
                                   inventoryList: MutableList<KTBagInventory>?, allowInventoryFields: Boolean, callback: ResultCallBack<in KTServerResponse<Any>>){
        try {
            val dataSend = clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams(context)

            if (action != null){
                dataSend["action"] = action
            } else {
                callback.onResult(KTServerResponse(false,"Action no found"))
                return
            }

            if (idBag != null){
                dataSend["IDTalega"] = idBag
            }

            if (idBeneficiary != null){
                dataSend["IDBeneficiario"] = idBeneficiary
            }

            if (place != null){
                // Only the place id is sent. A place with a null id still adds the key, with an
                // empty string.
                dataSend["IDLugarTalega"] = place.id?:""
            }

            if (date != null){
                dataSend["Fecha"] = date
            }

            // When allowInventoryFields is true, a null or empty inventoryList is still sent, as
            // "[]".
            if (allowInventoryFields) {
                dataSend["ObjetosInventario"] = getValuesFormsBagInventory(inventoryList)
            }

            // CamposTalega is always sent, even without fields. Null or empty fields give "[]".
            dataSend["CamposTalega"] = getValuesForm(fields)

            // Holds only file parts. Text parameters travel separately in postDataRB.
            val listParts =  mutableListOf<MultipartBody.Part?>()

            fields?.forEach { field ->

                when {
                    // The when picks the first matching branch. A SIGNED_PAD field, matched
                    // case-insensitively against the enum's toString, is handled only here, even
                    // if its objValueSelected is also set.
                    field.type.equals(KTFieldType.SIGNED_PAD.toString(),true) -> {

                        // For signature fields, valueSelected is passed to createParamFileFromPath
                        // as a path, and parameterPost names the part. If either is empty, the
                        // field is skipped.
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.parameterPost)) {
                            val part = createParamFileFromPath(context, field.valueSelected, field.parameterPost)
                            if (part != null) {
                                listParts.add(part)
                            }
                        }
                    }
                    // Other fields add a part only when they carry a selected object and a part
                    // name.
                    field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost) ->{
                        // Only ChosenFile objects become parts. A selected object of any other
                        // type is skipped without error.
                        if (field.objValueSelected is ChosenFile) {
                            val obj = field.objValueSelected as ChosenFile
                            val part = createParamFile(context, obj , field.parameterPost)
                            if (part != null) {
                                listParts.add(part)
                            }
                        }
                    }
                }
            }


            // A LinkedHashMap keeps the parameters in the order they were inserted: the general
            // ones first, then the keys added above.
            val postDataRB = LinkedHashMap<String, RequestBody>()
            for ((keyMap, valueMap) in dataSend) {
                // Every value must be a String. Any other value type throws ClassCastException,
                // which the outer catch reports as "Error:java.lang.ClassCastException…". Passing
                // null to toRequestBody means no media type is attached.
                postDataRB[keyMap] = (valueMap as String).toRequestBody(null)
            }

            // Both the text map and the file parts go in one call. If no field produced a file,
            // listParts is empty.
            webservice.postFiles(postDataRB, listParts)
                    .enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200 ){
                                var delivered = false
                                try {
                                    val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                    val serverData: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), responseType)
                                    delivered = true
                                    callback.onResult(serverData)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val serverData: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), errorVal)
                                        callback.onResult(KTServerResponse(false,serverData.message))
                                    } catch (e: Exception) {
                                        callback.onResult(KTServerResponse(false,"server Error"))
                                    }
                                }
                            } else{
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false,"Error getting user"))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse(false,"Error"))
                        }
                    })

        }catch (e:Throwable){
            callback.onResult(KTServerResponse(false,"Error:$e"))
        }
    }

    /**
     * Joins each field's getValueForm output, called with the literal "IDCampoSolicitarTalega",
     * into one bracketed, comma-separated string. Items are neither escaped nor checked, so the
     * result is only as well formed as each item's output.
     */
    private fun getValuesForm(fields: MutableList<KTField>?): String {
        if (fields.isNullOrEmpty()){
            return "[]"
        }

        var valuesForm = "["
        fields.forEach {
            // A comma goes before every item except the first one appended. For example, items
            // producing "{a}" and "{b}" give "[{a},{b}]".
            if (valuesForm != "[") valuesForm += ","
            valuesForm += it.getValueForm("IDCampoSolicitarTalega")
        }
        valuesForm += "]"
        return valuesForm
    }

    /**
     * Builds the same kind of bracketed list from each inventory item's convertToParamToSend
     * output. A null or empty list returns "[]", with the same comma rule as getValuesForm.
     */
    private fun getValuesFormsBagInventory(bagsList: MutableList<KTBagInventory>?): String {
        if (bagsList.isNullOrEmpty()){
            return "[]"
        }

        var valuesForm = "["
        bagsList.forEach {
            if (valuesForm != "[") valuesForm += ","
            valuesForm += it.convertToParamToSend()
        }
        valuesForm += "]"
        return valuesForm
    }
}

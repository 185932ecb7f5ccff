/*
 * Wraps each digital wallet server action in an asynchronous call that reports back through a
 * ResultCallBack. Every method follows the same path: it takes the shared user request parameters,
 * adds an action name and any arguments, and enqueues the request on MiClubService. Queries go
 * through getUserAction and changes go through postData. The raw body is parsed with Gson into a
 * KTServerResponse of the expected data type. Transport failures, non-200 statuses, parse failures
 * and setup exceptions are each turned into a KTServerResponse whose first argument is false and
 * whose second is a short message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalleStatusResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryLimitResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtract
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtractDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletInfoResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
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
 * Marked as a singleton for the injector, so every caller shares one instance and the Context it
 * holds. The class keeps no state between calls apart from the injected service and Context, so
 * requests can overlap without affecting each other.
 */
@Singleton
class DigitalWalletRepository@Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Fetches the wallet configuration. The result arrives later on the callback and is not
     * returned. Every later method copies the error handling shown here, so the notes below apply
     * to all of them.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<DigitalWalletConfiguration>>){
        try{
            // The shared user parameters form the base of the request. Each method only adds keys
            // to this map and never removes any.
            var requestBody = getGeneralUserRequestParams(context)
            // The action key selects the server operation. The rest of the map carries the user
            // context that getGeneralUserRequestParams supplies.
            requestBody["action"] = "getconfiguracionbilleteradigital"

            // enqueue returns at once, and the response is handled on Retrofit's callback. The
            // outer try therefore catches only exceptions thrown while building or enqueueing the
            // request, never those thrown inside onResponse or onFailure.
            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                // Called when no HTTP response was received, for example on a network error. The
                // Throwable is not passed on, so the caller only sees the fixed text "Error".
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only exactly 200 counts as success. A 201 or 204, for instance, takes the
                    // else branch and is reported as a failure.
                    if (response.code() == 200) {
                        // Tracks whether the parsed result has already been handed to the caller.
                        // This lets the catch block below tell a parse error apart from an
                        // exception thrown by the caller's own onResult.
                        var delivered = false
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type,
                            // KTServerResponse of DigitalWalletConfiguration. Without it Gson
                            // would not know the type of the nested data field.
                            val type = object : TypeToken<KTServerResponse<DigitalWalletConfiguration>>() {}.type
                            val resultServer: KTServerResponse<DigitalWalletConfiguration> =
                                Gson().fromJson(response.body()?.string(), type)
                            // Set before onResult, so any exception raised from then on must have
                            // come from the callback and not from reading or parsing the body.
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            // Rethrows instead of calling the callback a second time with "server
                            // Error". This way a failure in the caller's code surfaces as it is
                            // and the caller never gets two results.
                            if (delivered) throw ex
                            // Reached when reading the body or Gson parsing fails, for example
                            // when the body is not valid JSON or a field has the wrong type.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            // Covers exceptions thrown while preparing or enqueueing the request. The throwable's
            // toString is embedded, giving text such as "Error:" followed by the exception class
            // and message.
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Loads the wallet itself as a DigitalWalletInfoResponse. The request carries no extra
     * parameters beyond the action, and the parse and error handling match getConfiguration.
     */
    fun getDigitalWallet(callback: ResultCallBack<KTServerResponse<DigitalWalletInfoResponse>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getbilleteradigital"

            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // The generic type here is DigitalWalletInfoResponse. Changing the
                            // callback's type parameter requires changing this token too, or Gson
                            // will build the wrong data type.
                            val type = object : TypeToken<KTServerResponse<DigitalWalletInfoResponse>>() {}.type
                            val resultServer: KTServerResponse<DigitalWalletInfoResponse> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Loads the beneficiaries as a list. The TypeToken names List of
     * DigitalWalletBeneficiaryResponse, so Gson builds typed elements and not generic maps.
     */
    fun getBeneficiariesList(callback: ResultCallBack<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getbeneficiariosbilleteradigital"

            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // If the server sends data that is not a JSON array, Gson throws here
                            // and the caller receives "server Error" with the success flag false.
                            val type = object : TypeToken<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>>() {}.type
                            val resultServer: KTServerResponse<List<DigitalWalletBeneficiaryResponse>> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Sends the current and new PIN through postData, because this call changes server state. Both
     * values are passed as given, with no local check on length or format.
     */
    fun changePin(oldPIN: String, newPIN: String, callback: ResultCallBack<KTServerResponse<Any>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "cambiarpinbilleteradigital"
            // The server-side keys PinActual and PinNuevo must keep these exact spellings, since
            // the server reads the form by key.
            requestBody["PinActual"] = oldPIN
            requestBody["PinNuevo"] = newPIN

            webservice.postData(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // The data type is Any because only the success flag and message of
                            // the reply matter here. Whatever data the server sends is parsed into
                            // generic Gson objects.
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val resultServer: KTServerResponse<Any> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        // Non-200 replies on write calls use the text "Error setting user", while
                        // read calls use "Error getting user". Callers that match on the message
                        // must account for both.
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Requests a reload of the wallet for one beneficiary and parses the reply as a
     * PayFormResponse for the next payment step. The amount stays a String and is sent exactly as
     * the caller formats it.
     */
    fun setReloadDigitalWaller(idBenefit: String, valueReload: String, callback: ResultCallBack<KTServerResponse<PayFormResponse>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "setrecargabilleteradigital"
            requestBody["IDBeneficiario"] = idBenefit
            requestBody["ValorRecarga"] = valueReload

            webservice.postData(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<PayFormResponse>>() {}.type
                            val resultServer: KTServerResponse<PayFormResponse> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Polls the status of one pending request by its identifier and parses the reply as a
     * DigitalWalleStatusResponse.
     */
    fun getRTStatusWallet(requestId: String, callback: ResultCallBack<KTServerResponse<DigitalWalleStatusResponse>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getsolicitudporaprobar"
            // IDSolicitud scopes the query to one request. The same key is used by
            // setRTStatusWallet when answering that request.
            requestBody["IDSolicitud"] = requestId

            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<DigitalWalleStatusResponse>>() {}.type
                            val resultServer: KTServerResponse<DigitalWalleStatusResponse> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Answers a pending request with approve or reject. It pairs with getRTStatusWallet through
     * the same IDSolicitud value.
     */
    fun setRTStatusWallet(idRequest: String, actionUserResponse: Boolean, callback: ResultCallBack<KTServerResponse<Any>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "respondersolicitudporaprobar"
            requestBody["IDSolicitud"] = idRequest
            // Converts the Boolean into the server's one-letter flag: true sends "S" and false
            // sends "N".
            requestBody["Aprobado"] = if(actionUserResponse) "S" else "N"
            webservice.postData(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val resultServer: KTServerResponse<Any> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Loads wallet movements, optionally limited to a date range. The dates are passed through as
     * strings with no parsing or ordering check, so their format is up to the caller.
     */
    fun getMovements(startDate: String?, endDate: String?, callback: ResultCallBack<KTServerResponse<List<DigitalWalletMovement>>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getmovimientosbilleteradigital"
            // A null or empty date leaves its key out entirely, and the server then applies its
            // own default for that bound. For example, with startDate "" and endDate set, only
            // FechaFinal is sent.
            if(!startDate.isNullOrEmpty()) requestBody["FechaIncial"] = startDate
            if(!endDate.isNullOrEmpty()) requestBody["FechaFinal"] = endDate
            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<List<DigitalWalletMovement>>>() {}.type
                            val resultServer: KTServerResponse<List<DigitalWalletMovement>> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Lists the wallet's statements, sending only the action. The reply is parsed as a list of
     * DigitalWalletExtract.
     */
    fun getExtracts(callback: ResultCallBack<KTServerResponse<List<DigitalWalletExtract>>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getextractosbilleteradigital"
            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<List<DigitalWalletExtract>>>() {}.type
                            val resultServer: KTServerResponse<List<DigitalWalletExtract>> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * The data inside the callback's response is nullable.
     */
    fun getExtractDetail(idExtract: String, callback: ResultCallBack<KTServerResponse<DigitalWalletExtractDetail?>>){
        try{
            // Here the map is held in a val. The map is still mutated through indexing, since only
            // the reference is fixed.
            val requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getdetalleextractobilleteradigital"
            requestBody["IDExtracto"] = idExtract
            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // The token names the non-null class because Java generics carry no
                            // nullability. Declaring the result with a nullable data type lets
                            // Kotlin callers see that the data field may come back absent.
                            val type = object : TypeToken<KTServerResponse<DigitalWalletExtractDetail>>() {}.type
                            val resultServer: KTServerResponse<DigitalWalletExtractDetail?> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Transfers balance to one beneficiary. The amount is a String sent as given, and the reply's
     * data is typed Any? because only the status and message are used.
     */
    fun setTransferToPartner(idBenefit: String, valueTransfer: String, callback: ResultCallBack<KTServerResponse<Any?>>){
        try{
            val requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "settransferirsaldobeneficiario"
            requestBody["IDBeneficiario"] = idBenefit
            requestBody["ValorTransferencia"] = valueTransfer
            webservice.postData(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // The token is parsed as Any while the variable is Any?. Nullability
                            // is erased at runtime, so both describe the same Gson parse.
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val resultServer: KTServerResponse<Any?> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Loads per-beneficiary limits. Unlike the other methods, it recovers the server's own message
     * when the data cannot be parsed into the expected list.
     */
    fun getBeneficiariesLimitList(callback: ResultCallBack<KTServerResponse<List<DigitalWalletBeneficiaryLimitResponse>>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "getbeneficiarioslimitesbilleteradigital"

            webservice.getUserAction(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body is kept in a variable because an OkHttp ResponseBody can be
                        // read only once. The fallback parse below needs the same text again.
                        var bodyString: String? = null
                        var delivered = false
                        try {
                            bodyString = response.body()?.string()
                            // The first attempt expects a list of
                            // DigitalWalletBeneficiaryLimitResponse in the data field.
                            val type = object : TypeToken<KTServerResponse<List<DigitalWalletBeneficiaryLimitResponse>>>() {}.type
                            val resultServer: KTServerResponse<List<DigitalWalletBeneficiaryLimitResponse>> =
                                    Gson().fromJson(bodyString, type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            // As elsewhere, an exception from the caller's own onResult is
                            // rethrown rather than treated as a parse problem.
                            if (delivered) throw ex
                            try {
                                // Parsing with Any accepts any data shape. For example, if a
                                // failed reply carries a text message and data in a form the list
                                // type rejects, the typed parse fails, this one succeeds, and the
                                // caller gets success false plus the server's message.
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val resultServer: KTServerResponse<Any> =
                                        Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, resultServer.message))
                            }catch(ex: Exception){
                                // Reached when the body is not valid JSON at all, or when reading
                                // it failed before bodyString was set. The fallback parse then has
                                // nothing usable.
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    /**
     * Saves limits for several beneficiaries in one postData call. The list is serialised into a
     * single form field by getValuesForm.
     */
    fun setLimitsToBeneficiaries(listItems: List<DigitalWalletBeneficiaryLimitResponse>, callback: ResultCallBack<KTServerResponse<Any>>){
        try{
            var requestBody = getGeneralUserRequestParams(context)
            requestBody["action"] = "setlimitesbeneficiariosbilleteradigital"
            // The Beneficiarios value is one JSON array string, not repeated form fields.
            requestBody["Beneficiarios"] = getValuesForm(listItems)

            webservice.postData(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val resultServer: KTServerResponse<Any> =
                                Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(resultServer)
                        } catch (ex: Exception) {
                            if (delivered) throw ex
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch (th: Throwable){
            callback.onResult(KTServerResponse(false, "Error:$th"))
        }
    }

    // Joins each beneficiary's server string into a JSON array.
    private fun getValuesForm(fields: List<DigitalWalletBeneficiaryLimitResponse>): String {
        // An empty list returns "[]" directly, which is what the loop would also produce from "["
        // plus "]".
        if (fields.isEmpty())
            return "[]"

        var jsonFields = "["

        fields.forEach {field->
            if (jsonFields != "[")
                jsonFields += ","
            jsonFields += field.toServerString()
        }
        return "$jsonFields]"
    }
}

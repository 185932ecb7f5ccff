/*
 * Wraps six server actions for Wompi payments. Each method builds a request from the general user
 * parameters, an action name, its own fields and any extra params from the config. It then
 * enqueues the request on MiClubService and reports back once through the ResultCallBack. The two
 * lookups (user data and country codes) go through getUserAction, and the four writes go through
 * postData. Failures are reported as a KTServerResponse with false and a fixed message instead of
 * being thrown. The class keeps no state between calls besides the injected service and context,
 * so calls can be made in any order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One shared instance per injection component; the constructor arguments come from the dependency
 * graph, and the repository only reads them.
 */
@Singleton
class MiClubWompiRepository @Inject constructor(
        private val webservice: MiClubService,private val context: Context) {


    /**
     * The result arrives later on callback, not as a return value. configWompi may be null, in
     * which case only the general params and the action name are sent.
     */
    fun findWompiUserData(configWompi:PayWompiConfig?, callback: ResultCallBack<KTServerResponse<WompiUserRes>>){
        try {
            val actionName = "getwompiuserinfo"
            // Call-specific keys are added on top of the general user parameters returned here.
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral.put("action", actionName)
            // Extra params are merged after the fixed keys, so with map put semantics an extra
            // entry with the same name, such as action, would replace the value set above. A null
            // config or a null extraParams adds nothing.
            if(configWompi?.extraParams!=null){
                configWompi?.extraParams?.forEach{it->
                    paramsGeneral.put(it.key, it.value)
                }
            }
            // enqueue runs the request asynchronously, so the surrounding try only covers building
            // the params and starting the call. Exceptions inside the callback methods never reach
            // the outer catch.
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody> {
                // Reached when no HTTP response is obtained; the Throwable is dropped and the
                // caller sees only the fixed message.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only exactly 200 counts as success; other 2xx codes such as 201 fall to the
                    // else branch.
                    if (response.code() == 200) {
                        // bodyText is declared outside the try because an OkHttp response body can
                        // be read only once. The fallback below reparses this saved text instead
                        // of calling string() again.
                        var bodyText: String? = null
                        // delivered tells a parse failure apart from an exception thrown by the
                        // caller's own onResult. Once the result has been handed over, an error is
                        // rethrown rather than sending a second, error result to the same
                        // callback.
                        var delivered = false
                        try {
                            // The TypeToken keeps the generic type so Gson builds a WompiUserRes
                            // inside the envelope instead of a raw map.
                            var tipo = object : TypeToken<KTServerResponse<WompiUserRes>>() {}.type
                            bodyText = response.body()?.string()
                            val res = Gson().fromJson<KTServerResponse<WompiUserRes>>(bodyText, tipo)
                            delivered = true
                            callback.onResult(res)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // Fall back to reading only the server's error message
                            try {
                                // Reparses with data as Any, so a body whose data field does not
                                // fit WompiUserRes can still yield the server's message. If
                                // bodyText is null, Gson returns null, error.message then throws a
                                // NullPointerException, and the inner catch reports "server
                                // Error".
                                var tipo = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val errorVal = bodyText
                                val error = Gson().fromJson<KTServerResponse<Any>>(errorVal, tipo)
                                callback.onResult(KTServerResponse(false, error.message))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        // The error body text is read and discarded; the caller receives only the
                        // fixed message, whatever the server sent.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch(e:Throwable){
            // Covers synchronous failures, such as an exception while building params. The message
            // is "Error:" followed by the Throwable's toString, e.g.
            // "Error:java.lang.IllegalStateException: ...".
            callback.onResult(KTServerResponse(false, "Error:"+e))
        }
    }

    /**
     * Same flow as findWompiUserData, with a different action and a list of WompiCountryCodes as
     * data. Its failure messages, including the non-200 one, are the same strings.
     */
    fun findCountrys(configWompi:PayWompiConfig?, callback: ResultCallBack<KTServerResponse<List<WompiCountryCodes>>>){
        try {
            val actionName = "getindicativospaises"
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral.put("action", actionName)
            if(configWompi?.extraParams!=null){
                configWompi?.extraParams?.forEach{it->
                    paramsGeneral.put(it.key, it.value)
                }
            }
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var bodyText: String? = null
                        var delivered = false
                        try {
                            // The element type must be inside the TypeToken; with a bare List,
                            // Gson would fill the list with maps instead of WompiCountryCodes.
                            var tipo = object : TypeToken<KTServerResponse<List<WompiCountryCodes>>>() {}.type
                            bodyText = response.body()?.string()
                            val res = Gson().fromJson<KTServerResponse<List<WompiCountryCodes>>>(bodyText, tipo)
                            delivered = true
                            callback.onResult(res)
                        } catch (e: Exception) {
                            // Same rule as in findWompiUserData: an exception from the caller's
                            // handler is rethrown, not turned into a second result.
                            if (delivered) throw e
                            // Fall back to reading only the server's error message
                            try {
                                var tipo = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val errorVal = bodyText
                                val error = Gson().fromJson<KTServerResponse<Any>>(errorVal, tipo)
                                callback.onResult(KTServerResponse(false, error.message))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        }catch(e:Throwable){
            callback.onResult(KTServerResponse(false, "Error:"+e))
        }
    }

    /**
     * Sends names, email, phone, country id and country code under the server's field names. Only
     * the envelope is typed (data is Any), so the caller gets success and message but no typed
     * payload.
     */
    fun saveWompiUserData(configWompi:PayWompiConfig?, 
                          names: String, 
                          email: String, 
                          phone: String,
                          countryId: String,
                          countrCode: String,
                          callback: ResultCallBack<KTServerResponse<Any>>){
        try {
            val actionName = "setwompiuserinfo"
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral.put("action", actionName)
            paramsGeneral.put("Nombres", names)
            paramsGeneral.put("Celular", phone)
            paramsGeneral.put("Correo", email)
            paramsGeneral.put("IDPais", countryId)
            paramsGeneral.put("Indicativo", countrCode)
            if(configWompi?.extraParams!=null){
                configWompi?.extraParams?.forEach{it->
                    paramsGeneral.put(it.key, it.value)
                }
            }
            // Writes go through postData, whereas the two lookups use getUserAction.
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        // Unlike the lookups, no raw text is kept here, so any parse failure ends
                        // in "server Error" without trying to read the server's message.
                        var delivered = false
                        try {
                            var tipo = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val res = Gson().fromJson<KTServerResponse<Any>>(response.body()?.string(), tipo)
                            delivered = true
                            callback.onResult(res)
                        } catch (e: Exception) {
                            if (delivered) throw e
                           callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user data"))
                    }
                }
            })

        }catch(e:Throwable){
            callback.onResult(KTServerResponse(false, "Error:"+e))
        }
    }

    /**
     * Sends a transaction id with a module id and reference. Response handling matches
     * saveWompiUserData apart from the non-200 message.
     */
    fun saveWompiTransaction(configWompi:PayWompiConfig?, idTransaction: String, idModule: String, reference:String, callback: ResultCallBack<KTServerResponse<Any>>){
        try {
            val actionName = "settransaccionwompi"
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral.put("action", actionName)
            paramsGeneral.put("IDModulo", idModule)
            paramsGeneral.put("IDTransaccion", idTransaction)
            paramsGeneral.put("reference", reference)
            if(configWompi?.extraParams!=null){
                configWompi?.extraParams?.forEach{it->
                    paramsGeneral.put(it.key, it.value)
                }
            }
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            var tipo = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val res = Gson().fromJson<KTServerResponse<Any>>(response.body()?.string(), tipo)
                            delivered = true
                            callback.onResult(res)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })

        }catch(e:Throwable){
            callback.onResult(KTServerResponse(false, "Error:"+e))
        }
    }


    /**
     * Sends the token, acceptance token, payment type and its name, plus the payer's email, full
     * name and phone, under the server's field names. On success, data is parsed as WompiFontPay.
     */
    fun saveWompiFontPayMethod(configWompi:PayWompiConfig?, token:String, acept_token:String, pay_type:String, nametype:String, name:String, phone:String, email:String, callback: ResultCallBack<KTServerResponse<WompiFontPay>>){
        try {
            val actionName = "setcrearfuentepagowompi"
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral.put("action", actionName)
            paramsGeneral.put("token", token)
            paramsGeneral.put("acceptance_token", acept_token)
            paramsGeneral.put("TipoPago", pay_type)
            paramsGeneral.put("NombrePago", nametype)
            paramsGeneral.put("customer_email", email)
            paramsGeneral.put("full_name", name)
            paramsGeneral.put("phone_number", phone)
            if(configWompi?.extraParams!=null){
                configWompi?.extraParams?.forEach{it->
                    paramsGeneral.put(it.key, it.value)
                }
            }
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            // A body that does not match WompiFontPay lands in the catch and
                            // yields "server Error", with no attempt to read the server's message.
                            var tipo = object : TypeToken<KTServerResponse<WompiFontPay>>() {}.type
                            val res = Gson().fromJson<KTServerResponse<WompiFontPay>>(response.body()?.string(), tipo)
                            delivered = true
                            callback.onResult(res)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting font pays"))
                    }
                }
            })

        }catch(e:Throwable){
            callback.onResult(KTServerResponse(false, "Error:"+e))
        }
    }


    /**
     * Sends a transaction for the payment source idFont. The amount is an integer count of cents,
     * so for example 150000 stands for 1500.00 in the given currency.
     */
    fun sendWompiTransactionServer(configWompi:PayWompiConfig?, idFont:String, ammount_cents:Int, currency:String, reference:String, installments:Int, allowRecurrentPayment:Boolean?, callback: ResultCallBack<KTServerResponse<WompiTransaction>>){
        try {
            val actionName = "setcreartransaccionwompifuentepago"
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral.put("action", actionName)
            paramsGeneral.put("IDFuentePagoWompi", idFont)
            // amount_in_cents and installments are put as Int values; the params object takes
            // non-String values here.
            paramsGeneral.put("amount_in_cents", ammount_cents)
            paramsGeneral.put("currency", currency)
            paramsGeneral.put("reference", reference)
            paramsGeneral.put("installments", installments)
            // ActivarPagoAutomatico is always sent: true maps to "S", while false and null both
            // map to "N".
            if(allowRecurrentPayment!=null){
               var activePayment = "N"
                if(allowRecurrentPayment){
                    activePayment = "S"
                }
              paramsGeneral.put("ActivarPagoAutomatico", activePayment)
            }else{
                paramsGeneral.put("ActivarPagoAutomatico", "N")
            }
            if(configWompi?.extraParams!=null){
                configWompi?.extraParams?.forEach{it->
                    paramsGeneral.put(it.key, it.value)
                }
            }
            // Handling below follows the other writes: exactly 200 is parsed as WompiTransaction,
            // and anything else yields a fixed failure message.
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var delivered = false
                        try {
                            var tipo = object : TypeToken<KTServerResponse<WompiTransaction>>() {}.type
                            val res = Gson().fromJson<KTServerResponse<WompiTransaction>>(response.body()?.string(), tipo)
                            delivered = true
                            callback.onResult(res)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        // As elsewhere, the server's error text is read and dropped, and only
                        // "Error sending transaction" reaches the caller.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error sending transaction"))
                    }
                }
            })

        }catch(e:Throwable){
            callback.onResult(KTServerResponse(false, "Error:"+e))
        }
    }

}

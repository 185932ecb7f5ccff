/*
 * Builds the server requests of the recurrent payments module. Every public method starts from the
 * member's general request parameters, sets an action name and its ids, and sends them with get
 * (queries that need a parsed payload type) or post (changes, parsed as KTServerResponse<Any>).
 * Both go through ResponseCallback, which parses the body with Gson and turns any failure into an
 * unsuccessful response, so callers only ever receive KTServerResponse. getBeneficiaries is the
 * exception and is handed to UserRepository.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayWompiParams
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.KTPayWompiFont
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPaymentConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The club server's actions of the recurrent payments module: its shops, the member's saved Wompi
 * payment sources (rename, delete, share with a beneficiary) and the automatic payments charged
 * to them. Each call answers its callback once, a failure as KTServerResponse(false, message).
 */
class ReqPaymentsRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * The anonymous TypeToken subclass keeps the generic payload type for Gson to parse into.
     */
    fun getConfig(callback: ResultCallBack<KTServerResponse<RecurrentPaymentConfig>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "getconfiguracionpagosrecurrentes"
        get(params, object : TypeToken<KTServerResponse<RecurrentPaymentConfig>>() {}.type, callback)
    }

    /**
     * The shop id limits the saved sources to one shop, and the extra Wompi parameters are added
     * after it.
     */
    fun getPaymentsMethodsSaved(extraParams: List<PayWompiParams>?, idShop: String,
                                callback: ResultCallBack<KTServerResponse<List<KTPayWompiFont>>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "getfuentespagowompi"
        params["IDComercio"] = idShop
        addExtraParams(params, extraParams)
        get(params, object : TypeToken<KTServerResponse<List<KTPayWompiFont>>>() {}.type, callback)
    }

    /**
     * A null source id is sent as an empty string. The same rule holds for the other nullable ids
     * below.
     */
    fun updatePaymentMethodWompiSaved(idFontPay: String?, name: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "seteditarfuentepagowompi"
        params["IDFuentePagoWompi"] = idFontPay ?: ""
        params["Nombre"] = name
        post(params, callback)
    }

    fun deletePaymentMethodWompiSaved(idFontPay: String?, extraParams: List<PayWompiParams>?,
                                      callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "seteliminarfuentepagowompi"
        params["IDFuentePagoWompi"] = idFontPay ?: ""
        addExtraParams(params, extraParams)
        post(params, callback)
    }

    fun deleteRecurrentPayment(idRecurrentPayment: String?, idFontPay: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "seteliminarpagoautomatico"
        params["IDPagoAutomatico"] = idRecurrentPayment ?: ""
        params["IDFuentePagoWompi"] = idFontPay ?: ""
        post(params, callback)
    }

    /**
     * Moves an automatic payment from its source (idFontPayOld) to another saved source.
     */
    fun updateRecurrentPayment(idRecurrentPayment: String?, idFontPayNew: String?, idFontPayOld: String?,
                               callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "seteditarpagoautomatico"
        params["IDPagoAutomatico"] = idRecurrentPayment ?: ""
        params["IDFuentePagoWompiNueva"] = idFontPayNew ?: ""
        params["IDFuentePagoWompiAnterior"] = idFontPayOld ?: ""
        post(params, callback)
    }

    /**
     * values is the source's share parameters as a JSON list of {"Llave","Valor"}.
     */
    fun sharePayment(idFontPay: String, idBeneficiary: String, values: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = "setcompartirfuentepagowompi"
        params["IDFuentePagoWompi"] = idFontPay
        params["IDBeneficiario"] = idBeneficiary
        params["ValoresCompartir"] = values
        post(params, callback)
    }

    /**
     * The member's beneficiaries, as the user module gives them.
     */
    fun getBeneficiaries(idMember: String, moduleCall: String, date: String?, hour: String?, idAssociatedClub: String?,
                         callback: ResultCallBack<KTServerResponse<KTReservationMember>>) {
        // A new UserRepository is built with the same service and context for every call, and its
        // callback receives the answer unchanged.
        UserRepository(webservice, context).getBeneficiaries(idMember, moduleCall, date, hour, idAssociatedClub, callback)
    }

    /**
     * Entries with a null key are skipped, and a null value is sent as an empty string. The extra
     * entries are written after the fixed ones, so an extra entry with the same key replaces the
     * fixed value.
     */
    private fun addExtraParams(params: MutableMap<String, Any>, extraParams: List<PayWompiParams>?) {
        extraParams?.forEach { param ->
            param.key?.let { key -> params[key] = param.value ?: "" }
        }
    }

    /**
     * The catch only covers errors thrown while building or enqueueing the call. They are reported
     * at once as a failed response whose message includes the exception. Later errors arrive
     * through ResponseCallback.
     */
    private fun <T> get(params: MutableMap<String, Any>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            webservice.getUserAction(params).enqueue(ResponseCallback(type, callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Every post is parsed as KTServerResponse<Any>, so callers read success and message but no
     * typed data.
     */
    private fun post(params: MutableMap<String, Any>, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            webservice.postData(params).enqueue(
                ResponseCallback(object : TypeToken<KTServerResponse<Any>>() {}.type, callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Adapts Retrofit's raw body callback to ResultCallBack. Each path calls the callback once,
     * either with the parsed response or with a failed one.
     */
    private class ResponseCallback<T>(private val type: Type, private val callback: ResultCallBack<KTServerResponse<T>>) :
        Callback<ResponseBody> {

        /**
         * A network failure or cancelled call becomes a failed response with the fixed message
         * "Error". The throwable is not passed on.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Only status 200 counts as an answer to parse. Any other status, including other 2xx
            // codes, takes the else branch and reports "Error", whatever the body says.
            if (response.code() == 200) {
                // Marks that parsing finished. If the caller's own onResult throws, the exception
                // is rethrown instead of being reported as a second "server Error" result.
                var delivered = false
                try {
                    // Body JSON that does not match the type makes Gson throw, which becomes
                    // "server Error" because delivered is still false.
                    val result: KTServerResponse<T> = Gson().fromJson(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(result)
                } catch (e: Exception) {
                    if (delivered) throw e
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            } else {
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error"))
            }
        }
    }
}

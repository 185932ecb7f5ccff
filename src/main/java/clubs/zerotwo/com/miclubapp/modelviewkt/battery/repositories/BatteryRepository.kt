/*
 * Each public method names one server action, its extra parameters, whether it is sent as POST
 * through postData or through getUserAction, and the Gson type of the answer. All of these go to
 * the shared private request. That method merges the action and extras into the general user
 * parameters and enqueues the call. It turns transport errors, non-200 statuses and unparseable
 * bodies into success-false results.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryMachineActiveResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryMachineResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryOTPResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryUserStatus
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * The battery machines actions of the club server. Every call reports once through its callback;
 * a failure comes as a KTServerResponse with success false and the server's message when it sent
 * one.
 */
class BatteryRepository(private val webservice: MiClubService, private val applicationContext: Context) {

    /**
     * The read-only queries send only the general user parameters plus the action, through
     * getUserAction.
     */
    fun getBatteryConfig(callback: ResultCallBack<KTServerResponse<BatteryConfig>>) {
        request("getconfiguracionpilas", emptyMap(), false,
            object : TypeToken<KTServerResponse<BatteryConfig>>() {}.type, callback)
    }

    fun getBatteryUserStatus(callback: ResultCallBack<KTServerResponse<BatteryUserStatus>>) {
        request("getestadousuariopilas", emptyMap(), false,
            object : TypeToken<KTServerResponse<BatteryUserStatus>>() {}.type, callback)
    }

    fun getBatteryActiveStatus(callback: ResultCallBack<KTServerResponse<BatteryMachineActiveResponse>>) {
        request("getpilaactiva", emptyMap(), false,
            object : TypeToken<KTServerResponse<BatteryMachineActiveResponse>>() {}.type, callback)
    }

    fun getBatteriesList(callback: ResultCallBack<KTServerResponse<List<BatteryMachineResponse>>>) {
        request("getmaquinaspilas", emptyMap(), false,
            object : TypeToken<KTServerResponse<List<BatteryMachineResponse>>>() {}.type, callback)
    }

    fun getBatteryHistory(callback: ResultCallBack<KTServerResponse<List<BatteryHistoryResponse>>>) {
        request("gethistorialpilas", emptyMap(), false,
            object : TypeToken<KTServerResponse<List<BatteryHistoryResponse>>>() {}.type, callback)
    }

    /**
     * Sends the one-time code to the member's email; the answer names the code and its lifetime.
     */
    fun getBatteryOTPLogin(email: String, callback: ResultCallBack<KTServerResponse<BatteryOTPResponse>>) {
        request("setotppilas", mapOf("Correo" to email), true,
            object : TypeToken<KTServerResponse<BatteryOTPResponse>>() {}.type, callback)
    }

    /**
     * otpId comes from the getBatteryOTPLogin answer and code is what the member typed; the reply
     * has no typed body, so only success and message carry meaning.
     */
    fun setBatteryOTPValidation(otpId: String, code: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        request("setvalidarotppilas", mapOf("IDOTP" to otpId, "Codigo" to code), true,
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    fun setRequestBattery(idMachine: String, callback: ResultCallBack<KTServerResponse<BatteryMachineActiveResponse>>) {
        request("setsolicitarpila", mapOf("IDMaquina" to idMachine), true,
            object : TypeToken<KTServerResponse<BatteryMachineActiveResponse>>() {}.type, callback)
    }

    fun setDeliverBattery(idMachine: String, idBattery: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        request("setentregarpila", mapOf("IDMaquina" to idMachine, "IDPila" to idBattery), true,
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    /**
     * type must describe KTServerResponse<T> for the same T as the callback; nothing checks this,
     * so a mismatched TypeToken would only fail where a field is later read as T.
     */
    private fun <T> request(action: String, params: Map<String, String>, post: Boolean, type: Type,
                            callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            val requestParams = getGeneralUserRequestParams(applicationContext)
            // action is written after the general parameters and params last, so an extra key that
            // shares a name with a general parameter replaces it.
            requestParams["action"] = action
            requestParams.putAll(params)
            val call = if (post) webservice.postData(requestParams) else webservice.getUserAction(requestParams)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // For a non-200 status the error body is parsed for a server message; an
                    // absent body, an unparseable one or a null message all fall back to "Error".
                    if (response.code() != 200) {
                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val message = try {
                            Gson().fromJson<KTServerResponse<Any>>(response.errorBody()?.string(), errorVal).message
                        } catch (e: Exception) {
                            null
                        }
                        callback.onResult(KTServerResponse(false, message ?: "Error"))
                        return
                    }
                    var jsonStr: String? = null
                    var delivered = false
                    try {
                        jsonStr = response.body()?.string()
                        val result: KTServerResponse<T> = Gson().fromJson(jsonStr, type)
                        // Set right before onResult, so an exception from the caller's own handler
                        // is rethrown rather than reported as a second, failed result.
                        delivered = true
                        callback.onResult(result)
                    } catch (e: Exception) {
                        if (delivered) throw e
                        // Reparsing as KTServerResponse<Any> lets the message survive when the
                        // body does not fit T, e.g. a response field whose shape T cannot hold; if
                        // this parse fails too, "server Error" is sent.
                        try {
                            val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val error: KTServerResponse<Any> = Gson().fromJson(jsonStr, errorVal)
                            callback.onResult(KTServerResponse(false, error.message))
                        } catch (ee: Exception) {
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            // Errors while building or enqueueing the request, such as from
            // getGeneralUserRequestParams, are reported with the exception text appended to
            // "Error:"; errors inside the callbacks run later and are not caught here.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

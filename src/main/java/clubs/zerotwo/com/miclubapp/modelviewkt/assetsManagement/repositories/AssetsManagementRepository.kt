/*
 * Fetches property-administration payments and requests from the MiClubService backend, and sends
 * an approve or reject answer for one request. Each method starts from the shared user parameters
 * built from the Context and adds an action name that selects the server operation. It then
 * enqueues a Retrofit call and parses the JSON body with Gson into a KTServerResponse. Every
 * failure path is turned into a KTServerResponse with a false flag and handed to the same
 * ResultCallBack rather than thrown. The only exception is an exception thrown by the callback
 * itself.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementPay
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only the injected service and Context, so the three methods share no mutable state and can
 * be called in any order or at the same time.
 */
class AssetsManagementRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Requests the payments list through getUserAction. The result arrives later, through the
     * callback, once Retrofit finishes the call.
     */
    fun getAssetsManagementPays(callback: ResultCallBack<KTServerResponse<List<AssetManagementPay>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getpagosadministracionpropiedad"

            webservice
                    .getUserAction(params)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            // Transport failures such as a timeout or no connection collapse to a
                            // generic message, and the Throwable is dropped.
                            callback.onResult(KTServerResponse<List<AssetManagementPay>>(false, "Error"))
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200) {
                                // Kept outside the try so the fallback parse can reuse the text,
                                // because a ResponseBody can be read only once.
                                var bodyText: String? = null
                                // Separates a parse failure from an exception thrown inside
                                // callback.onResult. The latter is rethrown so the callback is
                                // never called a second time with an error.
                                var delivered = false
                                try {
                                    bodyText = response.body()?.string()
                                    val uservalidation: KTServerResponse<List<AssetManagementPay>> = Gson().fromJson(bodyText, object : TypeToken<KTServerResponse<List<AssetManagementPay>>>() {}.type)
                                    delivered = true
                                    callback.onResult(uservalidation)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    // Runs when the body is JSON but not the expected shape. For
                                    // example, if the data field is an object rather than a list,
                                    // the typed parse fails but this looser parse succeeds, and
                                    // the server's own message is passed on.
                                    try {
                                        val errorVal: KTServerResponse<Any> = Gson().fromJson(bodyText, object : TypeToken<KTServerResponse<Any>>() {}.type)
                                        callback.onResult(KTServerResponse(false, errorVal.message))
                                    } catch (e: Exception) {
                                        // Reached when the body cannot be parsed as JSON at all,
                                        // for example an HTML error page.
                                        callback.onResult(KTServerResponse(false, "server Error"))
                                    }
                                }
                            } else {
                                response.errorBody()?.string()
                                // Any status other than 200, including other 2xx codes such as 201
                                // as well as 404 or 500, ends here with a fixed message.
                                callback.onResult(KTServerResponse(false, "Error getting user"))
                            }
                        }
                    })
        } catch (e: Throwable) {
            // Catches only synchronous failures while building the parameters or enqueueing, and
            // puts the exception's text into the message.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Follows the same steps as getAssetsManagementPays but parses a list of
     * AssetManagementRequest under a different action.
     */
    fun getAssetsManagementRequest(callback: ResultCallBack<KTServerResponse<List<AssetManagementRequest>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getsolicitudesadministracionpropiedad"

            webservice
                    .getUserAction(params)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse<List<AssetManagementRequest>>(false, "Error"))
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200) {
                                var bodyText: String? = null
                                var delivered = false
                                try {
                                    bodyText = response.body()?.string()
                                    val uservalidation: KTServerResponse<List<AssetManagementRequest>> = Gson().fromJson(bodyText, object : TypeToken<KTServerResponse<List<AssetManagementRequest>>>() {}.type)
                                    delivered = true
                                    callback.onResult(uservalidation)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    try {
                                        val errorVal: KTServerResponse<Any> = Gson().fromJson(bodyText, object : TypeToken<KTServerResponse<Any>>() {}.type)
                                        callback.onResult(KTServerResponse(false, errorVal.message))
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
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }


    /**
     * Answers one request through postData. The response is parsed as KTServerResponse<Any>, the
     * loosest shape, so there is no second fallback parse before the fixed error message.
     */
    fun setRequestAnswer(requestId: String, approved: Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "respondersolicitudadministracionpropiedad"
            params["IDSolicitudPropiedad"] = requestId
            // The server receives one of two fixed words, so approved = true sends "Aprobada" and
            // false sends "Rechazada".
            params["TipoAprobacion"] = if (approved) "Aprobada" else "Rechazada"

            webservice
                    .postData(params)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onResult(KTServerResponse<Any>(false, "Error"))
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.code() == 200) {
                                var delivered = false
                                try {
                                    // The body is read straight into the parser because no second
                                    // parse needs the text.
                                    val uservalidation: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), object : TypeToken<KTServerResponse<Any>>() {}.type)
                                    delivered = true
                                    callback.onResult(uservalidation)
                                } catch (e: Exception) {
                                    if (delivered) throw e
                                    // Any body that does not parse as a KTServerResponse ends with
                                    // this fixed message.
                                    callback.onResult(KTServerResponse(false, "server Error"))
                                }
                            } else {
                                response.errorBody()?.string()

                                callback.onResult(KTServerResponse(false, "Error setting user"))
                            }
                        }
                    })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

/*
 * Fetches inventory-management data from the club server for the signed-in user: a configuration,
 * a list of categories, and the pending or delivered objects of one category. Each of the four
 * methods adds its own action name to the general user parameters, plus a category id for the two
 * object lists. It then sends them through the shared getUserAction endpoint and enqueues the
 * call. The reply arrives later in Retrofit's callback, where a 200 body is parsed with Gson into
 * a typed KTServerResponse and handed to the caller's ResultCallBack. Every other outcome is
 * reported as a KTServerResponse built from false and a short text. The methods share no mutable
 * state beyond the injected service and context, so calls need no set order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementObjectSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

@Singleton
class InventoryManagementRepository @Inject constructor(private val webservice: MiClubService,private val context: Context) {

    /**
     * Returns at once, and the result reaches callback later from the enqueued call. The exception
     * is when building or enqueueing the request throws: then callback runs right away on the
     * calling thread. The in-projection lets a callback written for any supertype of the response
     * type be passed.
     */
    fun getConfiguration(callback: ResultCallBack<in KTServerResponse<InventoryManagementConfiguration>>){
        try {
            // Starts from the common user parameters that getGeneralUserRequestParams reads from
            // the context; the action key added next selects which server operation answers.
            val userParams = getGeneralUserRequestParams(context)
            userParams.put("action","getconfiguraciongestioninventario")
            // getUserAction only builds the call; nothing is sent until enqueue, which runs the
            // request off the calling thread.
            val call = webservice.getUserAction(userParams)
            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                // A transport failure, such as no connection or a timeout, is reported only as the
                // text "Error"; the Throwable itself is not passed on.
                override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    // Only status 200 is parsed; any other code, including other 2xx codes, goes
                    // to the else branch.
                    when(response.code()) {
                        200  -> {
                            // The body can only be read once, so it is kept for the error parse
                            var bodyString: String? = null
                            // Stays null unless the first parse finishes, so the success callback
                            // below fires only on that path, and the catch block is the only
                            // reporter when parsing fails.
                            var parsed: KTServerResponse<InventoryManagementConfiguration>? = null
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type at
                                // runtime, so Gson fills the generic payload with
                                // InventoryManagementConfiguration rather than a raw map.
                                val typeTemplate = object : TypeToken<KTServerResponse<InventoryManagementConfiguration>>() {}.type
                                // Reading string() consumes and closes the body, and a null body
                                // leaves bodyString null.
                                bodyString = response.body()?.string()
                                val mResponse: KTServerResponse<InventoryManagementConfiguration> = Gson().fromJson(bodyString, typeTemplate)
                                parsed = mResponse
                            } catch (e: Exception) {
                                // This second parse runs only when the first parse failed. If the
                                // body was null or unreadable, it throws again and "server Error"
                                // is reported.
                                try {
                                    val typeTemplate = object : TypeToken<KTServerResponse<InventoryManagementConfiguration>>() {}.type
                                    val mResponse: KTServerResponse<InventoryManagementConfiguration> = Gson().fromJson(bodyString, typeTemplate)
                                    // When this retry parses, only its message is kept: the caller
                                    // gets false with that message, and the parsed payload is
                                    // dropped.
                                    callback.onResult(KTServerResponse(false, mResponse.message))
                                } catch (e2: Exception) {
                                    callback.onResult(KTServerResponse(false, "server Error"))
                                }
                            }
                            // The parsed reply is passed on as is, whatever values its own fields
                            // carry; this method does not inspect them, so telling a server-side
                            // refusal from a success is left to the callback.
                            parsed?.let { callback.onResult(it) }
                        }
                        else ->{
                            // Any non-200 status, for example 404 or 500, ends in the same fixed
                            // text "Error getting user", so the status code does not reach the
                            // caller.
                            val responseString: String? = response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }

                }
            })
        }catch (ex: Throwable){
            // Catches only errors thrown while building the parameters, creating the call or
            // enqueueing it. Exceptions thrown later inside onResponse, including those from the
            // callback itself, are not caught here. The exception's toString is appended after
            // "Error:".
            callback.onResult(KTServerResponse(false,"Error:$ex"))
        }
    }

    /**
     * Follows the getConfiguration flow step for step; only the action and the payload type
     * differ, here a list of InventoryManagementCategory.
     */
    fun getCategoryList(callback: ResultCallBack<in KTServerResponse<List<InventoryManagementCategory>>>){
        try {
            val userParams = getGeneralUserRequestParams(context)
            userParams.put("action","getcategoriasgestioninventario")
            val call = webservice.getUserAction(userParams)
            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    when(response.code()) {
                        200  -> {
                            // The body can only be read once, so it is kept for the error parse
                            var bodyString: String? = null
                            var parsed: KTServerResponse<List<InventoryManagementCategory>>? = null
                            try {
                                // The list element type is carried in the token, so each entry is
                                // built as an InventoryManagementCategory.
                                val typeTemplate = object : TypeToken<KTServerResponse<List<InventoryManagementCategory>>>() {}.type
                                bodyString = response.body()?.string()
                                val mResponse: KTServerResponse<List<InventoryManagementCategory>> = Gson().fromJson(bodyString, typeTemplate)
                                parsed = mResponse
                            } catch (e: Exception) {
                                // Parses the same saved string a second time. A success here
                                // yields only the message with false, and a second failure yields
                                // "server Error".
                                try {
                                    val typeTemplate = object : TypeToken<KTServerResponse<List<InventoryManagementCategory>>>() {}.type
                                    val mResponse: KTServerResponse<List<InventoryManagementCategory>> = Gson().fromJson(bodyString, typeTemplate)
                                    callback.onResult(KTServerResponse(false, mResponse.message))
                                } catch (e2: Exception) {
                                    callback.onResult(KTServerResponse(false, "server Error"))
                                }
                            }
                            // Reached after either branch. When parsing failed, parsed is still
                            // null, so this adds no second report to the one made in the catch
                            // block.
                            parsed?.let { callback.onResult(it) }
                        }
                        else ->{
                            val responseString: String? = response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }

                }
            })
        }catch (ex: Throwable){
            callback.onResult(KTServerResponse(false,"Error:$ex"))
        }
    }

    /**
     * Requests the object sections of the category idCategory with the
     * "getpendientesgestioninventario" action; request, status handling and parsing are the same
     * as in getConfiguration.
     */
    fun getPendingObjectsList(idCategory:String,callback: ResultCallBack<in KTServerResponse<List<InventoryManagementObjectSection>>>){
        try {
            val userParams = getGeneralUserRequestParams(context)
            userParams.put("action","getpendientesgestioninventario")
            // The category id is sent unchecked. For example, getPendingObjectsList("7", cb) sends
            // the general user parameters plus action "getpendientesgestioninventario" and
            // IDCategoria "7". An empty id is sent as it is.
            userParams.put("IDCategoria",idCategory)
            val call = webservice.getUserAction(userParams)
            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    when(response.code()) {
                        200  -> {
                            // The body can only be read once, so it is kept for the error parse
                            var bodyString: String? = null
                            var parsed: KTServerResponse<List<InventoryManagementObjectSection>>? = null
                            try {
                                // The token carries the element type, so each list entry is built
                                // as an InventoryManagementObjectSection.
                                val typeTemplate = object : TypeToken<KTServerResponse<List<InventoryManagementObjectSection>>>() {}.type
                                bodyString = response.body()?.string()
                                val mResponse: KTServerResponse<List<InventoryManagementObjectSection>> = Gson().fromJson(bodyString, typeTemplate)
                                parsed = mResponse
                            } catch (e: Exception) {
                                try {
                                    val typeTemplate = object : TypeToken<KTServerResponse<List<InventoryManagementObjectSection>>>() {}.type
                                    val mResponse: KTServerResponse<List<InventoryManagementObjectSection>> = Gson().fromJson(bodyString, typeTemplate)
                                    callback.onResult(KTServerResponse(false, mResponse.message))
                                } catch (e2: Exception) {
                                    callback.onResult(KTServerResponse(false, "server Error"))
                                }
                            }
                            // Delivers the parsed sections only when the first parse succeeded; a
                            // failed parse has already been reported with false in the catch
                            // block.
                            parsed?.let { callback.onResult(it) }
                        }
                        else ->{
                            val responseString: String? = response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }

                }
            })
        }catch (ex: Throwable){
            callback.onResult(KTServerResponse(false,"Error:$ex"))
        }
    }

    /**
     * Same as getPendingObjectsList except for the action "getentregadosgestioninventario"; both
     * return lists of InventoryManagementObjectSection and parse them the same way.
     */
    fun getDeliveredObjectsList(idCategory:String,callback: ResultCallBack<in KTServerResponse<List<InventoryManagementObjectSection>>>){
        try {
            val userParams = getGeneralUserRequestParams(context)
            userParams.put("action","getentregadosgestioninventario")
            // Uses the same IDCategoria key as the pending list, so one category id serves both
            // requests.
            userParams.put("IDCategoria",idCategory)
            val call = webservice.getUserAction(userParams)
            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    when(response.code()) {
                        200  -> {
                            // The body can only be read once, so it is kept for the error parse
                            var bodyString: String? = null
                            var parsed: KTServerResponse<List<InventoryManagementObjectSection>>? = null
                            try {
                                val typeTemplate = object : TypeToken<KTServerResponse<List<InventoryManagementObjectSection>>>() {}.type
                                bodyString = response.body()?.string()
                                val mResponse: KTServerResponse<List<InventoryManagementObjectSection>> = Gson().fromJson(bodyString, typeTemplate)
                                parsed = mResponse
                            } catch (e: Exception) {
                                try {
                                    val typeTemplate = object : TypeToken<KTServerResponse<List<InventoryManagementObjectSection>>>() {}.type
                                    val mResponse: KTServerResponse<List<InventoryManagementObjectSection>> = Gson().fromJson(bodyString, typeTemplate)
                                    callback.onResult(KTServerResponse(false, mResponse.message))
                                } catch (e2: Exception) {
                                    callback.onResult(KTServerResponse(false, "server Error"))
                                }
                            }
                            // Success path: the parsed sections go to the callback unchanged, with
                            // no check of the reply's own fields.
                            parsed?.let { callback.onResult(it) }
                        }
                        else ->{
                            val responseString: String? = response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }

                }
            })
        }catch (ex: Throwable){
            // Runs only for failures before or during enqueue, so in that case the callback is
            // invoked synchronously before this method returns.
            callback.onResult(KTServerResponse(false,"Error:$ex"))
        }
    }
}

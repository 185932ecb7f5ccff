/*
 * Fetches the club's door list and asks the server to open a door, using the injected
 * MiClubService and user parameters built from the Context. Each method builds a request map with
 * getGeneralUserRequestParams, sets its "action" key, and enqueues the call with Retrofit. The
 * outcome is then reported asynchronously through the ResultCallBack as a KTServerResponse. Any
 * failure reaches the caller as a response with a false flag and a short message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.doors.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubSectionDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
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

@Singleton
class DoorsRepository
@Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {
    // A null or empty filter sends no "Tag" key, so the request is not narrowed by tag.
    fun getDoors(filter: String?, callback: ResultCallBack<KTServerResponse<List<KTClubSectionDoor>>>) = try {

        val requestBody = context.getGeneralUserRequestParams()
        requestBody["action"] = "getpuertas"
        if (!filter.isNullOrEmpty()) {
            requestBody["Tag"] = filter
        }
        val action = webservice.getUserAction(requestBody)

        action.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The Throwable is dropped, so the caller sees only the fixed text "Error".
                callback.onResult(KTServerResponse<List<KTClubSectionDoor>>(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only status 200 is parsed; every other code, including other 2xx codes, takes
                // the else branch.
                if (response.code() == 200) {
                    // The body can only be read once, so keep it for the error fallback
                    var json: String? = null
                    // Once onResult has been called, an exception thrown from inside the callback
                    // is rethrown rather than treated as a parse error, so the caller is not
                    // called a second time.
                    var delivered = false
                    try {
                        val type = object : TypeToken<KTServerResponse<List<KTClubSectionDoor>>>() {}.type
                        json = response.body()?.string()
                        val doors = Gson().fromJson<KTServerResponse<List<KTClubSectionDoor>>>(json, type)
                        delivered = true
                        callback.onResult(doors)
                    } catch (ex: java.lang.Exception) {
                        if (delivered) throw ex
                        // Reparses the saved json as a response with an untyped payload, so a
                        // server error message still reaches the caller when the door list does
                        // not match; if that also fails, "server Error" is sent.
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val error: KTServerResponse<Any> = Gson().fromJson(json, type)
                            callback.onResult(KTServerResponse<List<KTClubSectionDoor>>(false, error.message))
                        } catch (ex: java.lang.Exception) {
                            callback.onResult(KTServerResponse<List<KTClubSectionDoor>>(false, "server Error"))
                        }
                    }
                } else {
                    // Reads the error body only to consume it; its content is ignored.
                    response.errorBody()?.string()
                    callback.onResult(KTServerResponse<List<KTClubSectionDoor>>(false, "Error getting user"))
                }
            }
        }
        )
    } catch (ex: Throwable) {

        // Catches only synchronous failures from building the map or enqueueing; exceptions inside
        // the Retrofit callbacks happen later, outside this try.
        callback.onResult(KTServerResponse<List<KTClubSectionDoor>>(false, "Error:$ex"))
    }


    fun setDoors(door: KTClubDoor, callback: ResultCallBack<KTServerResponse<Any>>) = try {

        val requestBody = context.getGeneralUserRequestParams()
        requestBody["action"] = "setabrirpuerta"
        // A null door id throws here and is reported through the outer catch as "Error:" plus the
        // exception, with no request sent.
        requestBody["IDPuerta"] = door.id!!

        // Sends through postData, whereas getDoors uses getUserAction.
        val action = webservice.postData(requestBody)
        action.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onResult(KTServerResponse<Any>(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    var delivered = false
                    try {
                        val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val result = Gson().fromJson<KTServerResponse<Any>>(response.body()?.string(), type)
                        delivered = true
                        callback.onResult(result)
                    } catch (ex: java.lang.Exception) {
                        // Same rule as in getDoors: a failure raised by the callback itself
                        // propagates instead of producing a second result.
                        if (delivered) throw ex
                        callback.onResult(KTServerResponse<Any>(false, "server Error"))
                    }
                } else {
                    response.errorBody()?.string()
                    callback.onResult(KTServerResponse<Any>(false, "Error setting user"))
                }
            }
        }
        )
    } catch (ex: Throwable) {

        callback.onResult(KTServerResponse<Any>(false, "Error:$ex"))
    }
}

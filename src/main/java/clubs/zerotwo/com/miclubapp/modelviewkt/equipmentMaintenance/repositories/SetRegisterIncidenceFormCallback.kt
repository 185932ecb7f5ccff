/*
 * Turns the server's answer to registering an incidence form into a KTServerResponse for the
 * caller. Retrofit calls onFailure or onResponse, and each path calls callback.onResult exactly
 * once. A 200 body is parsed with Gson as it comes. Any other status, a failed call or an
 * unparsable body becomes a failure with a fixed or server-given message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetRegisterIncidenceFormCallback(
    private val callback: ResultCallBack<KTServerResponse<Any>>
) : Callback<ResponseBody> {
    /**
     * A call that never got an HTTP answer reports only a generic "Error" and drops the Throwable.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 is parsed; every other code, 201 included, goes to the fixed failure
        // below.
        when(response.code()){
            200 ->{
                // The body can only be read once, so it is kept for the error parse
                var bodyString: String? = null
                var parsed: KTServerResponse<Any>? = null
                try {
                    // The anonymous TypeToken subclass keeps the generic type that erasure
                    // would hide from Gson.
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // A missing body leaves bodyString null, so fromJson yields null and the cast
                    // throws, which sends the flow to the catch.
                    bodyString = response.body()?.string()
                    val response =
                        Gson().fromJson(bodyString, type) as KTServerResponse<Any>
                    parsed = response
                }catch (e:Exception){
                    // If the kept text parses now, its message is passed on as a failure;
                    // otherwise the caller gets "server Error".
                    try {
                        val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val error =
                            Gson().fromJson(
                                bodyString,
                                type
                            ) as KTServerResponse<Any>
                        callback.onResult(KTServerResponse(false, error.message))
                    }catch (error:Exception){
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
                // parsed stays null whenever the catch ran, so the result is never sent twice.
                parsed?.let { callback.onResult(it) }
            }
            else -> {
                // The error body is read but not used; the caller always gets the same fixed
                // message.
                val serverError = response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error getting user"))
            }
        }

    }
}

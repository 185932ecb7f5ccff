/*
 * Turns the raw body of a Retrofit call into a KTServerResponse holding a mutable list of
 * LaborCheckInExtraHour and passes it to the ResultCallBack given to the constructor. Retrofit
 * calls onFailure when no response arrives and onResponse otherwise. Each path calls the callback
 * once, with either the parsed object or a failed response carrying a fixed or server-supplied
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtraHoursListCallback(back: ResultCallBack<KTServerResponse<MutableList<LaborCheckInExtraHour>>>) : Callback<ResponseBody> {

    private val callback: ResultCallBack<KTServerResponse<MutableList<LaborCheckInExtraHour>>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                // Set just before the callback runs, so an exception thrown inside onResult is
                // rethrown rather than treated as a parse error and answered a second time.
                var delivered = false
                try {
                    val gson = Gson()
                    val type = object : TypeToken<KTServerResponse<MutableList<LaborCheckInExtraHour>>?>() {}.type
                    var result: KTServerResponse<MutableList<LaborCheckInExtraHour>>
                    result = gson.fromJson<KTServerResponse<MutableList<LaborCheckInExtraHour>>>(response.body()?.string(), type)
                    delivered = true
                    callback.onResult(result)
                } catch (ex: Exception) {
                    if (delivered) throw ex
                    // Second attempt when the first parse fails: only the parsed message is kept,
                    // paired with false, and any failure here falls back to "server Error".
                    try {
                        val gson = Gson()
                        val type = object : TypeToken<KTServerResponse<MutableList<LaborCheckInExtraHour>>?>() {}.type
                        var responseBody: String? = null
                        if (response.body() != null)
                            responseBody = response.body()!!.string()
                        val result: KTServerResponse<MutableList<LaborCheckInExtraHour>>
                        result = gson.fromJson<KTServerResponse<MutableList<LaborCheckInExtraHour>>>(responseBody, type)

                        callback.onResult(KTServerResponse(false, result.message))
                    } catch (ex: Exception) {
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
            }
            else -> {
                // Every code other than 200 ends here, including other 2xx codes such as 201. The
                // error body text is read but not used, and the callback gets the fixed message.
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error getting user"))
            }
        }
    }


}

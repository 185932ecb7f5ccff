/*
 * Requests the member's hotel reservation history: it starts from the user's general request
 * parameters, adds the action, date and module, enqueues the call and parses a 200 body with Gson.
 * Every outcome reaches the caller's ResultCallBack, as a parsed result or as success false with a
 * message, instead of as an exception.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi.HotelHistory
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
 * The hotel module's actions for the Kotlin screens: the member's past reservations.
 */
class HotelRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * The reservations of the module, from the given date on when one is given.
     */
    fun getHistoryReservations(date: String?, idModule: String, callback: ResultCallBack<KTServerResponse<List<HotelHistory>>>) {
        try {
            // General user parameters come first; the keys set below replace any of the same name.
            val params = getGeneralUserRequestParams(context)
            params["action"] = "gethistorialreservashotel"
            // A null date is sent as an empty Fecha, not left out.
            params["Fecha"] = date ?: ""
            params["IDModulo"] = idModule
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        // Set once the parsed result is handed over, so an exception thrown from
                        // inside the caller's callback is rethrown instead of producing a second
                        // "server Error" result.
                        var delivered = false
                        try {
                            val type = object : TypeToken<KTServerResponse<List<HotelHistory>>>() {}.type
                            val result: KTServerResponse<List<HotelHistory>> = Gson().fromJson(response.body()?.string(), type)
                            delivered = true
                            callback.onResult(result)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The body was missing or did not match the expected shape.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                    }
                }
            })
        } catch (e: Throwable) {
            // Catches errors while building the parameters or enqueuing; the exception's text
            // follows "Error:" in the message.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

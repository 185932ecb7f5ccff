/*
 * Passes the outcome of saving a user's extra prediction to the listener as a
 * KTServerResponse<Any>. A parsed 200 body is forwarded unchanged, while network failures, other
 * codes and bodies that cannot be parsed become failed responses with fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetExtraPredictionUserCallback(back: ResultCallBack<KTServerResponse<Any>>): Callback<ResponseBody> {
    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(response.code()==200)
        {
            // Guards the catch, so a throw from the listener propagates instead of triggering a
            // second onResult call.
            var delivered = false
            try {
                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                // In its own initializer the new local is not yet in scope, so response.body()
                // reads the call parameter; a null body fails this non-null assignment.
                val response: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), responseType)
                delivered = true
                callback.onResult(response)
            }
            catch (e: Exception)
            {
                if (delivered) throw e
                callback.onResult( KTServerResponse(false, "Server error saving EXTRA PREDICTION user"))
            }


        }
        else
        {
            callback.onResult( KTServerResponse(false, "Error saving preferences EXTRA PREDICTION user"))

        }
    }
}

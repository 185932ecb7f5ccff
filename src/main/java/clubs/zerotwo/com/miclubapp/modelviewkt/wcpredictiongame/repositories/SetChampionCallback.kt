/*
 * Turns a Retrofit reply to a champion save into one KTServerResponse<Any> for the listener.
 * Network failures, non-200 codes and 200 bodies that cannot be parsed each become a failed
 * response with a fixed message.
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

class SetChampionCallback(back: ResultCallBack<KTServerResponse<Any>>): Callback<ResponseBody> {
    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(response.code()==200)
        {
            // Set just before the listener runs, so an exception the listener throws is rethrown
            // rather than reported as a second, failed result.
            var delivered = false
            try {
                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                // A missing body makes fromJson return null, which fails this non-null assignment
                // and reaches the catch.
                val response: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), responseType)
                delivered = true
                callback.onResult(response)
            }
            catch (e: Exception)
            {
                if (delivered) throw e
                callback.onResult( KTServerResponse(false, "Server error saving CHAMPION user"))
            }


        }
        else
        {
            callback.onResult( KTServerResponse(false, "Error saving preferences CHAMPION user"))

        }
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionTeams
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetTeamsChampionCallback(back: ResultCallBack<KTServerResponse<WCPredictionGameChampionTeams>>): Callback<ResponseBody> {
    private val callback = back

    /**
     * On a network or transport failure the throwable is dropped, and the listener gets only a
     * generic failure.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is parsed. Any other code, including other 2xx, takes the error branch
        // without reading the body.
        if(response.code()==200)
        {
            // The body can only be read once, so keep it for the error parse
            var bodyString: String? = null
            val parsed: KTServerResponse<WCPredictionGameChampionTeams>
            try {
                bodyString = response.body()?.string()
                val responseType = object : TypeToken<KTServerResponse<WCPredictionGameChampionTeams>>() {}.type
                // A missing body makes fromJson return null, which fails this non-null assignment
                // and lands in the catch.
                parsed = Gson().fromJson(bodyString, responseType)
            }
            catch (e: Exception)
            {
                try
                {
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val response: KTServerResponse<Any> = Gson().fromJson(bodyString, type)
                    callback.onResult( KTServerResponse(false, response.message))
                }
                catch (e:Exception)
                {
                    callback.onResult( KTServerResponse(false, "Server error in WC CHAMPION TEAMS data"))
                }
                return
            }
            // Called outside the try, so an exception from the listener is not reported as a
            // second, failed result.
            callback.onResult(parsed)


        }
        else
        {
            callback.onResult( KTServerResponse(false, "Error in WC CHAMPION TEAMS data"))

        }
    }


}

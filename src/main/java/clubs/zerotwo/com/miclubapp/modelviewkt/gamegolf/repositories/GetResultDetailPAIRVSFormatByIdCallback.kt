/*
 * Completes a Retrofit call whose payload is a single GameGolfFormatPairVSDetailGamerResult,
 * reporting through the wrapped ResultCallBack. A 200 reply goes through Gson once and, on error,
 * a second time to keep only the message. Network failures and other statuses send fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatPairVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetResultDetailPAIRVSFormatByIdCallback(private val callback: ResultCallBack<KTServerResponse<GameGolfFormatPairVSDetailGamerResult>>):
        Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Example: a 200 reply whose body is JSON of the expected shape is forwarded unchanged,
        // while a 500 goes to the else branch.
        if (response.code() == 200){
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            val serverResponse: KTServerResponse<GameGolfFormatPairVSDetailGamerResult>
            try {
                // The TypeToken gives Gson the nested generic type, which a plain class literal
                // would lose to erasure.
                val type = object : TypeToken<KTServerResponse<GameGolfFormatPairVSDetailGamerResult>>() {}.type
                bodyString = response.body()?.string()
                serverResponse = Gson().fromJson(bodyString,type)
            }catch (e1:Exception){
                try {
                    val type = object : TypeToken<KTServerResponse<GameGolfFormatPairVSDetailGamerResult>>() {}.type
                    val serverErrorResponse: KTServerResponse<GameGolfFormatPairVSDetailGamerResult> =
                            Gson().fromJson(
                                    bodyString, type
                            )
                    callback.onResult(KTServerResponse(false,serverErrorResponse.message))
                }catch (e: Exception){
                    callback.onResult(KTServerResponse(false,"server Error"))
                }
                // Exits after the error has been sent; otherwise the forward below would use an
                // unassigned serverResponse.
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false,"Error getting game result detail VS"))
        }
    }
}

/*
 * Delivers a list of GameGolfClub from a Retrofit reply to the stored ResultCallBack, wrapped in a
 * KTServerResponse. A 200 body is read once into text and parsed with Gson as a response whose
 * data is that list. If the shape does not match, the text is parsed again with String data, and
 * just the message goes on with false. Transport failures and other statuses get fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindClubesCallback(back:ResultCallBack<in KTServerResponse<List<GameGolfClub>>>):Callback<ResponseBody>{
    private val callback:ResultCallBack<KTServerResponse<List<GameGolfClub>>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code()==200){
            var bodyText: String? = null
            val serverResponse: KTServerResponse<List<GameGolfClub>>
            try {
                // The anonymous TypeToken subclass keeps the generic List type at runtime, so Gson
                // builds GameGolfClub items instead of generic maps.
                val type = object: TypeToken<KTServerResponse<List<GameGolfClub>>>() {}.type
                bodyText = response.body()?.string()
                serverResponse = Gson().fromJson<KTServerResponse<List<GameGolfClub>>>(bodyText, type)
            }catch (e:Exception){
                // The body did not match the expected data; read only its message
                try {
                    // For example, if data is a string rather than an array, the first parse
                    // throws, and this one reads it and forwards the message. If data is an
                    // object, this parse throws too and "server Error" is sent.
                    val type = object: TypeToken<KTServerResponse<String>>() {}.type
                    val serverErrorResponse = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    callback.onResult(KTServerResponse<List<GameGolfClub>>(false,serverErrorResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse<List<GameGolfClub>>(false,"server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            // Any status other than 200, such as 401, ends here with false and this fixed text.
            callback.onResult(KTServerResponse<List<GameGolfClub>>(false,"Error getting user"))
        }
    }
}

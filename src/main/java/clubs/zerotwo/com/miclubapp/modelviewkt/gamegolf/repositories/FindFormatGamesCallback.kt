/*
 * Hands the list of GameGolfFormatGameCategory from a Retrofit reply to the stored ResultCallBack
 * inside a KTServerResponse. Retrofit calls either onFailure, which reports "Error", or
 * onResponse. There, a 200 body is read once into text and parsed with Gson as a response holding
 * the list. When that throws, a second parse with String data keeps only the message, sent with
 * false. Non-200 statuses get a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindFormatGamesCallback(back:ResultCallBack<in KTServerResponse<List<GameGolfFormatGameCategory>>>):Callback<ResponseBody>{
    private val callback:ResultCallBack<KTServerResponse<List<GameGolfFormatGameCategory>>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code()==200){
            var bodyText: String? = null
            val serverResponse: KTServerResponse<List<GameGolfFormatGameCategory>>
            try {
                // TypeToken keeps the full generic type through erasure, so each list element is
                // built as a GameGolfFormatGameCategory.
                val type = object: TypeToken<KTServerResponse<List<GameGolfFormatGameCategory>>>() {}.type
                bodyText = response.body()?.string()
                // Throws when the data value is not a JSON array of matching objects, for example
                // a plain string, which sends control to the fallback below.
                serverResponse = Gson().fromJson<KTServerResponse<List<GameGolfFormatGameCategory>>>(bodyText, type)
            }catch (e:Exception){
                // The body did not match the expected data; read only its message
                try {
                    val type = object: TypeToken<KTServerResponse<String>>() {}.type
                    val serverErrorResponse = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    callback.onResult(KTServerResponse<List<GameGolfFormatGameCategory>>(false,serverErrorResponse.message))
                }catch (e:Exception){
                    // Reached when the body cannot be read even with String data, for example when
                    // it is not valid JSON or its data is an object.
                    callback.onResult(KTServerResponse<List<GameGolfFormatGameCategory>>(false,"server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            // Every status other than 200, including other 2xx codes, is reported with this text
            // and false.
            callback.onResult(KTServerResponse<List<GameGolfFormatGameCategory>>(false,"Error getting user"))
        }
    }
}

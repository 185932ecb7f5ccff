/*
 * Adapts a Retrofit reply into a KTServerResponse<Any> for the stored ResultCallBack. Retrofit
 * calls either onFailure or onResponse. A 200 reply is parsed with Gson as the full response. If
 * that throws, the same text is parsed again as a response with String data, and only its message
 * is passed on, paired with false. Transport failures and any other status code get fixed
 * messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditFormatFromGameCallback(back: ResultCallBack<in KTServerResponse<Any>>):Callback<ResponseBody>{

    private val callback:ResultCallBack<KTServerResponse<Any>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code()==200){
            // Declared outside the try so the fallback parse can reuse the text, because an OkHttp
            // body string can be read only once.
            var bodyText: String? = null
            val serverResponse: KTServerResponse<Any>
            try {
                val type = object: TypeToken<KTServerResponse<Any>>() {}.type
                bodyText = response.body()?.string()
                // Data typed Any lets Gson take any JSON value there, so a throw here comes from
                // the rest of the body rather than from the data value.
                serverResponse = Gson().fromJson<KTServerResponse<Any>>(bodyText, type)
            }catch (e:Exception){
                // The body did not match the expected data; read only its message
                try {
                    val type = object: TypeToken<KTServerResponse<String>>() {}.type
                    val serverErrorResponse = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    callback.onResult(KTServerResponse<Any>(false,serverErrorResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse<Any>(false,"server Error"))
                }
                return
            }
            // Reached only when the first parse did not throw.
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse<Any>(false,"Error getting user"))
        }
    }
}

/*
 * Passes the result of a Retrofit request on to the stored ResultCallBack as a
 * KTServerResponse<Any>. On a 200 reply the body text is parsed twice at most: first as the full
 * response, then, after a throw, with String data so only the server's message is forwarded with
 * false. A transport failure yields "Error", and any other status yields "Error creating group".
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

class EditMyGroupCallback(back: ResultCallBack<in KTServerResponse<Any>>) :Callback<ResponseBody>{
    private val callback:ResultCallBack<KTServerResponse<Any>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code()==200){
            var bodyText: String? = null
            val serverResponse: KTServerResponse<Any>
            try {
                val type = object: TypeToken<KTServerResponse<Any>>() {}.type
                bodyText = response.body()?.string()
                // If the body is not JSON of the response's shape this throws, and the catch below
                // tries again on the same bodyText.
                serverResponse = Gson().fromJson<KTServerResponse<Any>>(bodyText, type)
            }catch (e:Exception){
                // The body did not match the expected data; read only its message
                try {
                    val type = object: TypeToken<KTServerResponse<String>>() {}.type
                    val serverErrorResponse = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    callback.onResult(KTServerResponse<Any>(false,serverErrorResponse.message))
                }catch (e:Exception){
                    // Reached when even the String-data parse throws, for example when the data
                    // value is an object.
                    callback.onResult(KTServerResponse<Any>(false,"server Error"))
                }
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            // For example, a 404 reply ends here with false and "Error creating group".
            callback.onResult(KTServerResponse<Any>(false,"Error creating group"))
        }
    }
}

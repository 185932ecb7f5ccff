package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditGameCallback(back:ResultCallBack<in KTServerResponse<Any>>):Callback<ResponseBody>{
        /**
         * The single sink for every outcome of this request, whether the reply is parsed or a
         * fixed message is sent.
         */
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
                    // Needed because serverResponse is unassigned on this path, and it keeps the
                    // parsed-response call below from running after the fallback has already
                    // reported.
                    return
                }
                callback.onResult(serverResponse)
            }else{
                response.errorBody()?.string()
                // Every status other than 200, including other 2xx codes, ends here. For example,
                // a 500 reply yields false with "Error getting user".
                callback.onResult(KTServerResponse<Any>(false,"Error getting user"))
            }
        }
    }

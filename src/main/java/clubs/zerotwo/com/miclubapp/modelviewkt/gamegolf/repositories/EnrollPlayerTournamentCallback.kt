/*
 * Converts a Retrofit reply into a KTServerResponse<Any> for the stored ResultCallBack. Only a 200
 * status leads to parsing. Gson reads the body text first as the full response, then, if that
 * throws, as a response with String data whose message is forwarded with false. The same "Error
 * cancel player tournament" text is sent both when that second parse fails and for any non-200
 * status, while a transport failure sends "Error".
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

class EnrollPlayerTournamentCallback(back: ResultCallBack<in KTServerResponse<Any>>): Callback<ResponseBody> {

    private val callback:ResultCallBack<KTServerResponse<Any>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Any transport error, such as a timeout, reaches the callback only as this fixed message;
        // the Throwable is not passed on.
        callback.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code()==200){
            var bodyText: String? = null
            val serverResponse: KTServerResponse<Any>
            try {
                val type = object: TypeToken<KTServerResponse<Any>>() {}.type
                // Stored in the outer variable before parsing so the catch block can parse the
                // same text again.
                bodyText = response.body()?.string()
                serverResponse = Gson().fromJson<KTServerResponse<Any>>(bodyText, type)
            }catch (e:Exception){
                // The body did not match the expected data; read only its message
                try {
                    val type = object: TypeToken<KTServerResponse<String>>() {}.type
                    val serverErrorResponse = Gson().fromJson<KTServerResponse<String>>(bodyText, type)
                    // The response is rebuilt with Any data and false, so the caller sees the
                    // server's message but no data.
                    callback.onResult(KTServerResponse<Any>(false,serverErrorResponse.message))
                }catch (e:Exception){
                    callback.onResult(KTServerResponse<Any>(false,"Error cancel player tournament"))
                }
                return
            }
            callback.onResult(serverResponse)
        }else{
            response.errorBody()?.string()
            callback.onResult(KTServerResponse<Any>(false,"Error cancel player tournament"))
        }
    }
}

/*
 * Maps the reply to a Retrofit request onto KTServerResponse<Any> for the given ResultCallBack. A
 * 200 body is parsed generically and forwarded as is. A parse failure, a non-200 status or a
 * transport failure each become a single false response with a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetDeliverKitCallback(callback: ResultCallBack<in KTServerResponse<Any>>) : Callback<ResponseBody> {

    private val callback: ResultCallBack<in KTServerResponse<Any>> = callback

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if(response.code() == 200) {
            var delivered = false
            try{
                val SearchKitUserValidationType = object : TypeToken<KTServerResponse<Any>>() {}.type
                val respObject: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(response.body()?.string() ,SearchKitUserValidationType)
                delivered = true
                callback.onResult(respObject)
            }catch (e:Exception){
                // This guard only lets the catch turn a failure from reading or parsing the body
                // into "server Error". A throw from inside onResult propagates instead of
                // producing a second delivery.
                if (delivered) throw e
                callback.onResult(KTServerResponse(false, "server Error"))
            }

        }else{
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }



}

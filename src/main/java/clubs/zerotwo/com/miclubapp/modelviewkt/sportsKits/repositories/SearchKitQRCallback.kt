/*
 * Parses a 200 reply's body as KTServerResponse<SportsKitsKit> and hands the result to the
 * ResultCallBack passed in. Any other status, or a transport failure, produces a false response
 * with a fixed text instead. Each onFailure or onResponse call makes one onResult call. The body
 * string is shared between the first parse and the fallback parse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchKitQRCallback(callback: ResultCallBack<in KTServerResponse<SportsKitsKit>>) : Callback<ResponseBody> {

    private val callback: ResultCallBack<in KTServerResponse<SportsKitsKit>> = callback

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if(response.code() == 200) {
            // The body can only be read once, so it is kept for the error parsing below
            var bodyString: String? = null
            var delivered = false
            try{

                val gsonInstance = Gson()
                val SearchKitUserValidationType = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                bodyString = response.body()?.string()
                val respObject: KTServerResponse<SportsKitsKit> = gsonInstance.fromJson<KTServerResponse<SportsKitsKit>>(bodyString ,SearchKitUserValidationType)
                delivered = true
                callback.onResult(respObject)

            }catch (e:Exception){
                // An exception from the receiver's own onResult is passed on to Retrofit rather
                // than turned into a second, error delivery.
                if (delivered) throw e
                try{

                    val SearchKitErrorValType = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                    val stringResp = bodyString
                    // This parses the same string with the same type again. If that gives a
                    // non-null object, only its message goes back, under a false flag. A null
                    // string makes Gson return null, the non-null declaration throws, and the
                    // inner catch sends "server Error".
                    val respObject: KTServerResponse<SportsKitsKit> = Gson().fromJson<KTServerResponse<SportsKitsKit>>(stringResp, SearchKitErrorValType)
                    callback.onResult(KTServerResponse(false, respObject.message))

                }catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }else{
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }



}

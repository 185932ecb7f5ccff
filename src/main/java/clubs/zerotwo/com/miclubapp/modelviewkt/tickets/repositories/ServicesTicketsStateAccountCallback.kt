/*
 * Parses a 200 reply into KTServerResponse<List<KTClubServiceBuyTicket>> for the callback that
 * TicketsRepository.getServicesTicketsStateAccount passes in. The body string is read once and
 * kept. A failed first parse leads to a second parse that forwards only the message, or to "server
 * Error" if that also fails. Non-200 statuses and transport failures give fixed false responses,
 * with one onResult call per Retrofit callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubServiceBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServicesTicketsStateAccountCallback(callback: ResultCallBack<in KTServerResponse<List<KTClubServiceBuyTicket>>>) : Callback<ResponseBody> {

    private val callback: ResultCallBack<in KTServerResponse<List<KTClubServiceBuyTicket>>> = callback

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
                val servicesUserValidationType = object : TypeToken<KTServerResponse<List<KTClubServiceBuyTicket>>>() {}.type
                bodyString = response.body()?.string()
                val respObject: KTServerResponse<List<KTClubServiceBuyTicket>> = gsonInstance.fromJson<KTServerResponse<List<KTClubServiceBuyTicket>>>(bodyString ,servicesUserValidationType)
                delivered = true
                callback.onResult(respObject)

            }catch (e:Exception){
                // Once onResult has been called, an exception thrown by the receiver is rethrown
                // instead of being reported to it as a parse error.
                if (delivered) throw e
                try{
                    val servicesErrorValType = object : TypeToken<KTServerResponse<List<KTClubServiceBuyTicket>>>() {}.type
                    val stringResp = bodyString
                    val respObject: KTServerResponse<List<KTClubServiceBuyTicket>> = Gson().fromJson<KTServerResponse<List<KTClubServiceBuyTicket>>>(stringResp, servicesErrorValType)
                    callback.onResult(KTServerResponse(false, respObject.message))

                }catch (e:Exception){

                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }else{
            // The error body is read and discarded. Its content never reaches the callback, which
            // always gets the same fixed message here.
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }



}

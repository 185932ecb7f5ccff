/*
 * Puts the stored token in a TokenID header on every request and retries once when the server
 * rejects it. A 401 whose JSON body carries a response code of 100 triggers a forced token fetch
 * from TokenHelper. If that yields a non-empty token, the first response is closed and the request
 * is resent after a one-second pause. Otherwise, or when parsing fails, the first response is
 * returned unchanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import android.text.TextUtils
import android.util.Log
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.TokenError
import clubs.zerotwo.com.miclubapp.net.TokenHelper
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class APITokenInterceptor(val context:Context): Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        val token= TokenHelper.getToken()

        // A null token is sent as an empty TokenID header rather than leaving the header out.
        var tokenId:String=""

        if(token!=null)
        {
            tokenId=token
        }
        val original:Request=chain.request()

        val request=original.newBuilder().addHeader("TokenID",tokenId).build()

        val responseServ = chain.proceed(request)

        try
        {
            if(responseServ.code==401){
                // peekBody copies the body without consuming it, so responseServ can still be
                // returned to the caller when no retry happens.
                val inputStream: InputStream? = responseServ.peekBody(Long.MAX_VALUE).byteStream()
                val bodyString: String = Utils.convertInputStreamToString(inputStream)

                val gson = Gson()
                val type = object : TypeToken<KTServerResponse<TokenError>?>() {}.type
                var result: KTServerResponse<TokenError>
                result = gson.fromJson<KTServerResponse<TokenError>>(bodyString , type)



                if(result.response!=null && result.response!!.code==100){


                    val token=TokenHelper.forceGetToken()

                    var tokenId:String=""

                    if(token!=null)
                    {
                        tokenId=token
                    }

                    if(!TextUtils.isEmpty(tokenId))
                    {
                        // Built from original rather than request, so the retried call carries
                        // only the new TokenID header, not both.
                        val request2 =
                                original.newBuilder().addHeader("TokenID", tokenId).build()


                        responseServ.close()
                        Thread.sleep(1000)
                        return chain.proceed(request2)
                    }
                }

            }

        }
        catch (ex:Exception)
        {
            // Parse and refresh errors are only logged, and the first response is returned. I/O
            // errors, such as a failed retry, reach the caller.
            Log.d("Error session token",ex.message.toString());
            if (ex is IOException) throw ex
        }



        return responseServ
    }
}

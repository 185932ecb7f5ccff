/*
 * Sends each request with a Bearer token from SessionTokenHelper. On a 401 it refreshes the token
 * and resends up to two more times, and it closes the session when the server keeps refusing. The
 * error body of each 401 is parsed into KTServerResponse<TokenError>: a TokenError code of 200
 * leads to a refresh and retry, and any other code closes the session. getTryToken does each
 * refresh, closes the rejected response and waits ten seconds before the retry, so one request can
 * block its thread for over twenty seconds.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import android.util.Log
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.TokenError
import clubs.zerotwo.com.miclubapp.net.SessionManager
import clubs.zerotwo.com.miclubapp.net.SessionTokenHelper
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.SessionToken
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SessionInterceptor(val context:Context): Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        //last response obtained, returned as is if a later step fails
        var responseServ: Response? = null
        try
        {
            val originalReq = chain.request()


            val tokenObj = SessionTokenHelper.getToken();

            // Closing the session here does not stop the request; it is still sent, with an empty
            // token if tokenObj has no data.
            checkForErrorCloseSessionToken(tokenObj)




            var stringToken = getStringToken(tokenObj)

            var original: Request = originalReq.newBuilder().addHeader("Authorization", "Bearer " + stringToken).build()


            responseServ = chain.proceed(original)




            // Worst case: a 401 with code 200 leads to a refresh and retry. A second 401 with code
            // 200 leads to another refresh and retry. A third 401 closes the session, and that
            // third response is returned.
            if (responseServ.code == 401) {
                var inputStream = responseServ.peekBody(Long.MAX_VALUE).byteStream()
                // When the parsed body has no response, getErrorData has already closed the
                // session and the !! on the next check throws, so the catch returns this 401
                // response.
                var resultError = getErrorData(inputStream)

                //If the token is Unathorized...
                if(resultError.response!!.code==200)
                {
                    //we force the call to the server to get a new token
                    val (originalTmp, stringTokenTmp) = getTryToken(responseServ, originalReq, stringToken)
                    stringToken = stringTokenTmp //we keep the new token
                    responseServ = chain.proceed(originalTmp) //we use the response for the next call, in case of failure

                    //in case the cal is again wrong, probably the user session has expired
                    if(responseServ.code==401)
                    {
                        inputStream = responseServ.peekBody(Long.MAX_VALUE).byteStream()

                        resultError = getErrorData(inputStream)

                        if(resultError.response!!.code==200)//if trying a new token
                        {
                            //we get a second try of token
                            val (originalTmp2, _) = getTryToken(responseServ, originalReq, stringToken)
                            responseServ = chain.proceed(originalTmp2)//we call again the server
                            if(responseServ.code==401) //if it´s unanthorized, close session
                            {
                                SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized),resultError.message))
                            }

                        }else //unathorized close session
                        {
                            SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized),resultError.message))
                        }
                    }
                }else
                { SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized),resultError.message))  }
            }
            return responseServ
        }
        catch (ex:Exception)
        {
            Log.d("Error session",ex.message.toString())
            if (ex is IOException) throw ex
        }

        // Null only when the failure came before the first send, for example while reading the
        // token; the request then goes out unchanged, without the Authorization header.
        return responseServ ?: chain.proceed(chain.request())
    }

    private fun getErrorData(byteStream: InputStream?): KTServerResponse<TokenError> {
        // Fallback returned when reading or parsing the body throws.
        var result = KTServerResponse<TokenError>(false, "Unathorized")
        try {
            val bodyString: String = Utils.convertInputStreamToString(byteStream)
            val gson = Gson()
            val type = object : TypeToken<KTServerResponse<TokenError>?>() {}.type
            result = gson.fromJson<KTServerResponse<TokenError>>(bodyString , type)
            if (result.response == null)
            {
                SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized),result.message))
            }

            return result
        }
        catch (ex:Exception)
        {
            Log.d("Error session",ex.message.toString())
        }

        return result
    }

    private fun getTryToken(responseServ: Response, originalReq: Request, stringToken: String): Pair<Request, String> {
        // Session errors found here close the session but still produce a request, carrying
        // whatever getStringToken returns.
        var tokenObj: ClubTokenResponse<SessionToken>? = SessionTokenHelper.forceGetToken(stringToken)

        checkForErrorCloseSessionToken(tokenObj)

        var refreshedToken = getStringToken(tokenObj)

        // The rejected response must be closed before the chain proceeds again; the caller
        // replaces its reference with the retried response.
        responseServ.close()
        Thread.sleep(10000)
        val originalTmp = originalReq.newBuilder().addHeader("Authorization", "Bearer " + refreshedToken).build()
        return Pair(originalTmp, refreshedToken)
    }

    private fun checkForErrorCloseSessionToken(tokenObj: ClubTokenResponse<SessionToken>?) {
        if (tokenObj != null && tokenObj.error != null) {
            SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized),tokenObj.error.message))
        }
    }

    private fun getStringToken(tokenObj: ClubTokenResponse<SessionToken>?): String {
        // Returns an empty string when there is no token object or no data. A data object whose
        // token is null makes the !! throw, which intercept catches.
        if (tokenObj != null && tokenObj.dataObj != null)
            return tokenObj.dataObj!!.token!!
        return ""
    }


}

package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import clubs.zerotwo.com.miclubapp.ClubApplication
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap

/**
 * The club server for the Kotlin repositories: the same endpoint and "action" parameter as
 * net.ClubServiceRestPortRetrofit; the body is the KTServerResponse envelope, parsed by the caller.
 */
@JvmSuppressWildcards
interface MiClubService {

    @GET("./")
    fun getUserAction(@QueryMap params: Map<String, Any>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("./")
    fun postData(@FieldMap params: Map<String, Any>): Call<ResponseBody>

    @Multipart
    @POST("./")
    fun postFiles(@PartMap params: Map<String, RequestBody>, @Part files: List<MultipartBody.Part?>): Call<ResponseBody>

    companion object {
        private const val TIME_OUT_SECONDS = 90L

        /**
         * A service at the server URL setting (ClubContext.getUrlTmpPreferences), sending the API
         * token and the member's session token on every call.
         */
        fun create(context: Context?): MiClubService {
            val appContext = context?.applicationContext ?: ClubApplication.getAndContext()
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BASIC
            val client = OkHttpClient.Builder()
                    .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(APITokenInterceptor(appContext))
                    .addInterceptor(SessionInterceptor(appContext))
                    .addInterceptor(logging)
                    .build()
            return Retrofit.Builder()
                    .baseUrl((appContext as ClubApplication).context.urlTmpPreferences)
                    .client(client)
                    .build()
                    .create(MiClubService::class.java)
        }
    }
}

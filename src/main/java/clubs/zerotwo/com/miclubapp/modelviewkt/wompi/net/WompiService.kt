package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net

import clubs.zerotwo.com.miclubapp.ClubApplication

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The Wompi payments API (v1) that the app calls with the merchant's public key: the merchant's
 * accepted methods and acceptance token, creating a transaction and reading its status.
 */
interface WompiService {

    @GET("merchants/{publicKey}")
    fun getMerchant(@Path("publicKey") publicKey: String): Call<ResponseBody>

    @POST("transactions")
    fun createTransaction(@Body body: RequestBody): Call<ResponseBody>

    @GET("transactions/{id}")
    fun getTransaction(@Path("id") id: String): Call<ResponseBody>

    companion object {

        /**
         * mode "production" uses Wompi's production environment, anything else its sandbox; both
         * are reached under the server URL setting. Every request carries the public key as its
         * bearer token.
         */
        fun create(merchantPublicKey: String, mode: String?): WompiService {
            val environment = if (mode == "production") "production" else "sandbox"
            val serverUrl = (ClubApplication.getAndContext() as ClubApplication).context.urlTmpPreferences
            val baseUrl = serverUrl.toHttpUrl().resolve("wompi/$environment/v1/")!!
            val client = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer $merchantPublicKey")
                        .build())
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(WompiService::class.java)
        }
    }
}

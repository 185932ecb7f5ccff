package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import clubs.zerotwo.com.miclubapp.ClubApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The club server for the Kotlin repositories: the same endpoint and "action" parameter as
 * net.ClubServiceRestPortRetrofit; the calls are those of MiClubServicePort.
 */
interface MiClubService : MiClubServicePort {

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
                    .addCallAdapterFactory(CallbackTypeCallAdapterFactory())
                    // Callbacks on the main thread, as Retrofit gives them on Android, on any JVM too
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .build()
                    .create(MiClubService::class.java)
        }
    }
}

/*
 * Requests the weather configuration from the server by adding an action to the general user
 * parameters. It queues an asynchronous call whose reply WeatherConfigurationCallback parses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.Repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MiClubWeatherRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<WeatherConfiguration>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getconfiguracionclima"
            webservice.getUserAction(requestParams).enqueue(WeatherConfigurationCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}

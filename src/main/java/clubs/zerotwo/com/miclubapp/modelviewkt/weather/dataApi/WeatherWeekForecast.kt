package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One day of the week forecast; the status is the same key set as the hourly rows.
 */
data class WeatherWeekForecast(

        @SerializedName("Dia")
        val dayText: String?,

        @SerializedName("EstadoDia")
        val dayStatus: String?,

        @SerializedName("TemperaturaMaxima")
        val maxTemp: String?,

        @SerializedName("TemperaturaMinima")
        val minTemp: String?
)

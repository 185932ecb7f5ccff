/*
 * One row of the hourly forecast, mapped by Gson from the JSON keys in its annotations;
 * WeatherConfiguration.hourList holds these rows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The temperature, percent and humidity are kept as raw nullable strings, not numbers.
 */
data class WeatherHourForecast(

        @SerializedName("TextoHora")
        val hourText: String?,

        @SerializedName("EstadoHora")
        val hourStatus: String?,

        @SerializedName("TemperaturaHora")
        val hourTemp: String?,

        @SerializedName("Porcentaje")
        val percent: String?,

        @SerializedName("TextoEstado")
        val statusText: String?,

        @SerializedName("Humedad")
        val humidity: String?

)

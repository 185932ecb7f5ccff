package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The header card of the weather screen: the day shown, the status key that picks the main icon,
 * the temperature, the relative humidity and the list of specs.
 */
data class WeatherHeader(

        @SerializedName("FechaVisual")
        val visualDate: String?,

        @SerializedName("EstadoClima")
        val weatherStatus: String?,

        @SerializedName("Temperatura")
        val temperature: String?,

        @SerializedName("HumedadRelativa")
        val relativeHumidity: String?,

        @SerializedName("Especificaciones")
        val weatherSpecs: List<WeatherSpec>?
)

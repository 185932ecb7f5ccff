/*
 * Holds the weather screen's settings as Gson reads them from JSON, with each field mapped to the
 * key in its annotation: a header, a weekly forecast list, an hourly forecast list, light and dark
 * header colors, two display flags and the labels for the hourly columns. The colors and flags are
 * kept as raw strings, not as parsed colors or booleans.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON becomes null and each reader must check
 * for it.
 */
data class WeatherConfiguration(

        @SerializedName("HeaderClima")
        val headerWeather: WeatherHeader?,

        @SerializedName("PronosticoSemana")
        val weekList: List<WeatherWeekForecast>?,

        @SerializedName("TiempoPorHora")
        val hourList: List<WeatherHourForecast>?,

        @SerializedName("ColorHeaderFondoClaro")
        val headerClearColorStr: String?,

        @SerializedName("ColorHeaderFondoOscuro")
        val headerDarkColorStr: String?,

        @SerializedName("MostrarTitulosTiempoPorHora")
        val showHourTitles: String?,

        @SerializedName("MostrarColumnaHumedad")
        val showHumidityColumn: String?,

        @SerializedName("LabelHora")
        val labelHour: String?,

        @SerializedName("LabelTemperaturaHora")
        val labelHourTemp: String?,

        @SerializedName("LabelTextoEstadoHora")
        val labelHourStatus: String?,

        @SerializedName("LabelPorcentajeHora")
        val labelHourPercent: String?,

        @SerializedName("LabelHumedadHora")
        val labelHourHumidity: String?,

        @SerializedName("LabelTextoHora")
        val labelHourText: String?


)

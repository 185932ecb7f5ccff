package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One spec of the header card (wind, rain, UV…): an icon URL and its text.
 */
data class WeatherSpec(

        @SerializedName("Icono")
        val icon: String?,

        @SerializedName("Nombre")
        val name: String?
)

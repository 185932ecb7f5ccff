/*
 * Holds an event's map image settings as Gson reads them from JSON, matching each property to the
 * Spanish key in its SerializedName annotation.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so sizes and show flags arrive as text and may be null.
 */
data class EvInfoMap(
    @SerializedName("ImagenMapa")
    val imageMap : String?,
    @SerializedName("ImagenAlto")
    val imageHeigth : String?,
    @SerializedName("ImagenAncho")
    val imageWidth : String?,
    @SerializedName("ImagenDisponible")
    val imageAvalaible : String?,
    @SerializedName("ImagenNoDisponible")
    val imageNotAvalaible : String?,
    @SerializedName("MostrarParcialmenteDisponible")
    val showPartiallyAvailable : String?,
    @SerializedName("ImagenParcialmenteDisponible")
    val imagePartiallyAvailable : String?
)

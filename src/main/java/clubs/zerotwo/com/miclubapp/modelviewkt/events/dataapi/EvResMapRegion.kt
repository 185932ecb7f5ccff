package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * The region of an event's map an element occupies.
 */
data class EvResMapRegion(
    @SerializedName("X") val xPos: Double,
    @SerializedName("Y") val yPos: Double,
    @SerializedName("Ancho") val width: Double,
    @SerializedName("Alto") val heigth: Double
)

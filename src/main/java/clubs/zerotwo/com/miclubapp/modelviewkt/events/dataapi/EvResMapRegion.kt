package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * The region of an event's map an element occupies.
 */
data class EvResMapRegion(
    @SerializedName("X") val x: Double,
    @SerializedName("Y") val y: Double,
    @SerializedName("Ancho") val width: Double,
    @SerializedName("Alto") val height: Double
)

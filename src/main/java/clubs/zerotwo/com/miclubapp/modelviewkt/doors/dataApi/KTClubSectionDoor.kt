package clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A group of doors (a building, an entrance) with its doors.
 */
data class KTClubSectionDoor(
    @SerializedName("IDSeccion") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Puertas") val doors: List<KTClubDoor>?
)

package clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

import com.google.gson.annotations.SerializedName

/**
 * A door of the club that the member may open from the app.
 */
data class KTClubDoor(
    @SerializedName("IDPuerta") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?
) : Sectionable() {

    override fun getType(): Int = 1
}

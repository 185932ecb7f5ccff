package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A work site the employee may check in at; its id is sent as IDSitioTrabajo.
 */
data class LaborCheckInWorkingPlace(
    @SerializedName("IDLugarTrabajo") val id: String?,
    @SerializedName("Nombre") val name: String?
)

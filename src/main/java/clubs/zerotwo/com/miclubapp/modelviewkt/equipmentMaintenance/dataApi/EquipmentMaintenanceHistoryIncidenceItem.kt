package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An incidence reported on an equipment, as its history lists it.
 */
data class EquipmentMaintenanceHistoryIncidenceItem(
        @SerializedName("IDIncidencia") val idIncidence: String?,
        @SerializedName("NombreQuienReporta") val name: String?,
        @SerializedName("FechaReporte") val date: String?,
        @SerializedName("Foto") val photo: String?
)

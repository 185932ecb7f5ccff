package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One incidence in detail: who reported it, when, and the answers of its form.
 */
data class EquipmentMaintenanceHistoryIncidenceDetailItem(
        @SerializedName("IDIncidencia") val idIncidence: String?,
        @SerializedName("NombreQuienReporta") val name: String?,
        @SerializedName("FechaReporte") val date: String?,
        @SerializedName("Detalle") val detail: List<DetailEquipment>?
)

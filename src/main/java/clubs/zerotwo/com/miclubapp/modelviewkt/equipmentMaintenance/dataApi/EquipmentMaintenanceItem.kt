/*
 * Holds one piece of equipment as Gson reads it from JSON keyed by the names in the annotations:
 * photo, description, a state text with its color, nested detail entries, and four flags on
 * whether incidence and maintenance-control registration and history are allowed. Every property
 * is nullable, so an absent key leaves null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EquipmentMaintenanceItem(
        @field:SerializedName("IDEquipo") val idEquipment: String?,
        @SerializedName("IDCategoria") val idCategory: String?,
        @SerializedName("NombreEquipo") val nameEquipment: String?,
        @SerializedName("Foto") val photo: String?,
        @SerializedName("TituloDescripcion") val titleDescription: String?,
        @SerializedName("TextoDescripcion") val textDescription: String?,
        @SerializedName("Estado") val state: String?,
        @SerializedName("ColorEstado") val stateColor: String?,
        @SerializedName("DetalleEquipo") val detailEquipment: List<DetailEquipment>?,
        @SerializedName("PermitirRegistroIncidencia") val allowIncidenceRegister: String?,
        @SerializedName("PermitirRegistroControlMantenimiento") val allowMaintenanceControlRegister: String?,
        @SerializedName("PermitirHistorialIncidencia") val allowIncidenceHistory: String?,
        @SerializedName("PermitirHistorialControl") val allowMaintenanceControlHistory: String?
)

package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The equipment maintenance module's labels.
 */
data class EquipmentMaintenanceConfiguration(
        @SerializedName("LabelTitulo") val labelTitle: String?,
        @SerializedName("LabelBotonCrearEquipo") val labelCreateEquipment: String?,
        @SerializedName("LabelBotonRegistrarIncidencia") val labelRegisterIncidence: String?,
        @SerializedName("LabelBotonRegistrarControl") val labelRegisterControl: String?,
        @SerializedName("LabelBotonHistorialIncidencias") val labelHistoryIncidence: String?,
        @SerializedName("LabelBotonHistorialControl") val labelHistoryControl: String?
)

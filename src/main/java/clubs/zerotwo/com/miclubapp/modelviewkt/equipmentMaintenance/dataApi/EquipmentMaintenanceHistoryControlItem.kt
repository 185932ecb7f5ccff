/*
 * Holds the maintenance control history of an equipment as a list of controls, each with its own
 * detail lines.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The maintenance controls registered for an equipment.
 */
data class EquipmentMaintenanceHistoryControlItem(
        @SerializedName("Controles") val controls: List<Control>?
) {
    /**
     * One registered control: who registered it, when, the resulting state and its title/value
     * lines.
     */
    data class Control(
            @SerializedName("NombreQuienRegistra") val name: String?,
            @SerializedName("FechaControl") val date: String?,
            @SerializedName("Estado") val state: String?,
            @SerializedName("Detalle") val detail: List<DetailEquipment>?
    )
}

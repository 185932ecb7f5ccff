/*
 * Holds one category as Gson reads it from JSON: an id, a name, an icon and an
 * assigned-maintenance display setting.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EquipmentInventoryMaintenanceCategory(
    @SerializedName("IDCategoria")
    val idCategory: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Icono")
    val icon: String?,
    @SerializedName("MostrarMantenimientosAsignados")
    val showAssignedMaintenance: String?
)

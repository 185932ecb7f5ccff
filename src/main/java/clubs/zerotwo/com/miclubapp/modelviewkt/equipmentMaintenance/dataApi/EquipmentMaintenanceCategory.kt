package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of equipment under maintenance.
 */
data class EquipmentMaintenanceCategory(
        @SerializedName("IDCategoria") val idCategory: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Icono") val icon: String?,
        @SerializedName("PermitirCrearEquipo") val allowCreateEquipment: String?
)

package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A state an equipment may be left in by a maintenance control; its id is sent as IDEstado.
 */
data class EquipmentMaintenanceStatus(
        @SerializedName("IDEstado") val id: String?,
        @SerializedName("Nombre") val name: String?
)

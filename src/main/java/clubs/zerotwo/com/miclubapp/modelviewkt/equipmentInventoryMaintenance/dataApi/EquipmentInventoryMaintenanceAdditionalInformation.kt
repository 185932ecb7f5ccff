/*
 * Holds one titled value and its type string, read by Gson from Titulo, Valor and Tipo; all may be
 * null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EquipmentInventoryMaintenanceAdditionalInformation(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Valor")
    val value: String?,
    @SerializedName("Tipo")
    val type: String?
)

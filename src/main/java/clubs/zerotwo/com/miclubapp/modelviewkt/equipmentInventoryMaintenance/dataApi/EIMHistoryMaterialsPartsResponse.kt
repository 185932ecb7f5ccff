/*
 * Gson maps each Spanish JSON key of a history entry for a material or part onto an English-named
 * property, and any absent key leaves its property null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMHistoryMaterialsPartsResponse(
    @SerializedName("NombreComponente")
    val nameComponent: String?,
    @SerializedName("Codigo")
    val code: String?,
    @SerializedName("Cantidad")
    val quantity: String?,
    @SerializedName("Proveedor")
    val provider: String?,
    @SerializedName("ValoresDinamicos")
    val dynamicValues: List<EquipmentInventoryMaintenanceAdditionalInformation>?,
)

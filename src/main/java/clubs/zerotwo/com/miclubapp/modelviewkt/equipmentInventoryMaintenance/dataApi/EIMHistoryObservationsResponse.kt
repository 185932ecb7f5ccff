/*
 * Gson fills this from the observations block of a maintenance history entry, mapping Spanish keys
 * onto English properties; the next maintenance date stays a raw string, and any missing key
 * leaves null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMHistoryObservationsResponse(
    @SerializedName("Observaciones")
    val observations: String?,
    @SerializedName("FechaProximoMantenimiento")
    val nextMaintenanceDate: String?,
    @SerializedName("NombreValida")
    val validatorName: String?,
    @SerializedName("AreaEncargada")
    val responsibleArea: String?,
    @SerializedName("ValoresDinamicos")
    val dynamicValues: List<EquipmentInventoryMaintenanceAdditionalInformation>?,
)

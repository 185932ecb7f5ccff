/*
 * Gson reads one performed-activity row from JSON keyed by the names in each annotation. Every
 * field is nullable, so callers must handle any missing value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterEmployeeActivitiesPerformedPreResponse(
    @SerializedName("IDLocalActividad")
    val idLocalActivity: String?,
    @SerializedName("NombreActividad")
    val nameActivity: String?,
    @SerializedName("SiSeRealizoActividad")
    val ifPerformed: String?,
    @SerializedName("Observaciones")
    val observations: String?,
    @SerializedName("CamposDinamicos")
    val dynamicFields: List<EIMDynamicFieldPreResponse>?,
)

/*
 * Gson maps the general maintenance header from the annotated JSON keys. It carries nullable name,
 * date, type id and extra dynamic fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterEmployeeGeneralInfoPreResponse(
    @SerializedName("NombreMantenimiento")
    val nameMaintenance: String?,
    @SerializedName("FechaMantenimiento")
    val dateMaintenance: String?,
    @SerializedName("IDTipoMantenimiento")
    val idTypeMaintenance: String?,
    @SerializedName("CamposDinamicos")
    val dynamicFields: List<EIMDynamicFieldPreResponse>?,
)

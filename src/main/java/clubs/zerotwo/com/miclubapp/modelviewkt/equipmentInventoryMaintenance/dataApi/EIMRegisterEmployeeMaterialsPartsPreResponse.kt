/*
 * Gson reads one material or part row: component name, code, quantity, provider and dynamic
 * fields, all nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterEmployeeMaterialsPartsPreResponse(
    @SerializedName("IDLocalMovimiento")
    val idLocalMov: String?,
    @SerializedName("NombreComponente")
    val nameComponent: String?,
    @SerializedName("Codigo")
    val code: String?,
    @SerializedName("Cantidad")
    val quantity: String?,
    @SerializedName("Proveedor")
    val provider: String?,
    @SerializedName("CamposDinamicos")
    val dynamicFields: List<EIMDynamicFieldPreResponse>?,
)

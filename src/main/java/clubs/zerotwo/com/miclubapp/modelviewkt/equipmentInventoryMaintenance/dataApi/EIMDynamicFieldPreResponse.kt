/*
 * Pairs a field identifier with its value as nullable strings, mapped by Gson from JSON keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMDynamicFieldPreResponse(

    @SerializedName("IDCampo") val idField: String?,
    @SerializedName("Valor") val value: String?

)

/*
 * Gson fills these two fields from a JSON object's IDEstadoActual and Valor keys; only idState is
 * declared nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterObservationsRecoStates(
    @SerializedName("IDEstadoActual")
    val idState: String?,
    @SerializedName("Valor")
    val value: String
)

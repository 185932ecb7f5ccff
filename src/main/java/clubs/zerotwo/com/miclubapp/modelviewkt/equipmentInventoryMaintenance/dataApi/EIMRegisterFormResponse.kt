/*
 * Carries the maintenance id that Gson reads from the response's "IDMantenimiento" key; it stays
 * null if that key is missing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterFormResponse(
    @SerializedName("IDMantenimiento")
    val idMaintenance: String?
)

/*
 * One maintenance-type option, pairing its id with its value; Gson leaves either one null when its
 * key is absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterGeneralInfoConfigType(
    @SerializedName("IDTipoMantenimiento")
    val idMaintenanceType: String?,
    @SerializedName("Valor")
    val value: String?
)

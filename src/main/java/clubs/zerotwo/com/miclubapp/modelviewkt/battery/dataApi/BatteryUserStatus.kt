/*
 * Gson-mapped flag; it is null when the key is missing, which is distinct from false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

import com.google.gson.annotations.SerializedName

data class BatteryUserStatus(
    @SerializedName("UsuarioActivo")
    val userActive: Boolean?
)

/*
 * Gson maps an activity type's id and name from JSON; absent keys become null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnActivityType(
    @SerializedName("IDTipoActividad")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)

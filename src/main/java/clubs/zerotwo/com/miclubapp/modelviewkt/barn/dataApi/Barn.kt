/*
 * Gson maps a barn's JSON id and name here; both may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class Barn(
    @SerializedName("IDPesebrera")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)

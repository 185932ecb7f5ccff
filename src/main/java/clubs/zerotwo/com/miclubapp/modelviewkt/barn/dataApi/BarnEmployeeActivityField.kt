/*
 * Gson maps a title and description pair from JSON; either may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnEmployeeActivityField(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Descripcion")
    val description: String?
)

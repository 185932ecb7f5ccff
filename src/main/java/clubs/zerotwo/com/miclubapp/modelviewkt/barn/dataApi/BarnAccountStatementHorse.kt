/*
 * Gson fills a horse's id and name from JSON; missing keys leave them null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnAccountStatementHorse(
    @SerializedName("IDCaballo")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)

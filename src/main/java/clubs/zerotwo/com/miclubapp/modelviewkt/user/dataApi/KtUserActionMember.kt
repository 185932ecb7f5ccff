/*
 * Pairs an action number with its description, both read by Gson as nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

data class KtUserActionMember(
    @SerializedName("NumeroAccion") val actionNumber: String?,
    @SerializedName("Descripcion") val description: String?
)

/*
 * Summary item for a pending authorization, whose id comes from the same IDAutorizacion key as the
 * detail and history types.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsPendingAuthResponse(
    @SerializedName("IDAutorizacion")
    val id: String?,
    @SerializedName("NombreAutorizacion")
    val name: String?,
    @SerializedName("DescripcionCorta")
    val shortDescription: String?
)

/*
 * Pairs a title with a value, read by Gson from the Titulo and Valor keys; either may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsApprovalInfo(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Valor")
    val value: String?
)

/*
 * One title/value row from the infoAuth list of a pending authorization's detail.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsPendingAuthDetailInfo(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Valor")
    val value: String?,
)

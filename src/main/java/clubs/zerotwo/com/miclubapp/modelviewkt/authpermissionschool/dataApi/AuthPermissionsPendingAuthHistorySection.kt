/*
 * Groups the info rows of one history section. A missing list deserializes as null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsPendingAuthHistorySection(
    @SerializedName("Informacion")
    val info: List<AuthPermissionsPendingAuthHistoryInfo>?
)

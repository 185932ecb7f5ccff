/*
 * One information section of an approval response: an icon and its list of info entries, both
 * nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsApprovalSection(
        @SerializedName("Icono")
        val icon:String?,
        @SerializedName("Informacion")
        val info: List<AuthPermissionsApprovalInfo>?
)

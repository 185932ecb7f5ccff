/*
 * Gson-mapped category record: each annotation binds a property to a server JSON key, and only id
 * and name are non-null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsSchoolCategory(
    @SerializedName("IDcategoria") val id:String,
    @SerializedName("Nombre") var name: String,
    @SerializedName("Icono") val iconServer:String?,
    @SerializedName("Tipo") val type:String?
)

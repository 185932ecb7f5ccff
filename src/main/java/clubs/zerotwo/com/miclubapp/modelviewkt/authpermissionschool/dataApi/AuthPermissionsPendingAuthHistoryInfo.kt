/*
 * One title/value row inside a history section, with the value's color and check flag kept as
 * unparsed strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsPendingAuthHistoryInfo(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Valor")
    val value: String?,
    @SerializedName("ColorValor")
    val colorValue: String?,
    @SerializedName("MostrarCheckValor")
    val showCheckValue: String?
)

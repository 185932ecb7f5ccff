/*
 * Maps one history entry of an authorization from JSON, keeping the status text and its color as
 * plain strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Detail lines are nested twice: sections holds sections, and each section carries its own list of
 * info rows.
 */
data class AuthPermissionsPendingAuthHistory(
    @SerializedName("IDAutorizacion")
    val id: String?,
    @SerializedName("NombreAutorizacion")
    val name: String?,
    @SerializedName("EstadoTexto")
    val stateText: String?,
    @SerializedName("ColorEstado")
    val colorState: String?,
    @SerializedName("MostrarCheckEstado")
    val showCheckState: String?,
    @SerializedName("DetalleSecciones")
    val sections: List<AuthPermissionsPendingAuthHistorySection>?
)

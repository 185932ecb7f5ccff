/*
 * Gson-mapped configuration for one category. It carries the texts and labels for that category's
 * request screens and the request types a user can pick from.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsSchoolCategoryConfig (
    @SerializedName("IDcategoria") val id:String,
    @SerializedName("Nombre") var name:String,
    @SerializedName("Icono") val iconServer:String?,
    @SerializedName("TextoVerMisSolicitudes") val textSeeMyRequest:String?,
    @SerializedName("TituloCrearNuevaSolicitud") val titleCreateNewRequest:String?,
    @SerializedName("IntroCrearNuevaSolicitud") val introCreateNewRequest:String?,
    @SerializedName("PermiteSeleccionarUsuarioSolicitud") val allowSelectUserRequest:String?,
    @SerializedName("TextoSeleccionarUsuarioSolicitud") val textSelectUserRequest:String?,
    @SerializedName("LabelSeleccionarSolicitud") val labelSelectRequest:String?,
    @SerializedName("TiposSolicitud")val typesRequest:List<AuthPermissionsSchoolTypeRequest>?,
    @SerializedName("LabelTituloAutorizacionesPendientes")val labelTitlePendingAuths:String?,
    @SerializedName("LabelBotonHistorialAutorizacionesPendientes")val labelHistoryButtonPendingAuth:String?
)

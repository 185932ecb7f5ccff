package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * How the module opens: "Categorias" (the categories) or "Solicitud" (the request menu).
 */
data class AuthPermissionsSchoolConfig(
    @SerializedName("TipoInicio") val typeInit: String?
)

/**
 * A kind of request of a category.
 */
data class AuthPermissionsSchoolTypeRequest(
    @SerializedName("IDTipoSolicitud") val id: String?,
    @SerializedName("Nombre") val name: String?
)

/**
 * A person (usually a student) a request can be made for.
 */
data class AuthPermissionsSchoolUser(
    @SerializedName("IDUsuario") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("TextoAdicional") val additionalText: String?,
    @SerializedName("Icono") val icon: String?
) {
    var selected: Boolean = false
}

/**
 * The form of a kind of request: its questions and whether it asks for a date, an hour and an
 * address.
 */
data class AuthPermissionsSchoolRequest(
    @SerializedName("IDTipoSolicitud") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("PideFecha") val askDate: String?,
    @SerializedName("PideHora") val askHour: String?,
    @SerializedName("PideDireccion") val askAddress: String?,
    @SerializedName("Campos") val fields: List<AuthPermissionsApprovalFormField>?
)

/**
 * A date a request can be made for.
 */
data class AuthPermissionsSchoolDate(
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Texto") val label: String?
)

/**
 * An address of the member a request can name.
 */
data class AuthPermissionsSchoolAddress(
    @SerializedName("IDDireccion") val id: String?,
    @SerializedName("Direccion") val address: String?,
    @SerializedName("Descripcion") val description: String?
)

/**
 * A city an address can be in.
 */
data class AuthPermissionsSchoolCity(
    @SerializedName("IDCiudad") val id: String?,
    @SerializedName("Nombre") val name: String?
)

/**
 * A request the member made, with its state and the detail text shown when tapped.
 */
data class AuthPermissionsSchoolMyRequest(
    @SerializedName("IDSolicitud") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Texto") val text: String?,
    @SerializedName("Estado") val state: String?,
    @SerializedName("TextoDetalle") val textDetail: String?
)

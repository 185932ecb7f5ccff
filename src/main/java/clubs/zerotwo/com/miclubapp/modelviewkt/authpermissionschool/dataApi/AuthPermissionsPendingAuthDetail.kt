/*
 * Holds the full detail of one pending authorization, read from JSON. Each property is bound by
 * Gson to the key named in its annotation, and infoAuth nests a list of title/value rows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key leaves null. Yes/no settings such as requireSecondKey
 * stay raw strings for callers to interpret.
 */
data class AuthPermissionsPendingAuthDetail(
    @SerializedName("IDAutorizacion")
    val id: String?,
    @SerializedName("NombreAutorizacion")
    val name: String?,
    @SerializedName("DescripcionCorta")
    val shortDescription: String?,
    @SerializedName("PermiteEditarRepresentante")
    val allowEditRepresentative: String?,
    @SerializedName("NombreRepresentante")
    val nameRepresentative: String?,
    @SerializedName("RequiereSegundaClave")
    val requireSecondKey: String?,
    @SerializedName("TextoHeaderCampoNombreRepresentante")
    val textHeaderFieldRepresentative: String?,
    @SerializedName("IntroTextoAutorizacion")
    val introTextAuth: String?,
    @SerializedName("NotaFinalAutorizacion")
    val finalNoteAuth: String?,
    @SerializedName("TextoBotonAutorizacion")
    val textButtonAuth: String?,
    @SerializedName("InformacionAutorizacion")
    val infoAuth: List<AuthPermissionsPendingAuthDetailInfo>?
)

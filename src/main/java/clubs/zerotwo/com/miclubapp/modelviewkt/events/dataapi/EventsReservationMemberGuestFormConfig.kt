/*
 * Holds the server's settings for the member and guest form of an event reservation, filled from
 * JSON by Gson. The SerializedName keys must match the response exactly, while the Kotlin property
 * names can change freely.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * The allow and required flags are typed as String, not Boolean, so callers compare text. The
 * option lists, member fields and button label are nullable, and Gson leaves them null when the
 * response omits them.
 */
data class EventsReservationMemberGuestFormConfig(
    @SerializedName("HeaderFormulario")
    val headerForm                  : String,
    @SerializedName("PermiteTipoUsuario")
    val allowUserType               : String,
    @SerializedName("ObligatorioTipoUsuario")
    val requiredUserType            : String,
    @SerializedName("LabelTipoUsuario")
    val labelUserType               : String,
    @SerializedName("OpcionesTipoUsuario")
    val userTypes                   : List<EventReservationMemberType>?,
    @SerializedName("PermiteModalidad")
    val allowModality               : String,
    @SerializedName("ObligatorioModalidad")
    val requiredModality            : String,
    @SerializedName("LabelModalidad")
    val labelModality               : String,
    @SerializedName("OpcionesModalidad")
    val modalities                  : List<EventReservationModality>?,
    @SerializedName("CamposDinamicosSocios")
    val memberFields                : List<EventReservationMemberGuestField>?,
    @SerializedName("LabelBotonCompletarFormularioDinamico")
    val labelButtonCompleteDynamicForm : String?
)

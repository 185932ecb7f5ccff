/*
 * Holds the settings that describe a form, read from JSON by Gson, which fills each property from
 * the key named in its SerializedName annotation. Each fixed field comes as a group of three: a
 * hide or allow flag, a required flag and a label. The two option lists supply the choices for
 * user type and modality, and form lists the dynamic fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * Every flag is stored as a raw string, so each caller decides which values count as on.
 * Properties marked nullable may be null. Gson sets fields by reflection, so a key missing from
 * the JSON can also leave a non-null property such as form or headerForm holding null.
 */
data class EventConfigExternalGuest(
    @SerializedName("HeaderFormulario") val headerForm: String,
    @SerializedName("OcultarCampoNombre") val hideNameField: String,
    @SerializedName("CampoNombreObligatorio") val requiredNameField: String,
    @SerializedName("LabelCampoNombre") val labelNameField: String,
    @SerializedName("OcultarCampoDocumento") val hideDocumentField: String?,
    @SerializedName("CampoDocumentoObligatorio") val requiredDocumentField: String?,
    @SerializedName("LabelCampoDocumento") val labelDocumentField: String?,
    @SerializedName("OcultarCampoFechaNacimiento") val hideBirthdateField: String?,
    @SerializedName("CampoFechaNacimientoObligatorio") val requiredBirthdateField: String?,
    @SerializedName("LabelCampoFechaNacimiento") val labelBirthdateField: String?,
    @SerializedName("PermiteTipoUsuario") val allowUserType: String,
    @SerializedName("ObligatorioTipoUsuario") val requiredUserType: String,
    @SerializedName("LabelTipoUsuario") val labelUserType: String,
    @SerializedName("OpcionesTipoUsuario") val userTypes: List<EventReservationMemberType>?,
    @SerializedName("PermiteModalidad") val allowModality: String,
    @SerializedName("ObligatorioModalidad") val requiredModality: String,
    @SerializedName("LabelModalidad") val labelModality: String,
    @SerializedName("OpcionesModalidad") val modalities: List<EventReservationModality>?,
    @SerializedName("CamposDinamicos") val form: List<EventExtenernalGuestField>,
    @SerializedName("LabelBotonCompletarFormularioDinamico") val labelButtonCompleteDynamicForm: String?
)

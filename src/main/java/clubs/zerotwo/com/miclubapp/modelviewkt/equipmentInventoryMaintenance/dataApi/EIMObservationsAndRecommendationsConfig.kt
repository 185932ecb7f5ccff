/*
 * Holds the server-sent setup for an equipment maintenance form where observations and
 * recommendations are recorded, read from JSON by Gson through the keys named in each
 * SerializedName. The form has seven fixed fields: observations, evidence image, current state,
 * next maintenance date, validator name, responsible area and digital signature. Each has a hide
 * flag, a required flag and a label. The current-state field also carries its list of options, and
 * a list of dynamic fields is appended.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every hide and required flag is a nullable String rather than a Boolean, so callers must read
 * the text themselves and decide what a null flag means. Any key missing from the JSON leaves its
 * property null, and both lists may be null.
 */
data class EIMObservationsAndRecommendationsConfig(
    @SerializedName("OcultarCampoObservaciones")
    val hideObservationsField: String?,
    @SerializedName("CampoObservacionesObligatorio")
    val observationsFieldRequired: String?,
    @SerializedName("EtiquetaCampoObservaciones")
    val labelObservationsField: String?,
    @SerializedName("OcultarCampoImagenEvidencia")
    val hideEvidenceImageField: String?,
    @SerializedName("CampoImagenEvidenciaObligatorio")
    val evidenceImageFieldRequired: String?,
    @SerializedName("EtiquetaCampoImagenEvidencia")
    val labelEvidenceImageField: String?,
    @SerializedName("OcultarCampoEstadoActual")
    val hideActualStateField: String?,
    @SerializedName("CampoEstadoActualObligatorio")
    val actualStateFieldRequired: String?,
    @SerializedName("EtiquetaCampoEstadoActual")
    val labelActualStateField: String?,
    @SerializedName("OpcionesCampoEstadoActual")
    val actualStateFieldOptions: List<EIMRegisterObservationsRecoStates>?,
    @SerializedName("OcultarCampoFechaProximoMantenimiento")
    val hideNextMaintenanceDateField: String?,
    @SerializedName("CampoFechaProximoMantenimientoObligatorio")
    val nextMaintenanceDateFieldRequired: String?,
    @SerializedName("EtiquetaCampoFechaProximoMantenimiento")
    val labelNextMaintenanceDateField: String?,
    @SerializedName("OcultarCampoNombreValida")
    val hideValidatorNameField: String?,
    @SerializedName("CampoNombreValidaObligatorio")
    val validatorNameFieldRequired: String?,
    @SerializedName("EtiquetaCampoNombreValida")
    val labelValidatorNameField: String?,
    @SerializedName("OcultarCampoAreaEncargada")
    val hideResponsibleAreaField: String?,
    @SerializedName("CampoAreaEncargadaObligatorio")
    val responsibleAreaFieldRequired: String?,
    @SerializedName("EtiquetaCampoAreaEncargada")
    val labelResponsibleAreaField: String?,
    @SerializedName("OcultarCampoFirmaDigital")
    val hideDigitalSignatureField: String?,
    @SerializedName("CampoFirmaDigitalObligatorio")
    val digitalSignatureFieldRequired: String?,
    @SerializedName("EtiquetaCampoFirmaDigital")
    val labelDigitalSignatureField: String?,
    @SerializedName("CamposDinamicos")
    val fields: List<EquipmentInventoryMaintenanceField>?
)

/*
 * Gson maps the closing section of the maintenance record: observations, current state, next date,
 * validator, responsible area, evidence and signature, plus dynamic fields. All fields are
 * nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterEmployeeObservationsAndRecommendationsPreResponse(
    @SerializedName("Observaciones")
    val observations: String?,
    @SerializedName("URLImagenEvidencia")
    val urlEvidenceImage: String?,
    @SerializedName("IDEstadoActual")
    val idActualState: String?,
    @SerializedName("FechaProximoMantenimiento")
    val nextMaintenanceDate: String?,
    @SerializedName("NombreValida")
    val validatorName: String?,
    @SerializedName("AreaEncargada")
    val responsibleArea: String?,
    @SerializedName("URLFirmaDigital")
    val urlDigitalSignature: String?,
    @SerializedName("CamposDinamicos")
    val dynamicFields: List<EIMDynamicFieldPreResponse>?,
)

/*
 * Gson maps one maintenance-history record from its Spanish JSON keys onto English-named
 * properties, with nested additional information, lists of activities and materials, and
 * observations.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a record lacking a key still parses with that property null, and
 * callers must null-check before use.
 */
data class EquipmentInventoryMaintenanceHistoryResponse(
    @SerializedName("IDMantenimiento") val idMaintenance: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Estado") val state: String?,
    @SerializedName("ColorEstado") val stateColor: String?,
    @SerializedName("NombreResponsable") val responsibleName: String?,
    @SerializedName("InformacionAdicional") val additionalInformation: EIMHistoryAdditionalInformation?,
    @SerializedName("ActividadesRealizadas") val activitiesPerformed: List<EIMHistoryActivitiesPerformedResponse>?,
    @SerializedName("MaterialesYRepuestos") val materialsParts: List<EIMHistoryMaterialsPartsResponse>?,
    @SerializedName("ObservacionesYRecomendaciones") val observationsAndRecommendations: EIMHistoryObservationsResponse?
)

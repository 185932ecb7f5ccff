/*
 * Gson maps the register screen's configuration, whose four nullable sections (general info,
 * activities performed, materials and parts, and observations and recommendations) come from
 * Spanish-keyed JSON objects and may each be absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EquipmentInventoryMaintenanceRegisterMainConfigResponse(
    @SerializedName("InformacionGeneral") val generalInfoConfig: EIMRegisterGeneralInfoConfig?,
    @SerializedName("ActividadesRealizadas") val activitiesPerformedConfig: EIMActivitiesPerformedConfig?,
    @SerializedName("MaterialesYRepuestos") val materialsPartsConfig: EIMMaterialsPartsConfig?,
    @SerializedName("ObservacionesYRecomendaciones") val observationsAndRecommendationsConfig: EIMObservationsAndRecommendationsConfig?
)

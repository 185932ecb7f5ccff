/*
 * Holds form settings that Gson fills from the keyed JSON. There are three groups of three
 * nullable strings, named as hide, required and label settings for one field each. These flags are
 * kept as strings, not booleans. A nullable list of EquipmentInventoryMaintenanceField entries
 * carries any further fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMActivitiesPerformedConfig (

    @SerializedName("OcultarCampoNombreActividad") val hideActivityNameField: String?,
    @SerializedName("CampoNombreActividadObligatorio") val activityNameFieldRequired: String?,
    @SerializedName("EtiquetaCampoNombreActividad") val labelActivityNameField: String?,

    @SerializedName("OcultarSiSeRealizoActividad") val hideIfPerformedField: String?,
    @SerializedName("CampoSiSeRealizoActividad") val ifPerformedFieldRequired: String?,
    @SerializedName("EtiquetaSiSeRealizoActividad") val labelIfPerformedField: String?,

    @SerializedName("OcultarCampoObservaciones") val hideObservationsField: String?,
    @SerializedName("CampoObservacionesObligatorio") val observationsFieldRequired: String?,
    @SerializedName("EtiquetaCampoObservaciones") val labelObservationsField: String?,

    @SerializedName("CamposDinamicos") val fields: List<EquipmentInventoryMaintenanceField>?

)

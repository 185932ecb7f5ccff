/*
 * Carries the detail of one maintenance assignment as Gson decodes it. Each property is bound to
 * the JSON key named in its @SerializedName, and further response types nest the general info,
 * activities, materials and observations.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Only the six string fields are nullable. Gson sets fields reflectively, so a missing key leaves
 * the other four null as well, despite their non-null types.
 */
data class EIMEmployeeAssigmentDetailResponse(

    @SerializedName("IDMantenimiento")
    val idMaintenance : String?,

    @SerializedName("IDCategoria")
    val idCategory : String?,

    @SerializedName("IDEquipo")
    val idEquipment : String?,

    @SerializedName("NombreEquipo")
    val nameEquipment : String?,

    @SerializedName("ImagenEquipo")
    val imageEquipment : String?,

    @SerializedName("UbicacionEquipo")
    val locationEquipment : String?,

    @SerializedName("InformacionGeneral")
    val generalInfo : EIMRegisterEmployeeGeneralInfoPreResponse,

    @SerializedName("ActividadesRealizadas")
    val activitiesPerformed : List<EIMRegisterEmployeeActivitiesPerformedPreResponse>,

    @SerializedName("MaterialesYRepuestos")
    val materialsParts : List<EIMRegisterEmployeeMaterialsPartsPreResponse>,

    @SerializedName("ObservacionesYRecomendaciones")
    val observationsAndRecommendations : EIMRegisterEmployeeObservationsAndRecommendationsPreResponse

)

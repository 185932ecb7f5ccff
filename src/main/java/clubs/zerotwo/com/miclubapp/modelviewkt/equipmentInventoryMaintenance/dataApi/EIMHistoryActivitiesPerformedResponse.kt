/*
 * Holds one performed activity from the history, mapped by Gson from the keys in @SerializedName.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * ifPerformed arrives as a String, not a Boolean, and dynamicValues is null when its key is
 * absent.
 */
data class EIMHistoryActivitiesPerformedResponse(

    @SerializedName("NombreActividad")
    val nameActivity: String?,

    @SerializedName("SiSeRealizoActividad")
    val ifPerformed: String?,

    @SerializedName("Observaciones")
    val observations: String?,

    @SerializedName("ValoresDinamicos")
    val dynamicValues: List<EquipmentInventoryMaintenanceAdditionalInformation>?


)

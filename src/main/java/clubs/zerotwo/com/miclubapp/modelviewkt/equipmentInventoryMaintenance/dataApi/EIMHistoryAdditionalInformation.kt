/*
 * Wraps only the list that Gson reads from the ValoresDinamicos key, which stays null when that
 * key is absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMHistoryAdditionalInformation(

    @SerializedName("ValoresDinamicos")
    val dynamicValues: List<EquipmentInventoryMaintenanceAdditionalInformation>?
)

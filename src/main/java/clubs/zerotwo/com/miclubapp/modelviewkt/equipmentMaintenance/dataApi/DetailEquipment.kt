package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A line of an equipment's detail: a label and its value.
 */
data class DetailEquipment(
        @SerializedName("Titulo") val title: String?,
        @SerializedName("Valor") val value: String?
)

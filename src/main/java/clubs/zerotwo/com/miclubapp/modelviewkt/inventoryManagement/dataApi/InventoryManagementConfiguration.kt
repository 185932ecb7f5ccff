package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The inventory management module's labels: its title and its two tabs.
 */
data class InventoryManagementConfiguration(
    @SerializedName("LabelTitulo") val labelTitle: String?,
    @SerializedName("LabelPendientes") val labelTab1: String?,
    @SerializedName("LabelEntregados") val labelTab2: String?
)

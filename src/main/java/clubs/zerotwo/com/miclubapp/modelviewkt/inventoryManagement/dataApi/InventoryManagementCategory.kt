package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of the inventory.
 */
data class InventoryManagementCategory(
    @SerializedName("IDCategoria") val idCategory: String?,
    @SerializedName("Nombre") val name: String?
)

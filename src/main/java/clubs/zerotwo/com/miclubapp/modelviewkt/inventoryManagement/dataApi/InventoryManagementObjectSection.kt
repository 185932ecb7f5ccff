/*
 * Gson model of inventory sections read from JSON, each a name and a nested list of objects.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A group of inventory objects (pending or delivered) under its name.
 */
data class InventoryManagementObjectSection(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Objetos") val objects: List<InventoryObject>?
) {
    /**
     * Every field, quantity and date included, is a nullable string exactly as read.
     */
    data class InventoryObject(
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Cantidad") val quantity: String?,
        @SerializedName("Fecha") val date: String?,
        @SerializedName("Responsable") val person: String?
    )
}

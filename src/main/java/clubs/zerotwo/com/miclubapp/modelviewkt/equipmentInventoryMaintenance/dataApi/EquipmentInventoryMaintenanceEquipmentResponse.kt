/*
 * Holds the summary of one piece of equipment as Gson parses it, using a subset of the detail
 * record's keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The image here is read from the key Imagen, whereas the detail record reads it from URLImagen.
 */
data class EquipmentInventoryMaintenanceEquipmentResponse(
    @SerializedName("IDEquipo")
    val idEquipment: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Ubicacion")
    val location: String?,
    @SerializedName("Modelo")
    val model: String?,
    @SerializedName("Estado")
    val state: String?,
    @SerializedName("ColorEstado")
    val stateColor: String?,
    @SerializedName("Imagen")
    val image: String?
)

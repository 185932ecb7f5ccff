/*
 * Holds the detail record of one piece of equipment as Gson parses it, binding each property to
 * the JSON key in its SerializedName annotation. Every property is nullable, so a key missing from
 * the response leaves that property null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Quantity, year and the photo-upload flag arrive as strings, and callers must parse them; the
 * extra information comes as a nested list.
 */
data class EquipmentInventoryMaintenanceEquipmentDetailResponse(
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
    @SerializedName("URLImagen")
    val image: String?,
    @SerializedName("Marca")
    val brand: String?,
    @SerializedName("Cantidad")
    val quantity: String?,
    @SerializedName("Serie")
    val serial: String?,
    @SerializedName("Año")
    val year: String?,
    @SerializedName("InformacionAdicional")
    val additionalInformation : List<EquipmentInventoryMaintenanceAdditionalInformation>?,
    @SerializedName("Caracteristicas")
    val characteristics: String?,
    @SerializedName("PermiteCargarFotoDetalle")
    val allowUploadDetailPhoto: String?,
    @SerializedName("LabelBotonCargarFotoDetalle")
    val labelButtonUploadDetailPhoto: String?
)

/*
 * Describes one maintenance assignment in a list, mapped by Gson from the JSON keys named in
 * @SerializedName. All ten fields are nullable, so any absent key decodes to null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * isComplete is a nullable Boolean, so a missing flag gives null rather than false.
 */
data class EIMEmployeeAssigmentRespone(
    @SerializedName("IDMantenimiento")
    val idMaintenance : String?,

    @SerializedName("IDEquipo")
    val idEquipment : String?,

    @SerializedName("NombreEquipo")
    val nameEquipment : String?,

    @SerializedName("ImagenEquipo")
    val imageEquipment : String?,

    @SerializedName("UbicacionEquipo")
    val locationEquipment : String?,

    @SerializedName("NombreMantenimiento")
    val nameMaintenance : String?,

    @SerializedName("FechaMantenimiento")
    val dateMaintenance : String?,

    @SerializedName("Estado")
    val state : String?,

    @SerializedName("ColorEstado")
    val stateColor : String?,

    @SerializedName("RegistroCompleto")
    val isComplete : Boolean?
)

package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An extra hours record of the employee.
 */
data class LaborCheckInExtraHour(
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Horas") val hours: String?,
    @SerializedName("Descripcion") val description: String?
)

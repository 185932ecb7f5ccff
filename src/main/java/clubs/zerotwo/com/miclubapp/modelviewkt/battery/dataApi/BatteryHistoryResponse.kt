/*
 * Gson-mapped record of one battery session on a machine; the start and end dates stay as unparsed
 * strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

import com.google.gson.annotations.SerializedName

data class BatteryHistoryResponse(
    @SerializedName("IDPila")
    val batteryId: String?,
    @SerializedName("NombreMaquina")
    val machineName: String?,
    @SerializedName("IDMaquina")
    val machineId: String?,
    @SerializedName("FechaInicio")
    val startDate: String?,
    @SerializedName("FechaFin")
    val endDate: String?,
    @SerializedName("DuracionSegundos")
    val durationSeconds: Int?
)

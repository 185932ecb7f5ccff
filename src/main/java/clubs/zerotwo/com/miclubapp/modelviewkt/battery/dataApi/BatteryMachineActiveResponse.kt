/*
 * Gson-mapped state of a machine with an active battery, including its start date and a message
 * for the user; all fields are nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

import com.google.gson.annotations.SerializedName

data class BatteryMachineActiveResponse(
    @SerializedName("IDMaquina")
    val machineId: String?,

    @SerializedName("NombreMaquina")
    val machineName: String?,

    @SerializedName("IDPila")
    val batteryId: String?,

    @SerializedName("FechaInicio")
    val startDate: String?,

    @SerializedName("MensajeUsuario")
    val message: String?
)

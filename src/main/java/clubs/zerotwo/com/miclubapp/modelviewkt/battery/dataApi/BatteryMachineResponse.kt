/*
 * Gson-mapped machine id and name, which convertToData turns into BatteryMachineData.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

import com.google.gson.annotations.SerializedName

data class BatteryMachineResponse(
    @SerializedName("IDMaquina")
    val machineId: String?,
    @SerializedName("NombreMaquina")
    val machineName: String?
){
    /**
     * A null id or name is passed on as an empty string.
     */
    fun convertToData(): BatteryMachineData{
        return BatteryMachineData(machineId.orEmpty(), machineName.orEmpty())
    }
}

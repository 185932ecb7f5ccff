/*
 * Gson-decoded service id and name, plus a local selection flag.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

data class ScheduleEmployeeAssistanceTypeServiceResponse(
        @SerializedName("IDServicioTipoReserva")
        val idServiceReservationType: String?,
        @SerializedName("Nombre")
        val name: String?
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelected = false
}

/*
 * Gson maps a reservation type JSON object onto these nullable fields; only the turn count is
 * numeric, while the all-day flag and order arrive as strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

data class EmployeeReservationType(
        @SerializedName("IDServicioTipoReserva")
        val id: String?,
        @SerializedName("Nombre")
        val name: String?,
        @SerializedName("Icono")
        val icon: String?,
        @SerializedName("numero_turnos")
        val numberOfTurns: Int?,
        @SerializedName("TodoElDia")
        val allDay: String?,
        @SerializedName("Orden")
        val order: String?
)

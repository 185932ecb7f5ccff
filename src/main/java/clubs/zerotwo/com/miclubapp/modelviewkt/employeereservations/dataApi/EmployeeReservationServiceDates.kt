/*
 * Gson maps a service's JSON object onto this class by its Spanish keys; every field is nullable,
 * and the date options arrive as a list under Fechas.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

data class EmployeeReservationServiceDates(
        @SerializedName("IDServicio")
        val idService: String?,
        @SerializedName("IDClub")
        val idClub: String?,
        @SerializedName("Nombre")
        val name: String?,
        @SerializedName("Fechas")
        val dates: List<EmployeeReservationDateOption>?
)

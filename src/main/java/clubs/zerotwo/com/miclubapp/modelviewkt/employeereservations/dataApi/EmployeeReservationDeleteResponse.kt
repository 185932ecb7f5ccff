/*
 * Wraps the text returned for a deletion as one non-null string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

data class EmployeeReservationDeleteResponse(
    val resultText: String
)

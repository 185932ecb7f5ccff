/*
 * Carries a single non-null reservation id string, with no JSON name mapping.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

data class EmployeeReservationTurnHoldResponse(
        val idReservation: String
)

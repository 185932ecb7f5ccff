/*
 * Holds the state of one reservation session. The store replaces it with modified copies as the
 * user moves through the steps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationAvailabilityItem
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDateOption
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationService
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationType

/**
 * Only sessionId, step, timestamps and service are set at start. The selection fields stay null
 * until later steps fill them through update, so readers must handle null for each of them.
 */
data class EmployeeReservationsSnapshot(
    val sessionId: String,
    val step: EmployeeReservationsStep,
    val createdAt: Long,
    val updatedAt: Long,
    val service: EmployeeReservationService,
    val selectedDate: EmployeeReservationDateOption? = null,
    val guestPlaceCount: Int? = null,
    val reservationType: EmployeeReservationType? = null,
    val numberOfTurns: Int? = null,
    val selectedElement: EmployeeReservationAvailabilityItem? = null,
    val turnHold: EmployeeReservationTurnHold? = null,
    val filledFormFields: List<KTField>? = null
)

/*
 * Lists the reservation flow's steps, and new sessions begin at DATE.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

enum class EmployeeReservationsStep {
    DATE,
    GUEST_PLACE,
    RESERVATION_TYPE,
    TURNS,
    ELEMENT_HOUR,
    FORM,
    SUMMARY
}

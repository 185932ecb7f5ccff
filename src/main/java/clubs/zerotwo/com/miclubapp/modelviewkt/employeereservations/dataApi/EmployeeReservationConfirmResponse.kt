/*
 * Declares a class with no properties or methods, so an instance carries no data.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

class EmployeeReservationConfirmResponse {
}

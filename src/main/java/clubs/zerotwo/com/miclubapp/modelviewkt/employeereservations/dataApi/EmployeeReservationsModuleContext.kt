/*
 * A process-wide singleton holds the loaded service list and the currently selected service, so
 * code across the module reads and writes one shared copy.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

class EmployeeReservationsModuleContext protected constructor() {

    var services: List<EmployeeReservationService>? = null

    var selectedService: EmployeeReservationService? = null

    companion object {

        private var instance: EmployeeReservationsModuleContext? = null

        /**
         * Creates the instance on the first call and returns that same one on every later call.
         */
        fun getInstance(): EmployeeReservationsModuleContext {
            if (instance == null) {
                instance = EmployeeReservationsModuleContext()
            }
            return instance as EmployeeReservationsModuleContext
        }
    }
}

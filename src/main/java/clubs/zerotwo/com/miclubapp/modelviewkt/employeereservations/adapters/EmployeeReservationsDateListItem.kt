package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDateOption
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class EmployeeReservationsDateListItem(
    val date: EmployeeReservationDateOption
) {
    var remainingMillis: Long? = null
    /**
     * Once true, the date counts as available even if the server flag says otherwise.
     */
    var unlockedLocally: Boolean = false

    fun isAvailable(): Boolean {
        // Disponible si el servidor la habilita o si ya se desbloqueó localmente.
        return checkShowServiceField(date.active) || unlockedLocally
    }
}

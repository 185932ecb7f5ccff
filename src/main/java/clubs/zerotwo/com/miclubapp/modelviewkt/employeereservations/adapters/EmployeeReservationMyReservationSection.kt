package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationMyReservation

/**
 * Item de sección que representa una reservación propia del empleado.
 */
class EmployeeReservationMyReservationSection(
    val reservation: EmployeeReservationMyReservation
) : Sectionable() {

    /**
     * Every own-reservation item reports the fixed view type 1, whatever its data.
     */
    override fun getType(): Int = 1
}

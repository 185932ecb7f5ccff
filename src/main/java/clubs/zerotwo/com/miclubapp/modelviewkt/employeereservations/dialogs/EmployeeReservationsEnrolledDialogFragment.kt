package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dialogs

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationEnrolledMember

/**
 * Dialog "ver inscritos" del módulo de reservas de empleados.
 *
 * Muestra la lista de miembros inscritos, omitiendo nombres nulos o en blanco.
 */
object EmployeeReservationsEnrolledDialogFragment {
    fun show(activity: KTClubesActivity, enrolled: List<EmployeeReservationEnrolledMember>?) {
        val sb = StringBuilder()
        sb.append(activity.getString(R.string.show_registers))
        // A null list counts as empty, and null or blank names are dropped, so the dialog can show
        // only the title string.
        val memberNames = (enrolled ?: emptyList())
            .mapNotNull { it.member }
            .filter { it.isNotBlank() }
        if (memberNames.isNotEmpty()) {
            sb.append("\n")
            sb.append(memberNames.joinToString("\n"))
        }
        activity.showMessageOneButton(sb.toString(), R.string.dialog_ok)
    }
}

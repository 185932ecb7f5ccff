package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

import android.app.Activity
import android.content.Intent
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsDateListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsElementsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsGuestPlaceActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsSummaryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsTurnsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsTypeActivity
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertServiceFieldToInt

/**
 * Motor del flujo condicional entre los screens del módulo. Centraliza las
 * reglas de navegación para que ningún activity tenga que decidir su propio
 * "siguiente paso".
 *
 * Las reglas leen los campos del servicio:
 *  - `maxGuestPlaceCount` `> 0` → step `GUEST_PLACE`
 *  - `reservationTypes` poblado → step `RESERVATION_TYPE`
 *  - `maxTurns` `> 0` → step `TURNS`
 *  - `formFields` poblado u `obtainFieldsByService` activo → step `FORM`
 *
 * Si una etapa opcional no aplica, el motor la salta y avanza al
 * siguiente step activo.
 *
 * Contrato:
 *  - [start] lanza el primer screen del flujo (lista de fechas).
 *  - [nextStep] recibe el snapshot actual y redirige al siguiente screen
 *    según las reglas. La navegación usa el id de sesión del snapshot.
 *
 * El motor es un objeto singleton stateless — sólo necesita la [Activity]
 * y el id.
 */
object EmployeeReservationsFlowStrategy {

    /** Lanza el primer screen del flujo (lista de fechas). */
    fun start(activity: Activity, sessionId: String) {
        launchDateList(activity, sessionId)
    }

    /**
     * Lanza el siguiente screen del flujo a partir del snapshot [current]
     * del paso actual.
     */
    fun nextStep(activity: Activity, current: EmployeeReservationsSnapshot) {
        val sessionId = current.sessionId
        val service = current.service
        // The optional steps are checked in a fixed order (guest place, reservation type, turns),
        // and the first one that applies is launched. From DATE, GUEST_PLACE, RESERVATION_TYPE and
        // TURNS the flow always reaches the elements screen in the end.
        when (current.step) {
            EmployeeReservationsStep.DATE -> when {
                // Guest place comes first. With maxGuestPlaceCount 2 and reservation types
                // present, DATE goes to GUEST_PLACE, and the type screen follows from there.
                convertServiceFieldToInt(service.maxGuestPlaceCount) > 0 ->
                    launchGuestPlace(activity, sessionId)
                !service.reservationTypes.isNullOrEmpty() ->
                    launchReservationType(activity, sessionId)
                convertServiceFieldToInt(service.maxTurns) > 0 ->
                    launchTurns(activity, sessionId)
                else -> launchElements(activity, sessionId)
            }
            EmployeeReservationsStep.GUEST_PLACE -> when {
                !service.reservationTypes.isNullOrEmpty() ->
                    launchReservationType(activity, sessionId)
                convertServiceFieldToInt(service.maxTurns) > 0 ->
                    launchTurns(activity, sessionId)
                else -> launchElements(activity, sessionId)
            }
            EmployeeReservationsStep.RESERVATION_TYPE -> when {
                convertServiceFieldToInt(service.maxTurns) > 0 ->
                    launchTurns(activity, sessionId)
                else -> launchElements(activity, sessionId)
            }
            EmployeeReservationsStep.TURNS -> launchElements(activity, sessionId)
            // The form is shown when formFields has entries or obtainFieldsByService is on.
            // Otherwise the flow goes straight to the summary.
            EmployeeReservationsStep.ELEMENT_HOUR -> when {
                !service.formFields.isNullOrEmpty() ||
                    checkShowServiceField(service.obtainFieldsByService) ->
                    launchForm(activity, sessionId)
                else -> launchSummary(activity, sessionId)
            }
            EmployeeReservationsStep.FORM -> launchSummary(activity, sessionId)
            else -> {
                // Los demás steps no avanzan automáticamente.
            }
        }
    }

    /**
     * Every launcher uses the same extra key that EmployeeReservationsHoldAwareActivity reads in
     * onCreate. Changing it in only one place leaves sessionId null on the next screen.
     */
    private fun launchDateList(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsDateListActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        // No launcher finishes the current activity, so earlier screens stay on the back stack and
        // are resumed when the user goes back.
        activity.startActivity(intent)
    }

    private fun launchGuestPlace(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsGuestPlaceActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        activity.startActivity(intent)
    }

    private fun launchReservationType(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsTypeActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        activity.startActivity(intent)
    }

    private fun launchTurns(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsTurnsActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        activity.startActivity(intent)
    }

    private fun launchElements(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsElementsActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        activity.startActivity(intent)
    }

    private fun launchForm(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsFormActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        activity.startActivity(intent)
    }

    private fun launchSummary(activity: Activity, sessionId: String) {
        val intent = Intent(activity, EmployeeReservationsSummaryActivity::class.java)
        intent.putExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID", sessionId)
        activity.startActivity(intent)
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDeleteResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories.EmployeeReservationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Base común para los activities del módulo de reservas de empleados que
 * muestran el countdown del hold. Centraliza:
 *
 *  - Lectura del id de sesión desde el intent y creación del
 *    [EmployeeReservationsRepository].
 *  - Lifecycle del countdown (start al enlazar el TextView, stop en `onPause`
 *    para que no quede un `Handler` corriendo cuando el activity está en background).
 *  - Liberación best-effort del hold al volver a un screen que lo adquirió.
 *  - Diálogo "Tiempo Agotado" cuando el countdown llega a 0.
 *
 * La base administra el [Handler] y escribe el tiempo restante (`M:SS`) en
 * el TextView enlazado con [bindTurnCountdown].
 */
abstract class EmployeeReservationsHoldAwareActivity : KTClubesActivity() {

    /**
     * Stays null when the intent has no session extra. Then currentSnapshot returns null, no
     * countdown starts, and clearTurnHold does nothing.
     */
    protected var sessionId: String? = null
        private set
    protected lateinit var repository: EmployeeReservationsRepository
        private set
    /**
     * There is one guard per screen instance. Expiry and onResume releases never overlap, and
     * while one is in flight a second attempt is skipped, not queued.
     */
    private val releaseGuard = EmployeeReservationsOperationGuard()

    private val countdownHandler = Handler(Looper.getMainLooper())
    private var countdownRunnable: Runnable? = null
    private var countdownTextView: TextView? = null

    /**
     * `true` cuando el operador ha adquirido el hold en este screen. La base lo
     * usa para decidir si hay que llamar `repository.releaseTurn` en `onResume`.
     */
    private var holdOwnedByThisScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = intent.getStringExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID")
        repository = EmployeeReservationsRepository(
            MiClubService.create(this),
            applicationContext,
        )
    }

    /**
     * This also runs on first display. Nothing is released until markHoldAcquiredByThisScreen has
     * been called and the screen is resumed again.
     */
    override fun onResume() {
        super.onResume()
        // Si este screen adquirió un hold y el usuario vuelve a él, el hold
        // abierto se libera en el backend.
        releaseHoldOnAbandonIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        // Nothing here restarts the countdown on resume. It runs again only when bindTurnCountdown
        // is called.
        stopTurnCountdown()
    }

    /** Marca al screen como "dueño" del hold reciente. */
    protected fun markHoldAcquiredByThisScreen() {
        holdOwnedByThisScreen = true
    }

    /**
     * Conecta el [TextView] que muestra el contador (`M:SS`) y arranca el
     * countdown; en cada tick se actualiza vía [renderCountdown].
     */
    protected fun bindTurnCountdown(textView: TextView) {
        countdownTextView = textView
        startTurnCountdown()
    }

    private fun startTurnCountdown() {
        // Stopping first keeps a single runnable posted, even if bindTurnCountdown is called
        // twice.
        stopTurnCountdown()
        // The hold is captured once, so later store updates do not move this countdown's deadline.
        val turnHold = currentSnapshot()?.turnHold ?: return
        val runnable = object : Runnable {
            override fun run() {
                // Remaining time is recomputed from the clock on each tick, so late ticks never
                // drift the display. The 500 ms period keeps the seconds digit from skipping.
                val remaining = turnHold.expiresAt - System.currentTimeMillis()
                if (remaining <= 0) {
                    renderCountdown(0L)
                    onTurnCountdownExpired()
                } else {
                    renderCountdown(remaining)
                    countdownHandler.postDelayed(this, 500L)
                }
            }
        }
        countdownRunnable = runnable
        countdownHandler.post(runnable)
    }

    private fun renderCountdown(remainingMillis: Long) {
        // Integer division truncates: 90,999 ms gives 90 s, shown as "1:30". Under one second
        // left, the text reads "0:00" before expiry fires.
        val totalSeconds = remainingMillis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        countdownTextView?.text = String.format("%d:%02d", minutes, seconds)
    }

    protected fun stopTurnCountdown() {
        countdownRunnable?.let { countdownHandler.removeCallbacks(it) }
        countdownRunnable = null
    }

    private fun onTurnCountdownExpired() {
        stopTurnCountdown()
        // Cuando el countdown expira, se intenta liberar el hold en el backend
        // (best-effort: el resultado se ignora).
        val turnHold = currentSnapshot()?.turnHold
        // The hold leaves the store before the guard is checked. If the guard is busy, this
        // release is never sent, and the dialog still appears.
        clearTurnHold()
        if (turnHold != null && releaseGuard.tryStart()) {
            repository.releaseTurn(
                turnHold.idReservation,
                object : ResultCallBack<KTServerResponse<EmployeeReservationDeleteResponse>> {
                    override fun onResult(value: KTServerResponse<EmployeeReservationDeleteResponse>) {
                        releaseGuard.finish()
                    }
                },
            )
        }

        val message = getString(R.string.reservation_time_out_message)
        showMessageOneButton(
            message,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    navigateBackToModuleHome()
                }

                override fun doButtonNegative() {
                    // Sin botón secundario.
                }
            },
            false,
        )
    }

    /**
     * Si este screen adquirió un hold que sigue abierto, devuelve el turno al
     * pool disponible en el backend y limpia el hold del store para que el
     * siguiente screen no herede estado viejo.
     */
    private fun releaseHoldOnAbandonIfNeeded() {
        if (!holdOwnedByThisScreen) return
        val turnHold = currentSnapshot()?.turnHold
        if (turnHold == null) {
            holdOwnedByThisScreen = false
            return
        }
        // When the guard is busy, ownership and the stored hold stay in place, so the release is
        // tried again on the next onResume.
        if (!releaseGuard.tryStart()) return
        holdOwnedByThisScreen = false
        // The store is cleared before the network call. The response is ignored, and the guard
        // reopens only in onResult.
        clearTurnHold()
        repository.releaseTurn(
            turnHold.idReservation,
            object : ResultCallBack<KTServerResponse<EmployeeReservationDeleteResponse>> {
                override fun onResult(value: KTServerResponse<EmployeeReservationDeleteResponse>) {
                    releaseGuard.finish()
                }
            },
        )
    }

    private fun clearTurnHold() {
        val id = sessionId ?: return
        EmployeeReservationsSessionStore.getInstance()?.update(id) { snap ->
            snap.copy(turnHold = null)
        }
    }

    protected fun currentSnapshot(): EmployeeReservationsSnapshot? {
        val id = sessionId ?: return null
        return EmployeeReservationsSessionStore.getInstance()?.get(id)
    }

    /**
     * Navega al home del módulo y termina el activity actual. Lo usa, entre
     * otros, el handler del countdown expirado.
     */
    protected fun navigateBackToModuleHome() {
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // With CLEAR_TOP, if the main navigation activity is already in the task, the screens
        // above it are removed, so the module screens leave the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
            ClubMainNavigationActivity.EMPLOYEE_RESERVATIONS_LAUNCH_ACTIVITY,
        )
        startActivity(intent)
        finish()
    }

    /**
     * Navega al historial del módulo de reservas de empleados y termina el
     * activity actual.
     */
    protected fun navigateToModuleMyReservations() {
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
            ClubMainNavigationActivity.EMPLOYEE_RESERVATIONS_MY_RESERVATIONS_LAUNCH_ACTIVITY,
        )
        startActivity(intent)
        finish()
    }
}

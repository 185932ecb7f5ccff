/*
 * Keeps each employee reservation flow's snapshot in memory under a random UUID key. start creates
 * a snapshot at the DATE step, update swaps in a transformed copy, and end removes it. Sessions
 * idle past the age limit are dropped whenever start runs purgeStale.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationService
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Store en memoria para sesiones de reserva de empleados.
 * Mantiene los snapshots de estado mientras se completa el flujo.
 */
class EmployeeReservationsSessionStore protected constructor() {

    private val sessions = ConcurrentHashMap<String, EmployeeReservationsSnapshot>()

    fun start(service: EmployeeReservationService): String {
        // Old sessions are cleared each time a new one begins, and this class has no timer for it.
        purgeStale()
        val sessionId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        sessions[sessionId] = EmployeeReservationsSnapshot(
            sessionId = sessionId,
            step = EmployeeReservationsStep.DATE,
            createdAt = now,
            updatedAt = now,
            service = service
        )
        return sessionId
    }

    fun get(sessionId: String): EmployeeReservationsSnapshot? = sessions[sessionId]

    fun update(
        sessionId: String,
        transform: (EmployeeReservationsSnapshot) -> EmployeeReservationsSnapshot
    ): EmployeeReservationsSnapshot? {
        // An unknown or already purged id yields null, and transform is not called.
        val current = sessions[sessionId] ?: return null
        // updatedAt is set after the transform, so any value the transform gives it is replaced.
        // This stamp is what keeps a session alive.
        val updated = transform(current).copy(updatedAt = System.currentTimeMillis())
        sessions[sessionId] = updated
        return updated
    }

    fun end(sessionId: String) {
        sessions.remove(sessionId)
    }

    fun purgeStale(maxAgeMillis: Long = DEFAULT_MAX_AGE_MILLIS) {
        val now = System.currentTimeMillis()
        val iterator = sessions.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Age counts from the last update: a session created 40 minutes ago but updated 10
            // minutes ago survives the default 30-minute limit (1,800,000 ms).
            if (now - entry.value.updatedAt > maxAgeMillis) {
                iterator.remove()
            }
        }
    }

    companion object {
        const val EXTRA_SESSION_ID = "clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID"
        private const val DEFAULT_MAX_AGE_MILLIS = 30 * 60 * 1000L

        private var instance: EmployeeReservationsSessionStore? = null

        /**
         * The store is created on the first call, and later calls return that same instance.
         */
        fun getInstance(): EmployeeReservationsSessionStore {
            return instance ?: EmployeeReservationsSessionStore().also { instance = it }
        }
    }
}

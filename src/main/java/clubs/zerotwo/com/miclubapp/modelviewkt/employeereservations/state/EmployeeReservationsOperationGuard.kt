package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

/**
 * Cerrojo usado en los flujos del módulo de reservas de empleados para
 * impedir operaciones duplicadas (por ejemplo, liberaciones del hold cruzadas).
 *
 *  1. Antes de iniciar una operación de red, se llama [tryStart]. Si devuelve
 *     `false`, hay otra operación en curso y se ignora la interacción.
 *  2. Cuando la llamada de red responde, se llama [finish] para liberar el
 *     cerrojo y permitir el siguiente intento.
 */
class EmployeeReservationsOperationGuard {
    /**
     * tryStart and finish are synchronized, so the check and the set happen as one step and two
     * callers cannot both get true.
     */
    @Volatile
    private var inFlight: Boolean = false

    /**
     * Intenta marcar la operación como iniciada. Devuelve `true` sólo si no
     * había otra operación en curso; el caller debe seguir adelante.
     * Devuelve `false` si ya hay una operación activa — el caller debe abortar.
     */
    @Synchronized
    fun tryStart(): Boolean {
        if (inFlight) return false
        inFlight = true
        return true
    }

    /** Libera el cerrojo. Llamar al recibir la respuesta de la operación. */
    @Synchronized
    fun finish() {
        // The caller is not checked. Any finish reopens the guard, including one made without a
        // matching tryStart.
        inFlight = false
    }
}

package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state

/**
 * Hold temporal sobre un turno seleccionado en el módulo de reservas de
 * empleados:
 *
 *  - `idReservation`: id de la reservación retenida.
 *  - `acquiredAt`: instante (epoch millis) en que se adquirió el hold.
 *  - `ttlMillis`: duración del hold, en milisegundos.
 *
 * El hold se considera vencido una vez `now >= expiresAt`.
 */
data class EmployeeReservationTurnHold(
    val idReservation: String,
    val acquiredAt: Long,
    val ttlMillis: Long,
) {
    /** Timestamp absoluto (epoch millis) en el que el TTL se vence. */
    val expiresAt: Long get() = acquiredAt + ttlMillis
}

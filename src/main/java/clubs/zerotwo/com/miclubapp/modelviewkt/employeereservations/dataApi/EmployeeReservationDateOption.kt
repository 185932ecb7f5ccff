/*
 * Holds one date entry from an API response. Gson fills it by matching JSON keys to the
 * @SerializedName names, not to the Kotlin property names.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves it null. active and gmt stay
 * strings, while the four remaining-time parts arrive as separate Ints.
 */
data class EmployeeReservationDateOption(
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Activo")
    val active: String?,
    @SerializedName("FechaReservar")
    val reservableDate: String?,
    @SerializedName("HoraReservar")
    val reservableHour: String?,
    @SerializedName("GMT")
    val gmt: String?,
    @SerializedName("TiempoRestanteDias")
    val remainingDays: Int?,
    @SerializedName("TiempoRestanteHoras")
    val remainingHours: Int?,
    @SerializedName("TiempoRestanteMinutos")
    val remainingMinutes: Int?,
    @SerializedName("TiempoRestanteSegundos")
    val remainingSeconds: Int?
)

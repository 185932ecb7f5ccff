package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The attendance already marked for a guest of a reservation.
 */
data class ScheduleMemberGuestPreLoadInfo(@SerializedName("IDReserva") val idReservation: String?,
                                          @SerializedName("MarcadoPresente") val markedAsPresent: String?)

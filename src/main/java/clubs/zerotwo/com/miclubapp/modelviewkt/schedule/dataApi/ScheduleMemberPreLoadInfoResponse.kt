package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The attendance already marked for the member of a reservation.
 */
data class ScheduleMemberPreLoadInfoResponse(@SerializedName("IDReserva") val idReservation: String?,
                                             @SerializedName("IDSocio") val idMember: String?,
                                             @SerializedName("MarcadoPresente") val markedAsPresent: String?)

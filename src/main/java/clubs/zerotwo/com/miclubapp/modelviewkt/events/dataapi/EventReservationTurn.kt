package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * The places of elements held (separated) for the member while he completes an event reservation.
 */
data class EventReservationTurn(@SerializedName("IDSeparacion") val idTurnReservationEvent: String)

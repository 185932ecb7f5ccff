package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * Modelo de datos que representa el precio asociado a un invitado para un evento del club.
 */
data class EventsPriceGuest(
        @SerializedName("PrecioInvitado") val price: String
)

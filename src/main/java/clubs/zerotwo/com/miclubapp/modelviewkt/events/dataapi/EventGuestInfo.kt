package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * A "title: value" line about a guest of an event reservation.
 */
data class EventGuestInfo(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Valor") val value: String?
)

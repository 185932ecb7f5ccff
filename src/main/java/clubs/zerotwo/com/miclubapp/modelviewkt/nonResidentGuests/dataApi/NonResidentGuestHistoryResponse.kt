/*
 * One movement in a guest's history as mapped by Gson: guest ID, movement text and its date, all
 * nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentGuestHistoryResponse(
    @SerializedName("IDInvitado")
    val id: String?,
    @SerializedName("Movimiento")
    val movement: String?,
    @SerializedName("FechaMovimiento")
    val date: String?
)

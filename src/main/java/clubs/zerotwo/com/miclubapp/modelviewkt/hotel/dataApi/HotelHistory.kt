package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A past hotel reservation of the member: its room, dates and status, and its description (the
 * text of its detail).
 */
data class HotelHistory(
    @SerializedName("IDReserva") val id: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Fechas") val dates: String?,
    @SerializedName("Estado") val status: String?,
    @SerializedName("Descripcion") val description: String?
)

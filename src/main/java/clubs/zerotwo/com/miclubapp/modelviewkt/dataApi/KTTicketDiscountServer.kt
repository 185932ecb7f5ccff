package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A discount ticket used for a guest of a reservation.
 */
data class KTTicketDiscountServer(
        @SerializedName("IDTicketDescuento") val id: String?,
        @SerializedName("Nombre") val name: String?)

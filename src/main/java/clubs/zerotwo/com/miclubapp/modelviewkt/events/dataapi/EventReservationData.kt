/*
 * Carries one reservation as parsed by Gson. Its permission flags stay raw strings, and a local
 * flag marks it for payment.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventReservationData(
    @SerializedName("IDReserva")
    val idReservation: String,
    @SerializedName("QR")
    val qr: String,
    @SerializedName("ValorReserva")
    val reservationValue: String,
    @SerializedName("PermitePago")
    val allowPay: String,
    @SerializedName("Invitado")
    val guest: EventResGuest?,
    @SerializedName("PermiteAgregarAdicionales")
    val allowAddExtraServices: String?,
    @SerializedName("PermiteCambiarModalidad")
    val allowChangeModality: String?,

    ){

    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy, and it
     * starts as false.
     */
    var isSelectedForPay = false
}

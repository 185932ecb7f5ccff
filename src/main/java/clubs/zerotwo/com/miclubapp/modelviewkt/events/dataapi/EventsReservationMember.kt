package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType

import com.google.gson.annotations.SerializedName

/**
 * Wrapper o modelo de datos Kotlin que representa la información asociada al socio, esta información
 * esta relacionada a su interacción con eventos del club como reservaciones y elementos de configuración
 * para el módulo de reservas.
 */
data class EventsReservationMember(
        @SerializedName("IDSocio") val idMember: String,
        @SerializedName("IDEvento") val idEvent: String,
        @SerializedName("IDEventoRegistro") val idRegister: String,
        @SerializedName("Evento") val eventName: String,
        @SerializedName("Fecha") val date: String?,
        @SerializedName("FechaFinEvento") val dateEnd: String?,
        @SerializedName("FechaTransaccion") val dateTransaction: String? ,
        @SerializedName("TipoPago") val payTypes: List<PayFormPaymentType>?,
        @SerializedName("ConfiguracionReservarEvento") val reservationEventConfig: EventConfigReservation?,
        @SerializedName("ReservasPorPagar") val toPayReservations: List<EventReservationData>?,
        @SerializedName("ReservasPagadas") val payedReservations: List<EventReservationData>?,
        @SerializedName("MensajePagoInscripcion") val messagePayInscription: String?,
        @SerializedName("PermiteSeleccionMultipleParaPago") val allowMultiplePay: String?,
        @SerializedName("LabelSeleccionMultipleParaPago") val labelMultiplePay: String?
)

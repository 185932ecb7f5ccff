/*
 * Gson model for the event reservation settings, which hold labels for each guest category, the
 * currency symbol, decimal display, the extra-services header and required-message texts, and the
 * modality options. Flags such as showDecimalValue, requiredExtraServices and hidePrices come as
 * strings, not booleans. Only modalities and hidePrices are declared nullable, and hidePrices
 * defaults to null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventConfigReservation(
    @SerializedName("LabelInvitadosClub")
    val clubGuestLabel: String,
    @SerializedName("LabelInvitadosExternos")
    val externalGuestLabel: String,
    @SerializedName("LabelInvitadosCanje")
    val exchangeGuestLabel: String,
    @SerializedName("MostrarDecimal")
    val showDecimalValue: String,
    @SerializedName("SimboloMoneda")
    val moneySimbol: String,
    @SerializedName("EncabezadoAdicionales")
    val headerExtraServices: String,
    @SerializedName("AdicionalesObligatorio")
    val requiredExtraServices: String,
    @SerializedName("MensajeAdicionalesObligatorio")
    val messageRequiredExtraServices: String,
    @SerializedName("LabelSeleccioneAdicionales")
    val labelSelectExtraServices: String,
    @SerializedName("LabelBotonModalidad")
    val labelChangeModality: String,
    @SerializedName("OpcionesModalidad")
    val modalities: List<EventReservationModality>?,
    @SerializedName("OcultarPreciosFlujoReserva")
    val hidePrices: String? = null
)

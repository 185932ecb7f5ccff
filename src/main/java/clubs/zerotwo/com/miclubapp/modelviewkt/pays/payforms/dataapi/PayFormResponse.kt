/*
 * Describes a payment form reply from the server, built by Gson from JSON. It holds the form's
 * identifiers, the amount to pay and its text, the labels and switches that shape the payment
 * screens, and nested settings for each payment method. Every field is nullable, so a key missing
 * from the JSON simply leaves that field null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import com.google.gson.annotations.SerializedName

/**
 * Each field reads the JSON key named in its SerializedName. An alternate list lets one field
 * accept other keys, so idRegister is filled from IDRegistroFormulario or from any of the listed
 * ID keys, such as IDRecarga. In the same way, valueTotal takes either ValorPago or ValorReserva.
 * The yes/no switches (for example SolicitarPago, PermitePagarMasTarde and PermiteBonos) and the
 * amounts are kept as strings rather than booleans or numbers. Callers must therefore compare or
 * parse the text themselves and handle null.
 */
data class PayFormResponse(
    @SerializedName(
        alternate = [
            "IDEventoRegistro",
            "IDRecarga",
            "IDAprobacion",
            "IDInvitacion",
            "IDEstadoCuenta",
            "IDInvitacionesCarroCompras",
            "IDTransaccionTokensPelotas",
            "IDSolicitudPagoTarjetas"
        ],
        value = "IDRegistroFormulario"
    )
    val idRegister: String?,
    @SerializedName("SolicitarPago")
    val requestPayment: String?,
    @SerializedName(
        alternate = ["ValorReserva"],
        value = "ValorPago"
    )
    val valueTotal: String?,
    @SerializedName("ValorPagoTexto")
    val valueTotalDescription: String?,
    @SerializedName("ResumenParaPago")
    val payMessage: String?,
    @SerializedName("MensajePago")
    val payMessageExtra: String?,
    @SerializedName("PagarTotalLabel")
    val labelPayTotal: String?,
    @SerializedName("PagarAbonoLabel")
    val labelPercentPay: String?,
    @SerializedName("IDTaloneraDisponible")
    val idTicketAvalaible: String?,
    @SerializedName("Action")
    val action: String?,
    @SerializedName("ParametrosPost")
    val postParameters: List<PayFormPostParameter>?,
    @SerializedName("ParametrosPaGo")
    val iapago: PayFormPagoParameter?,
    @SerializedName("ParametrosWompi")
    val wompiConfig: PayFormWompiParameter?,
    @SerializedName("ParametrosWebViewV2")
    val webViewV2Params: PayFormWebViewV2Parameter?,
    @SerializedName("PermitePagarMasTarde")
    val allowPayLater: String?,
    @SerializedName("LabelPagarMasTarde")
    val labelPayLater: String?,
    @SerializedName("PermiteSistemaAbono")
    val allowPercentPaySystem: String?,
    @SerializedName("OpcionesSistemaAbono")
    val percentsSystem: List<PayPercentSystemResponse>?,
    @SerializedName("LabelBotonBonos")
    val labelPayBonus: String?,
    @SerializedName("PermiteBonos")
    val allowBonusSystem: String?,
    @SerializedName("LabelBotonPagarTotal")
    val payTotalButtonLabel: String?,
    @SerializedName("LabelBotonPagarAbono")
    val payPercentButtonLabel: String?,
    @SerializedName("SistemaBonos")
    val bonusSystem: PayBonnusSystemResponse?,
    @SerializedName("NoConfirmarSeleccionTipoPago")
    val dontShowConfirmPayType: String?,
    @SerializedName("SaltarPantallaResumenInicioPago")
    val skipConfirmScreen: String?,
    @SerializedName("IconoHeaderResumenPago")
    val iconHeaderPayWompiType: String?,
    @SerializedName("TextoHeaderResumenPago")
    val textHeaderPayWompiType: String?,
    @SerializedName("TituloSeleccionMetodoPago")
    val introTextPayType: String?,
    @SerializedName("LabelValorAPagarEs")
    val valueToPayLabel: String?,
    @SerializedName("ParametrosRedencionCodigo")
    val payCodeParams: PayKtCodeParams?,
    @SerializedName("IDReservaInvitadosParaPagar")
    val idGuestReservationsForPay: List<String>?,
    @SerializedName("PermitePagoAutomatico")
    val allowRecurrentPayment: String?,
    @SerializedName("PermiteFacturaElectronica")
    val allowsElectronicBilling: String?,
    @SerializedName("TextoPermiteFacturaElectronica")
    val labelElectronicBilling: String?,
    @SerializedName("IDCategoria")
    val extraID: String?,
    @SerializedName("ParametrosAutorizaCargoACuenta")
    val payAuthChargeAccountParams: PayKtAuthChargeAccountParams?
)

/*
 * Payment data for an event registration that was left unpaid, read from JSON with Spanish keys.
 * It nests PGMCResponse, PayPostParams, PayPercent, PayCodeParams, PayAuthChargeAccountParams,
 * PayWebViewV2Params, PayBonusSystem, PayWompiConfig and PayType lists, so one response configures
 * every payment option the screen can show. Its first 27 fields have the same names and JSON keys
 * as those of PayReservationLaterReservation. It then adds pay-later, event description and
 * MensajePagoInscripcion fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What is needed to pay an event registration that was made without paying.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayEventLaterReservation {

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
    @JsonProperty("IDReserva")
    public String id;
    /**
     * ValorReserva binds to a primitive double, so a missing key leaves 0.0 rather than null, and
     * a zero cannot be told apart from an absent value.
     */
    @JsonProperty("ValorReserva")
    public double valueTotal;
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;
    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;
    /**
     * Partial payment: percentsSystem lists the options, each with its own PayPostParams and
     * PGMCResponse, and allowPercentPaySystem together with the two labels just above control how
     * they are offered.
     */
    @JsonProperty("OpcionesSistemaAbono")
    public List<PayPercent> percentsSystem;
    @JsonProperty("PagarTotalLabel")
    public String labelPayTotal;
    @JsonProperty("PagarAbonoLabel")
    public String labelPercentPay;
    @JsonProperty("PermiteSistemaAbono")
    public String allowPercentPaySystem;
    @JsonProperty("ParametrosRedencionCodigo")
    public PayCodeParams payCodeParams;
    @JsonProperty("PermiteFacturaElectronica")
    public String allowsElectronicBilling;
    @JsonProperty("ParametrosAutorizaCargoACuenta")
    public PayAuthChargeAccountParams payAuthChargeAccountParams;
    @JsonProperty("TextoPermiteFacturaElectronica")
    public String labelElectronicBilling;
    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;
    @JsonProperty("ParametrosWebViewV2")
    public PayWebViewV2Params webViewV2Params;
    @JsonProperty("PermitePagoAutomatico")
    public String allowRecurrentPayment;
    /**
     * PayBonusSystem nests a PayResponse of its own in paramsPay, so the bonus payment carries
     * parameters separate from the ones at this level.
     */
    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;
    @JsonProperty("NoConfirmarSeleccionTipoPago")
    public String dontShowConfirmPayType;
    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;
    @JsonProperty("TituloSeleccionMetodoPago")
    public String introTextPayType;
    @JsonProperty("TextoHeaderResumenPago")
    public String textHeaderPayWompiType;
    @JsonProperty("IconoHeaderResumenPago")
    public String iconHeaderPayWompiType;
    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;
    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;
    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;
    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
    /**
     * These four fields exist only in the event variant: pay-later again, the event description
     * and the registration payment message.
     */
    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;
    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;
    @JsonProperty("DescripcionEvento")
    public String descriptionEvent;
    @JsonProperty("MensajePagoInscripcion")
    public String messagePayInscription;
}

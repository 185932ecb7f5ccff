/*
 * Holds the payment data returned for a hotel reservation, which Jackson maps from JSON. It covers
 * the reservation id, the total and minimum amounts with their display texts, and parameter blocks
 * for several payment channels. It also covers bonus and partial-payment options and various
 * screen texts and switches. Fields are public and unknown keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayAuthChargeAccountParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayCodeParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWebViewV2Params;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelReservation {

    @JsonProperty("IDReserva")
    public String id;

    /**
     * A primitive double, so a missing Valor key leaves 0.0 rather than null; minValue behaves the
     * same way.
     */
    @JsonProperty("Valor")
    public double valueTotal;

    /**
     * Display text is kept apart from the numeric amount, and nothing here keeps the two in step.
     */
    @JsonProperty("ValorPagoTexto")
    public String valueUserText;

    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;

    @JsonProperty("ValorMinimo")
    public double minValue;

    @JsonProperty("TextoValorMinimo")
    public String minValueText;

    @JsonProperty("ValorPagoMinimoTexto")
    public String minValueUserText;

    /**
     * Each payment-channel block stays null when its key is absent, so callers must check it
     * before use.
     */
    @JsonProperty("ParametrosWebViewV2")
    public PayWebViewV2Params webViewV2Params;

    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;

    @JsonProperty("ParametrosAutorizaCargoACuenta")
    public PayAuthChargeAccountParams payAuthChargeAccountParams;

    /**
     * A list, unlike the single-object blocks around it; an absent key means null, not an empty
     * list.
     */
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;

    @JsonProperty("ParametrosRedencionCodigo")
    public PayCodeParams payCodeParams;

    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;

    @JsonProperty("PermitePagoAutomatico")
    public String allowRecurrentPayment;

    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;

    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;

    /**
     * Switch whose key shares the SistemaAbono family with OpcionesSistemaAbono, the list of
     * percentage options below.
     */
    @JsonProperty("PermiteSistemaAbono")
    public String allowPercentPaySystem;

    @JsonProperty("OpcionesSistemaAbono")
    public List<PayPercent> percentsSystem;

    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;

    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;

    @JsonProperty("BotonPago")
    public String allowPayButton;

    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;

    @JsonProperty("NoConfirmarSeleccionTipoPago")
    public String dontShowConfirmPayType;

    @JsonProperty("TituloSeleccionMetodoPago")
    public String introTextPayType;

    @JsonProperty("IconoHeaderResumenPago")
    public String iconHeaderPayWompiType;

    @JsonProperty("TextoHeaderResumenPago")
    public String textHeaderPayWompiType;

    @JsonProperty("PermiteFacturaElectronica")
    public String allowsElectronicBilling;

    @JsonProperty("TextoPermiteFacturaElectronica")
    public String labelElectronicBilling;

    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;

    @JsonProperty("PagarAbonoLabel")
    public String labelPercentPay;

    @JsonProperty("PagarTotalLabel")
    public String labelPayTotal;

}

/*
 * Maps the server's JSON reply for starting a bill payment onto public fields by key, using
 * Jackson. The reply covers labels and texts for the payment screens, permission flags, the
 * amount, partial-payment options and bonus settings. It also carries parameter blocks for code
 * redemption, account charge, web view and several payment providers. Fields whose keys are absent
 * keep their Java defaults.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Ignoring unknown keys lets replies that carry extra fields still deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBillingRes {
    @JsonProperty("IDFactura")          public String id;
    @JsonProperty("Action")             public String action;
    @JsonProperty("PagarTotalLabel")    public String labelPayTotal;
    @JsonProperty("LabelPagarMasTarde") public String labelPayLater;
    @JsonProperty("PagarAbonoLabel")    public String labelPercentPay;
    /**
     * The permission and skip flags are kept as the raw strings the server sends, not converted to
     * booleans.
     */
    @JsonProperty("PermitePagoAutomatico")          public String allowRecurrentPayment;
    @JsonProperty("PermitePagarMasTarde")           public String allowPayLater;
    @JsonProperty("PermiteSistemaAbono")            public String allowPercentPaySystem;
    @JsonProperty("PermiteBonos")                   public String allowBonusSystem;
    @JsonProperty("NoConfirmarSeleccionTipoPago")   public String dontShowConfirmPayType;
    @JsonProperty("SaltarPantallaResumenInicioPago")public String skipConfirmScreen;
    @JsonProperty("OpcionesSistemaAbono")           public List<PayPercent> percentsSystem;
    /**
     * Numeric amount; when the key is absent it stays 0.0, while valueTotalDescription carries the
     * text form.
     */
    @JsonProperty("ValorPago")          public double valueTotal;
    @JsonProperty("ValorPagoTexto")          public String valueTotalDescription;
    @JsonProperty("TituloSeleccionMetodoPago") public String introTextPayType;
    @JsonProperty("SolicitarPago") public String requestPayment;
    @JsonProperty("TextoHeaderResumenPago") public String textHeaderPayWompiType;
    @JsonProperty("IconoHeaderResumenPago") public String iconHeaderPayWompiType;
    @JsonProperty("ParametrosPaGo")     public PGMCResponse iapago;
    @JsonProperty("SistemaBonos")       public PayBonusSystem bonusSystem;
    @JsonProperty("LabelBotonBonos") public String labelPayBonus;
    /**
     * List of post parameters; it stays null when the key is missing.
     */
    @JsonProperty("ParametrosPost")     public List<PayPostParams> paramPost;
    @JsonProperty("ResumenParaPago") public String payMessage;
    @JsonProperty("MensajePago") public String payMessageExtra;
    @JsonProperty("LabelValorAPagarEs") public String valueToPayLabel;
    @JsonProperty("ParametrosRedencionCodigo") public PayCodeParams payCodeParams;
    @JsonProperty("ParametrosWompi") public PayWompiConfig wompiConfig;
    @JsonProperty("ParametrosWebViewV2") public PayWebViewV2Params webViewV2Params;
    @JsonProperty("ParametrosAutorizaCargoACuenta") public PayAuthChargeAccountParams payAuthChargeAccountParams;

    /***********
    INFORMACION SOBRE LA FACTURA ELECTRONICA
     ***********/
    @JsonProperty("TextoPermiteFacturaElectronica") public String labelElectronicBilling;
    /**
     * Electronic billing permission, kept as a string like the other flags, with its label in
     * labelElectronicBilling.
     */
    @JsonProperty("PermiteFacturaElectronica")      public String allowsElectronicBilling;
}

/*
 * Maps a payment response that several kinds of purchase share. JsonAlias lets a single id field
 * and a single amount field accept the key names that each kind uses. Unknown keys are ignored,
 * and the switches stay as text flags. Apart from the two aliased fields and the two pay message
 * keys, its fields repeat those of the reservation response under the same JSON names.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PayResponse {

    @JsonProperty("Action")
    public String  action;

    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;

    /**
     * Any listed key, or the default name id, fills this field; if a payload carries more than
     * one, each one read overwrites the previous.
     */
    @JsonAlias({"IDEventoRegistro", "IDDomicilio", "IDCompraTalonera", "IDInvitacion", "IDInvitacionesCarroCompras"})
    public String  id;

    /**
     * Accepts the reservation, payment or invitation amount key, and it is 0.0 when none is
     * present.
     */
    @JsonAlias({"ValorReserva", "ValorPago", "ValorInvitacion"})
    public double  valueTotal;

    @JsonProperty("OpcionesSistemaAbono")
    public List<PayPercent> percentsSystem;

    @JsonProperty("PagarTotalLabel")
    public String  labelPayTotal;

    @JsonProperty("PagarAbonoLabel")
    public String  labelPercentPay;

    @JsonProperty("PermiteSistemaAbono")
    public String  allowPercentPaySystem;

    @JsonProperty("PermitePagoAutomatico")
    public String  allowRecurrentPayment;

    @JsonProperty("PermiteBonos")
    public String  allowBonusSystem;

    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;

    @JsonProperty("PermitePagarMasTarde")
    public String  allowPayLater;

    @JsonProperty("NoConfirmarSeleccionTipoPago")
    public String  dontShowConfirmPayType;

    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String  skipConfirmScreen;

    @JsonProperty("TituloSeleccionMetodoPago")
    public String  introTextPayType;

    @JsonProperty("TextoHeaderResumenPago")
    public String  textHeaderPayWompiType;

    @JsonProperty("IconoHeaderResumenPago")
    public String   iconHeaderPayWompiType;

    @JsonProperty("LabelValorAPagarEs")
    public String  valueToPayLabel;

    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;

    /**
     * Two separate keys are used: ResumenParaPago fills payMessage and MensajePago fills
     * payMessageExtra.
     */
    @JsonProperty("ResumenParaPago")
    public String  payMessage;

    @JsonProperty("MensajePago")
    public String  payMessageExtra;

    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;

    @JsonProperty("LabelPagarMasTarde")
    public String  labelPayLater;

    @JsonProperty("LabelBotonBonos")
    public String  labelPayBonus;

    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;

    @JsonProperty("ParametrosRedencionCodigo")
    public PayCodeParams payCodeParams;

    @JsonProperty("PermiteFacturaElectronica")
    public String allowsElectronicBilling;

    @JsonProperty("ParametrosAutorizaCargoACuenta")
    public PayAuthChargeAccountParams payAuthChargeAccountParams;

    @JsonProperty("TextoPermiteFacturaElectronica")
    public String labelElectronicBilling;

    @JsonProperty("ParametrosWebViewV2")
    public PayWebViewV2Params webViewV2Params;



}

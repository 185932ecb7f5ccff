/*
 * Holds one caddie request as Jackson builds it from JSON, binding each field to the key in its
 * annotation and dropping unknown keys. Most fields are strings or nested pay wrappers, and the
 * on/off settings such as allowPayLater or skipConfirmScreen also arrive as strings, so the code
 * that reads them decides which values count as on. getLongDescriptor builds the request's
 * multi-line text from the service, element, club, formatted date and hour, and state text,
 * skipping any that are empty.
 */
package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayAuthChargeAccountParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayCodeParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWebViewV2Params;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A request of a caddie made by the member (or seen by the caddie employee), with its state and what is needed to pay it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesReservationRequest {

    @JsonProperty("IDSolicitud")
    public String id;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("EstadoTexto")
    public String stateText;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("NombreClub")
    public String nameClub;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("FotoCaddie")
    public String caddiePhoto;
    @JsonProperty("NumeroWhatsapp")
    public String WhatsappNumber;
    @JsonProperty("LabelBotonWhatsapp")
    public String labelWhatsappButton;
    @JsonProperty("PermiteContactoWhatsapp")
    public String allowWhatsappContact;
    @JsonProperty("MensajeConfirmacionPago")
    public String confirmPayMessage;
    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
    /**
     * A primitive double, so a missing or null key leaves it at 0.0 rather than null, and callers
     * cannot tell an absent value from a zero one.
     */
    @JsonProperty("ValorReserva")
    public double valueTotal;
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;
    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;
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
    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;
    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;

    /**
     * The request for the member: service, element, club, date and hour, one per line.
     */
    public String getLongDescriptor() {
        // The order of the append calls fixes the line order. For example, service "Golf", an
        // empty element, club "Main", and no date, hour or state give "Golf\nMain".
        StringBuilder text = new StringBuilder();
        append(text, nameService);
        append(text, nameElement);
        append(text, nameClub);
        // Date and hour are checked first so Utils.getvisualFormatDate is never called with an
        // empty value. Its result still goes through append, which drops it if it comes back
        // empty.
        if (!TextUtils.isEmpty(date)) append(text, Utils.getvisualFormatDate(date, Utils.FORMAT_DATE));
        if (!TextUtils.isEmpty(hour)) append(text, Utils.getvisualFormatDate(hour, Utils.FORMAT_HOUR));
        append(text, stateText);
        return text.toString();
    }

    /**
     * Puts a newline before the line only when text already holds something, so there is never a
     * leading newline. Null or empty lines are skipped, so there are no blank lines either.
     */
    private static void append(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) return;
        if (text.length() > 0) text.append("\n");
        text.append(line);
    }
}

/*
 * Maps the server's reservation response, which carries the booking's id and amount, reminder data
 * and the payment options for paying for it. The JSON keys are Spanish, and unknown keys are
 * ignored. Most switches arrive as text flags rather than booleans. Many of the fields match
 * parameters of PayManager.initPay, such as the percent options, the labels, the Wompi config and
 * the billing and charge-account parameters.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager.ClubResFinalValidationError;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Extra keys from the server are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayReservationRes {

    @JsonProperty("Action")
    public String action;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;

    @JsonProperty("TituloEventoGuardarCalendarioDispositivo")
    public String titleCalendarDevice;

    @JsonProperty("IDReserva")
    public String id;

    /**
     * A primitive double, so a response without this key leaves 0.0.
     */
    @JsonProperty("ValorReserva")
    public double valueTotal;

    @JsonProperty("MensajeRecordatorio")
    public String messageNotification;

    @JsonProperty("FechaRecordatorio")
    public String dateNotification;

    @JsonProperty("PermiteRecordatorio")
    public String allowLocalNotification;

    /**
     * Returns true only for "S", in any letter case; null or empty gives false, and so does any
     * other text, e.g. "s" gives true and "N" gives false.
     */
    public boolean isallowLocalNotification(){
        if (TextUtils.isEmpty(allowLocalNotification)){
            return false;
        }else {
            return allowLocalNotification.equalsIgnoreCase("S");
        }
    }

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

    /**
     * Kept as raw text; unlike allowLocalNotification, this class has no helper that turns it into
     * a boolean.
     */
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

    /**
     * Filled when the server reports a validation error for the reservation.
     */
    @JsonProperty("ErrorValidacion")
    public ClubResFinalValidationError reservationError;

    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;

    @JsonProperty("ParametrosWebViewV2")
    public PayWebViewV2Params webViewV2Params;

    @JsonProperty("PermitePagoAutomatico")
    public String allowRecurrentPayment;

    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;

    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;

    /**
     * Worded as a negative, so a set flag means the pay type selection is not confirmed.
     */
    @JsonProperty("NoConfirmarSeleccionTipoPago")
    public String dontShowConfirmPayType;

    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;

    @JsonProperty("TituloSeleccionMetodoPago")
    public String introTextPayType;

    @JsonProperty("TextoHeaderResumenPago")
    public String textHeaderPayWompiType;

    @JsonProperty("IconoHeaderResumenPago")
    public String  iconHeaderPayWompiType;

    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;

    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;

    /**
     * Text form of the amount, held apart from the numeric valueTotal.
     */
    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;

    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;

    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;
}

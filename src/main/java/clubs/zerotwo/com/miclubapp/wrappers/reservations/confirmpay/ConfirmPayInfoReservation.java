/*
 * Holds the price shown before a reservation is confirmed: a payment label, the value and the
 * value as text. Jackson fills these fields and skips unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.confirmpay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The price of a reservation before it is confirmed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmPayInfoReservation {

    @JsonProperty("LabelPago")
    public String paymentLabel;
    @JsonProperty("ValorReserva")
    public String reservationValue;
    @JsonProperty("ValorReservaTexto")
    public String reservationValueText;
}

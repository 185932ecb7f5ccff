/*
 * Carries every field of one card payment. The constructor sets all of them at once, and each
 * field is named in JSON by its annotation.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a card payment sent to IA Pago.
 */
public class PGPay {

    @JsonProperty("cardToken")
    public String cardToken;

    @JsonProperty("numberDues")
    public int numberDues;

    @JsonProperty("iva")
    public long iva;

    @JsonProperty("purchaseCode")
    public String purchaseCode;

    @JsonProperty("totalAmount")
    public long totalAmount;

    @JsonProperty("terminalCode")
    public String terminalCode;

    @JsonProperty("ipAddress")
    public String ipAddress;

    @JsonProperty("commerceId")
    public int commerceId;

    @JsonProperty("commerceCode")
    public String commerceCode;

    /**
     * The arguments follow the field order. iva and totalAmount are both longs, so swapping them
     * at a call site still compiles but sends the wrong amounts; check the order when calling.
     */
    public PGPay(String cardToken, int numberDues, long iva, String purchaseCode, long totalAmount,
                 String terminalCode, String ipAddress, int commerceId, String commerceCode) {
        this.cardToken = cardToken;
        this.numberDues = numberDues;
        this.iva = iva;
        this.purchaseCode = purchaseCode;
        this.totalAmount = totalAmount;
        this.terminalCode = terminalCode;
        this.ipAddress = ipAddress;
        this.commerceId = commerceId;
        this.commerceCode = commerceCode;
    }
}

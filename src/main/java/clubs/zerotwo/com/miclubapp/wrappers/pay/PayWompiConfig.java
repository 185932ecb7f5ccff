/*
 * Wompi checkout data read from JSON. The standard keys are lowercase and match the field names,
 * while the club-specific additions use Spanish keys. Imagenes and Textos nest PayWompiImages and
 * PayWompiText, and Parametros lists PayWompiExtraParams.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The Wompi parameters of a payment: merchant key, mode, amount, reference and integrity signature, plus the texts and images of its methods.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayWompiConfig {

    @JsonProperty("mode")
    public String mode;

    @JsonProperty("merchantPublicKey")
    public String merchantPublicKey;

    /**
     * Amount as an int in cents; for example, 150000 is 1500.00 in the given currency, and a
     * missing key leaves 0.
     */
    @JsonProperty("totalInCents")
    public int totalInCents;

    @JsonProperty("currency")
    public String currency;

    @JsonProperty("reference")
    public String reference;

    /**
     * Primitive int, so a missing NumCuotasMaximo reads as 0.
     */
    @JsonProperty("NumCuotasMaximo")
    public int duesMax;

    @JsonProperty("payment_description")
    public String description;

    @JsonProperty("Parametros")
    public List<PayWompiExtraParams> extraParams;

    @JsonProperty("Imagenes")
    public PayWompiImages images;

    @JsonProperty("Textos")
    public PayWompiText labels;

    @JsonProperty("signature")
    public String signature;

    @JsonProperty("HtmlHeaderWebViewTokenizacion")
    public String htmlHeaderWVWompiToken;

    @JsonProperty("LabelIngreseAliasMetodoPagoAGuardar")
    public String labelDialogSavePaymentMethod;

    @JsonProperty("OcultarNombreMetodoPago")
    public String hidePaymentMethodName;
}

/*
 * Holds the display label for each Wompi payment method, as Jackson reads it from JSON. Unknown
 * keys are ignored, so extra methods in the payload do not break parsing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Labels of the Wompi payment methods.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayWompiText {

    @JsonProperty("pse")
    public String pse;

    @JsonProperty("creditCard")
    public String creditCard;

    @JsonProperty("bancolombia")
    public String bancolombia;

    @JsonProperty("nequi")
    public String nequi;
}

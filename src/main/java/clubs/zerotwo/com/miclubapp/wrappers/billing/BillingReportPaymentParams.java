package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A key/value pair the payment report sends back to the server with the form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingReportPaymentParams {

    @JsonProperty("llave")
    public String key;
    @JsonProperty("valor")
    public String value;
}

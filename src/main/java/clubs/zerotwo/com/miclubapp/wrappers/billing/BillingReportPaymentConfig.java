package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The form of a payment report: its fields and the parameters sent back with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingReportPaymentConfig {

    @JsonProperty("Campos")
    public List<BillingField> fields;
    @JsonProperty("ParametrosEnvio")
    public List<BillingReportPaymentParams> paramsForSend;
}
